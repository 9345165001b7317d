package b.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's product details (not served here): the details as JSON in
 * b.
 */
public final class p {
    public final JSONObject b;

    public p(String json) throws JSONException {
        this.b = new JSONObject(json);
    }
}
