package b.a.a.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for the billing library's buy intent request that replaces an old product (not served
 * here): it asks the billing service for a buy intent for sku in place of the params' old one.
 */
public final class h extends g {
    public h(f client, k params, String sku) {
        super(client, 5, sku, params.a.b.optString("type"), replacing(params.b));
    }

    private static Bundle replacing(String oldSku) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(oldSku)));
        return extras;
    }
}
