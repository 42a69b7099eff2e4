// Stand-in for the maker's event-tracking (AppLog) library entry for events (not served by any
// registry): hands on to sdk.wrapper_applog.AppLog, which keeps and logs each event.
package com.ss.android.common.lib;

import org.json.JSONObject;

import sdk.wrapper_applog.AppLog;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEvent(event, params);
    }
}
