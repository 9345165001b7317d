package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing library's purchase broadcast holder (not served here): the context (a)
 * and the receiver (b_4) that hands purchase results to the purchases listener.
 */
public final class a_2 {
    public final Context a;
    public final b_2 b_4;

    public a_2(Context context, o listener) {
        this.a = context;
        this.b_4 = new b_2(listener);
    }

    /** Hands purchase updates to the listener (a); b_4 tells whether it is registered. */
    public static final class b_2 extends BroadcastReceiver {
        public final o a;
        public boolean b_4;

        b_2(o listener) {
            this.a = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            a(intent.getExtras());
        }

        /** Hands the answer's response code and its INAPP_PURCHASE_DATA_LIST to the listener. */
        void a(Bundle answer) {
            List<n> purchases = null;
            ArrayList<String> data = answer == null ? null : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            if (data != null) {
                purchases = new ArrayList<>();
                for (String json : data) {
                    try {
                        purchases.add(new n(json));
                    } catch (JSONException e) {
                        b.a.a.b.a_2.b("BillingClient", "Unreadable purchase: " + e);
                    }
                }
            }
            l.b_2 result = l.a();
            result.a = b.a.a.b.a_2.b(answer, "BillingClient");
            result.b = b.a.a.b.a_2.a(answer, "BillingClient");
            a.a(result.a(), purchases);
        }
    }
}
