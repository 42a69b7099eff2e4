// Stand-in for the maker's event-tracking (AppLog) library as the push module links it (not served
// by any registry): hands on to sdk.wrapper_applog.AppLog.
package app.wrapper_applog;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import sdk.wrapper_applog.AppLog;

public class AppLogHelper {
    /** The common parameters: ids, app, OS. */
    public static Map<String, String> getDeviceInfo() {
        return AppLog.params();
    }

    /** Writes event tag with category, label, value and extra value added to json. */
    public static void trackEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject json) {
        AppLog.onEvent(tag, json, "category", category, "label", label, "value", value, "ext_value", extValue);
    }
}
