package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's buy intent request with options (not served here): it asks
 * the billing service for a buy intent; the answer carries RESPONSE_CODE and BUY_INTENT.
 */
public class g implements Callable<Bundle> {
    private final f client;
    private final int apiVersion;
    private final String sku;
    private final String type;
    private final Bundle extras;

    public g(f client, int apiVersion, String sku, String type, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() throws Exception {
        return client.request(3, apiVersion, extras, sku, type);
    }
}
