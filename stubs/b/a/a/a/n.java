package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's purchase (not served here): its data as JSON in c.
 */
public final class n {
    public final JSONObject c;

    public n(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
