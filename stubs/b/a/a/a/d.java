package b.a.a.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for the billing library's product query (not served here): it asks the billing
 * service for the details of the ids of one type and hands the result to the listener on the
 * main thread.
 */
public final class d implements Callable<Void> {
    private final f client;
    private final String type;
    private final List<String> ids;
    private final q listener;

    public d(f client, String type, List<String> ids, q listener) {
        this.client = client;
        this.type = type;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public Void call() {
        l.b_2 builder = l.a();
        final List<p> details = new ArrayList<>();
        try {
            Bundle request = new Bundle();
            request.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(ids));
            Bundle answer = client.request(2, 3, request, type);
            builder.a = b.a.a.b.a_2.b(answer, "BillingClient");
            builder.b = b.a.a.b.a_2.a(answer, "BillingClient");
            if (builder.a == 0) {
                for (String json : answer.getStringArrayList("DETAILS_LIST")) {
                    details.add(new p(json));
                }
            }
        } catch (Exception e) {
            b.a.a.b.a_2.b("BillingClient", "Product query failed: " + e);
            builder.a = m.k.a;
        }
        final l result = builder.a();
        // A query cancelled for its time-out has reported already.
        if (!Thread.currentThread().isInterrupted()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(result, result.a == 0 ? details : null);
                }
            });
        }
        return null;
    }
}
