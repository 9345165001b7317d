/*
 * Static helpers with no shared state: string concatenation, a builder started from given text, a
 * parser's position description appended to a caller's builder, and a call to v.a with a message
 * and cause before returning a new RemoteException.
 */
package app.text;

import a.b.k.v;

import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

public class StringUtil {
    /**
     * String.valueOf turns a null text into "null", so a null text with offset 2 yields 6.
     */
    public static int lengthWithOffset(String text, int offset) {
        return String.valueOf(text).length() + offset;
    }

    public static RemoteException toRemoteException(String message, Throwable cause) {
        v.a(message, cause);
        return new RemoteException();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * The caller's builder is changed in place, and the returned string includes whatever it
     * already held.
     */
    public static String appendWithPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
