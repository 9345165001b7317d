/*
 * Binder that is also an IInterface; the billing service stub extends it.
 */
package app.billing.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class StubBase extends Binder implements IInterface {
}
