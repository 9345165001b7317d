/*
 * Marker interface for the billing service, implemented by its proxy and stub.
 */
package app.billing.ipc;

import android.os.IInterface;

public interface InAppBillingService extends IInterface {
}
