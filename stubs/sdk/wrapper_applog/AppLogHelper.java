// Stand-in for the maker's event-tracking (AppLog) library (not served by any registry): custom
// headers, user id and common parameters of the event log kept by AppLog.
package sdk.wrapper_applog;

import android.os.Bundle;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogHelper {
    /** Told the session of this start and changes of the user id. */
    public interface SessionCallback {
        void onUserIdChanged(long uId);

        void onSessionStart(long uId, String sessionId, JSONObject params);

        void onSessionEnd(long uId, String sessionId, JSONObject params);
    }

    /** Replaces the custom headers with a copy of params. */
    public static void setHeaderParams(Bundle params) {
        AppLog.headers = params == null ? new Bundle() : new Bundle(params);
    }

    /** A copy of the custom headers. */
    public static Bundle getHeaderParams() {
        return new Bundle(AppLog.headers);
    }

    public static void setUserId(long uId) {
        if (uId != AppLog.userId) {
            AppLog.userId = uId;
            for (SessionCallback c : AppLog.SESSIONS) {
                c.onUserIdChanged(uId);
            }
        }
    }

    /** Events are written as they are sent, so nothing is queued here. */
    public static void sync() {
    }

    /** One common parameter, null when there is none by that key; shareStr is not used. */
    public static String getParam(String key, boolean shareStr) {
        return AppLog.params().get(key);
    }

    /** Adds the common parameters to json; isCategory is not used. */
    public static void putParams(JSONObject json, boolean isCategory) {
        try {
            for (Map.Entry<String, String> e : AppLog.params().entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException ignored) {
        }
    }

    /** This stand-in issues no extra id, so it is "". */
    public static String getExtraId() {
        return "";
    }
}
