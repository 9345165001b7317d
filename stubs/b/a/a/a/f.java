package b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

import app.billing.ipc.InAppBillingServiceProxy;
import app.billing.ipc.InAppBillingServiceStub;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the billing library's client (not served here). MainActivity binds it to the
 * device's billing service through c; it talks to the service over app.billing.ipc and hands
 * results to the listeners.
 */
public class f extends b_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b_4 = "1.0";
    public final a_2 d;
    public final Context e;
    /** childDirected and underAgeOfConsent, which a buy request with a reward token carries. */
    public final int f_2;
    public final int g;
    public c i;
    /** Support for subscriptions, subscription updates, extra buy parameters, pending purchases. */
    public boolean j;
    public boolean k;
    public boolean l_2;
    public boolean n;
    /** Whether the app allows pending purchases. */
    public final boolean p;
    /** Hands the buy flow's outcome to the purchases listener. */
    public final ResultReceiver r;
    InAppBillingServiceProxy service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public f(Context context, int childDirected, int underAgeOfConsent, boolean enablePendingPurchases, o listener) {
        this.e = context;
        this.d = new a_2(context, listener);
        this.f_2 = childDirected;
        this.g = underAgeOfConsent;
        this.p = enablePendingPurchases;
        this.r = new ResultReceiver(mainHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                d.b_4.a(resultData);
            }
        };
    }

    @Override
    public boolean a() {
        return a == 2 && service != null;
    }

    /**
     * Runs the callable off the main thread. If it has not finished when the time runs out, it is
     * cancelled and onTimeout runs on the main thread. Null when it could not start.
     */
    public <T> Future<T> a(Callable<T> callable, long timeoutMs, final Runnable onTimeout) {
        final Future<T> future;
        try {
            future = executor.submit(callable);
        } catch (RejectedExecutionException ex) {
            b.a.a.b.a_2.b("BillingClient", "Could not start a billing request: " + ex);
            return null;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!future.isDone()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }
        }, timeoutMs);
        return future;
    }

    /** The result for a query that could not start. */
    public l b() {
        return m.k;
    }

    /** Hands a result to the purchases listener, with no purchases. */
    public void a(l result) {
        d.b_4.a.a(result, null);
    }

    /**
     * One request to the billing service: the API version, the package, the strings and the
     * Bundle, in that order. The service answers with a Bundle.
     */
    Bundle request(int code, int apiVersion, Bundle bundle, String... strings) throws RemoteException {
        Parcel data = service.obtainRequestParcel();
        data.writeInt(apiVersion);
        data.writeString(e.getPackageName());
        for (String string : strings) {
            data.writeString(string);
        }
        data.writeBundle(bundle);
        Parcel reply = service.transact(code, data);
        Bundle answer = reply.readBundle(getClass().getClassLoader());
        reply.recycle();
        return answer;
    }

    /** The connection to the billing service; it reports the setup result to the j listener. */
    public final class c implements ServiceConnection {
        private final j listener;

        public c(j listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = (InAppBillingServiceProxy) InAppBillingServiceStub.asInterface(binder);
            String packageName = e.getPackageName();
            l result = m.b_4;
            try {
                if (service.isBillingSupported(3, packageName, "inapp") == 0) {
                    j = service.isBillingSupported(3, packageName, "subs") == 0;
                    k = service.isBillingSupported(5, packageName, "subs") == 0;
                    l_2 = service.isBillingSupported(6, packageName, "inapp") == 0;
                    n = service.isBillingSupported(9, packageName, "inapp") == 0;
                    result = m.j;
                }
            } catch (RemoteException ex) {
                b.a.a.b.a_2.b("BillingClient", "Billing support check failed: " + ex);
            }
            a = result == m.j ? 2 : 0;
            listener.a(result);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            a = 0;
        }
    }
}
