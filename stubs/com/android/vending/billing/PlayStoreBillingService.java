package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.billing.ipc.InAppBillingServiceStub;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's Play Store billing service (not served here), which the launcher
 * registers: a Binder that answers app.billing.ipc requests. Transaction 1 is isBillingSupported
 * as InAppBillingServiceProxy writes it; 2 gives details for exactly the ids asked for; 3 gives a
 * buy intent, whose purchase screen answers unpaid (USER_CANCELED) unless a test calls
 * setPaid(true). A product bought once is owned, and buying it again answers ITEM_ALREADY_OWNED.
 */
public class PlayStoreBillingService extends InAppBillingServiceStub {
    private final Context context;
    private final Set<String> owned = new HashSet<>();
    private boolean paid;

    public PlayStoreBillingService(Context context) {
        this.context = context;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 3) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.android.vending.billing.IInAppBillingService");
        int apiVersion = data.readInt();
        String packageName = data.readString();
        reply.writeNoException();
        if (code == 1) {
            String type = data.readString();
            boolean supported = apiVersion >= 3 && apiVersion <= 9 && (type.equals("inapp") || type.equals("subs"));
            reply.writeInt(supported ? 0 : 3);
            return true;
        }
        Bundle answer = new Bundle();
        if (code == 2) {
            String type = data.readString();
            ArrayList<String> details = new ArrayList<>();
            for (String id : data.readBundle(getClass().getClassLoader()).getStringArrayList("ITEM_ID_LIST")) {
                details.add(json(Map.of("productId", id, "type", type, "title", id, "price", "$0.99")));
            }
            answer.putStringArrayList("DETAILS_LIST", details);
            answer.putInt("RESPONSE_CODE", 0);
        } else {
            answer.putInt("RESPONSE_CODE", buy(packageName, data.readString(), answer));
        }
        reply.writeBundle(answer);
        return true;
    }

    /** Puts the purchase screen for sku into answer as BUY_INTENT; gives the response code. */
    private synchronized int buy(String packageName, String sku, Bundle answer) {
        if (owned.contains(sku)) {
            return 7;
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        screen.putExtra("RESPONSE_CODE", paid ? 0 : 1);
        if (paid) {
            owned.add(sku);
            ArrayList<String> purchases = new ArrayList<>();
            purchases.add(json(Map.of("productId", sku, "packageName", packageName,
                    "purchaseToken", packageName + "." + sku, "purchaseState", "0")));
            screen.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases);
        }
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return 0;
    }

    private static String json(Map<String, String> fields) {
        return new JSONObject(fields).toString();
    }
}
