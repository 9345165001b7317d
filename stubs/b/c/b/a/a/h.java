package b.c.b.a.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ads SDK's interstitial (not served here): a(String) takes the unit id; a_5
 * loads it (a), tells whether it is loaded (b) and shows it (c). Nothing is fetched or drawn.
 */
public final class h {
    public final Ad a_5 = new Ad();
    public String unitId;

    public h(Context context) {
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** The interstitial's state: loading marks it loaded, showing marks it shown. */
    public static final class Ad {
        public boolean loaded;
        public boolean shown;

        public void a(Bundle request) {
            loaded = true;
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            shown = true;
        }
    }
}
