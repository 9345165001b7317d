package b.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's plain buy intent request (not served here): it asks the
 * billing service for a buy intent for one product of one type.
 */
public final class i implements Callable<Bundle> {
    private final f client;
    private final String sku;
    private final String type;

    public i(f client, String sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        return client.request(3, 3, null, sku, type);
    }
}
