package a.b.k;

import android.util.Log;

/**
 * Stand-in for an AndroidX helper under its short internal name: StringUtil.toRemoteException
 * hands it the message and cause of a remote failure, which it logs.
 */
public final class v {
    public static void a(String message, Throwable cause) {
        Log.e("RemoteException", message, cause);
    }
}
