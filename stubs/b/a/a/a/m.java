package b.a.a.a;

/**
 * Stand-in for the billing library's fixed results (not served here), with the documented
 * billing response codes.
 */
public final class m {
    /** OK (0): connected, or a buy flow launched. */
    public static final l j = of(0);
    /** BILLING_UNAVAILABLE (3): no billing service on the device, or no billing support. */
    public static final l b_4 = of(3);
    /** DEVELOPER_ERROR (5): already connecting; an empty product type, product or its type. */
    public static final l c = of(5);
    public static final l e = of(5);
    public static final l h = of(5);
    public static final l i = of(5);
    /** FEATURE_NOT_SUPPORTED (-2): extra buy parameters, subscriptions or their updates. */
    public static final l f = of(-2);
    public static final l m = of(-2);
    public static final l n = of(-2);
    /** SERVICE_DISCONNECTED (-1): not connected, closed, or the service failed. */
    public static final l k = of(-1);
    /** SERVICE_TIMEOUT (-3): the service did not answer in time. */
    public static final l l_2 = of(-3);

    private static l of(int code) {
        l.b_2 builder = l.a();
        builder.a = code;
        return builder.a();
    }
}
