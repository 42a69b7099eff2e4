/*
 * Logs a share error and sends it as a "share_sdk_error" event.
 */
package app.velsalin;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报分享错误
 */
public class ErrorReporter {

    public static void report(String message) {
        ShareLogger.e(message);
        JSONObject params = new JSONObject();
        // A failed put is ignored, so the event is still sent, possibly without the message.
        try {
            params.put("message", message);
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3("share_sdk_error", params);
    }
}
