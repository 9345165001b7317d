package b.c.b.a.e.a;

import android.content.Context;

import b.c.b.a.a.o.b_2;
import b.c.b.a.a.o.c;

/**
 * Stand-in for the ads SDK's entry point (not served here): a() gives the one instance, and
 * a(Context, String, c) starts it up and reports the status to the listener. Nothing is fetched.
 */
public final class u9 {
    private static final u9 INSTANCE = new u9();

    public static u9 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
