/*
 * Client-side proxy for the billing service descriptor, exposing one synchronous call.
 */
package app.billing.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppBillingServiceProxy extends BinderProxyBase implements InAppBillingService {
    public InAppBillingServiceProxy(IBinder binder) {
        super(binder, "com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Writes apiVersion, packageName and type in that order after the token, then sends
     * transaction code 1 and reads back a single int. The service must read the arguments in the
     * same order.
     */
    public final int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        Parcel request = obtainRequestParcel();
        request.writeInt(apiVersion);
        request.writeString(packageName);
        request.writeString(type);
        Parcel reply = transact(1, request);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }
}
