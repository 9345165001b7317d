package app.billing.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppBillingServiceProxy extends BinderProxyBase implements InAppBillingService {
    public InAppBillingServiceProxy(IBinder iBinder) {
        super(iBinder, "com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Sends transaction code 1 with arguments in this order; the receiving side must read them in
     * the same order.
     */
    public final int isBillingSupported(int i, String str, String str2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeInt(i);
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        Parcel transact = transact(1, obtainRequestParcel);
        int readInt = transact.readInt();
        // Read the result before recycling; the reply parcel must not be used afterwards.
        transact.recycle();
        return readInt;
    }
}
