/*
 * Checks InAppBillingServiceStub.asInterface on three kinds of binder: null gives null, a binder
 * holding its own local interface comes back as is, and any other binder is wrapped in
 * InAppBillingServiceProxy. The remote binder parses each transaction by hand, so it shows what
 * the proxy writes and how a written exception returns.
 */
package app.billing.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.Parcel;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingServiceStubTest {
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    @Test
    public void asInterfaceWrapsARemoteBinderInTheProxy() throws Exception {
        assertNull(InAppBillingServiceStub.asInterface(null));
        PlayStoreBillingService local = new PlayStoreBillingService(RuntimeEnvironment.getApplication());
        // attachInterface makes queryLocalInterface answer with local for this descriptor, which
        // lets asInterface return it without a proxy.
        local.attachInterface(local, DESCRIPTOR);
        assertSame(local, InAppBillingServiceStub.asInterface(local));

        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws unless the proxy wrote this descriptor as its interface token before the
                // arguments.
                data.enforceInterface(DESCRIPTOR);
                int apiVersion = data.readInt();
                if (apiVersion != 7) {
                    reply.writeException(new SecurityException("API version " + apiVersion));
                    return true;
                }
                reply.writeNoException();
                // Packs the call into one int: transaction code 1 with "com" (3) and "subs" (4)
                // gives 100 + 30 + 4 = 134.
                reply.writeInt(code * 100 + data.readString().length() * 10 + data.readString().length());
                return true;
            }
        };
        InAppBillingServiceProxy proxy = (InAppBillingServiceProxy) InAppBillingServiceStub.asInterface(remote);
        assertEquals(134, proxy.isBillingSupported(7, "com", "subs"));
        // API version 3 makes the binder write a SecurityException, which the proxy rethrows to
        // its caller.
        assertThrows(SecurityException.class, () -> proxy.isBillingSupported(3, "com", "subs"));
    }
}
