package app.billing.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends StubBase implements InAppBillingService {
    public static InAppBillingService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        // A null binder gives null. A local object of this type is returned directly; anything
        // else is wrapped in a proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof InAppBillingService)) ? new InAppBillingServiceProxy(iBinder) : (InAppBillingService) queryLocalInterface;
    }
}
