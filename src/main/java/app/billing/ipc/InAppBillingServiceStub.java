/*
 * Turns a binder into a billing service: a null binder gives null, a same-process implementation
 * is returned as it is, and anything else is wrapped in a proxy.
 */
package app.billing.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppBillingServiceStub extends StubBase implements InAppBillingService {
    public static InAppBillingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
        return (localInterface == null || !(localInterface instanceof InAppBillingService)) ? new InAppBillingServiceProxy(binder) : (InAppBillingService) localInterface;
    }
}
