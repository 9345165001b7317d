package b.a.a.a;

/**
 * Stand-in for the billing library's result (not served here): a response code (a) and a debug
 * message (b), built with l.b_2.
 */
public final class l {
    public int a;
    public String b;

    public static b_2 a() {
        return new b_2();
    }

    /** Builds a result. */
    public static final class b_2 {
        public int a;
        public String b;

        public l a() {
            l result = new l();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
