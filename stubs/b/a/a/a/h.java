package b.a.a.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's buy intent request that replaces an old product (not served
 * here): it asks the billing service for a buy intent for sku in place of the params' old one.
 */
public final class h implements Callable<Bundle> {
    private final f client;
    private final k params;
    private final String sku;

    public h(f client, k params, String sku) {
        this.client = client;
        this.params = params;
        this.sku = sku;
    }

    @Override
    public Bundle call() throws Exception {
        Bundle extras = new Bundle();
        extras.putStringArrayList("skusToReplace", new ArrayList<>(Collections.singletonList(params.b)));
        return client.request(3, 5, extras, sku, params.a.b.optString("type"));
    }
}
