/*
 * Wraps org.json so that callers get null or their default instead of exceptions. Parse with
 * parseObject() first. The getters call straight into the object they are given, so passing null
 * to them throws NullPointerException.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON without throwing: a missing key gives the caller's default.
 */
public class JsonUtil {

    /**
     * The object, or null for text that is not a JSON object.
     */
    public static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        // optInt also converts numbers and numeric strings, so "7" or 7.9 gives 7; anything else
        // gives the default.
        return object.optInt(key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject object, String key, JSONObject defaultValue) {
        // optJSONObject gives null for a missing key or for a value that is not an object, such as
        // an array; both then fall back to the default.
        JSONObject value = object.optJSONObject(key);
        return value == null ? defaultValue : value;
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        // A missing key or a JSON null gives the default. Any other value comes back in string
        // form, so the number 2 gives "2".
        return object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
    }
}
