package b.a.a.b;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the billing library's helpers (not served here): logging, and reading a service
 * answer's response code and debug message.
 */
public final class a_2 {
    public static void a(String tag, String message) {
        Log.i(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    /** The answer's RESPONSE_CODE; 6 (error) when there is no answer or no code. */
    public static int b(Bundle answer, String tag) {
        if (answer == null) {
            b(tag, "No answer from the billing service.");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE", 6);
    }

    /** The answer's DEBUG_MESSAGE, or an empty string. */
    public static String a(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }
}
