/*
 * Exercises StringUtil's string helpers, its helper that appends a parser's position to a builder,
 * and its conversion of a failure into a RemoteException that logs the details instead of carrying
 * them.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.RemoteException;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    @Test
    public void helpersJoinTheirParts() {
        // 6 is the length of the text null, 4, plus the offset 2; "abc" with 1 gives 3 + 1 = 4.
        assertEquals(6, StringUtil.lengthWithOffset(null, 2));
        assertEquals(4, StringUtil.lengthWithOffset("abc", 1));
        assertEquals("a" + null + "b", StringUtil.concatWithFragment("a", null, "b"));
        assertEquals("ab", StringUtil.concat("a", "b"));
        assertEquals("ab", StringUtil.newBuilder("a").append("b").toString());

        // A parser with no input still describes its position, so the expected text is built from
        // the same call.
        XmlPullParser parser = Xml.newPullParser();
        StringBuilder builder = StringUtil.newBuilder("at ");
        String text = StringUtil.appendWithPosition(parser, builder, "!");
        assertEquals("at " + parser.getPositionDescription() + "!", text);
        // The text goes into the given builder itself, and the returned string is that builder's
        // content.
        assertEquals(text, builder.toString());

        IllegalStateException cause = new IllegalStateException("cause");
        RemoteException remote = StringUtil.toRemoteException("lost", cause);
        // Message and cause go only to the log: the exception carries neither, while the newest
        // log entry holds both.
        assertNull(remote.getMessage());
        assertNull(remote.getCause());
        ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals("lost", logged.msg);
        assertEquals(cause, logged.throwable);
    }
}
