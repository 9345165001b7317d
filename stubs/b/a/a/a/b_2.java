package b.a.a.a;

/**
 * Stand-in for the billing library's client type (not served here); f is the client.
 */
public abstract class b_2 {
    /** Whether the client is connected to the billing service and ready. */
    public abstract boolean a();
}
