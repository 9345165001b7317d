package b.a.a.a;

/**
 * Stand-in for the billing library's buy flow parameters (not served here): the product (a), the
 * old product and its purchase token (b, c), the account id (d), the VR flag (e), the proration
 * mode (f) and the developer id (g).
 */
public final class k {
    public p a;
    public String b;
    public String c;
    public String d;
    public boolean e;
    public int f;
    public String g;
}
