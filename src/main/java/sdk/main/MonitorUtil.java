/*
 * Each helper returns a non-null JSONObject: either a fresh one or the caller's own object.
 */
package sdk.main;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON parts of a monitor event.
 */
public class MonitorUtil {

    /** {"code": code}. */
    public static JSONObject codeParam(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            // not reached for an int
        }
        return json;
    }

    public static JSONObject emptyParam() {
        return new JSONObject();
    }

    /** The given object, or an empty one for null. */
    public static JSONObject jsonParam(JSONObject params) {
        // A non-null argument is returned itself, not copied, so later changes by the caller show
        // up in it.
        return params == null ? new JSONObject() : params;
    }
}
