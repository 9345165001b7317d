package b.c.b.a.a;

import android.os.Bundle;

/**
 * Stand-in for the ads SDK's ad request (not served here): built by a_2, it carries its extras in
 * a.
 */
public final class d {
    public final Bundle a;

    d(Bundle extras) {
        this.a = extras;
    }

    /** Builds a request. */
    public static final class a_2 {
        public d a() {
            return new d(new Bundle());
        }
    }
}
