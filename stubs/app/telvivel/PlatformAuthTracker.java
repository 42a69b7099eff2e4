// Stand-in for the maker's account (passport) SDK (not served by any registry): its sign-in event tracking.
package app.telvivel;

import org.json.JSONObject;

import sdk.wrapper_applog.AppLog;

/** Records each platform sign-in outcome as an event. */
public final class PlatformAuthTracker {
    private PlatformAuthTracker() {
    }

    public static void checkMonitorService() {
    }

    public static void onPlatformAuthEvent(String platform, int status, String errorCode, String errorMessage, boolean cancel, String extra) {
        AppLog.onEvent("platform_auth", new JSONObject(), "platform", platform, "status", status,
                "error_code", errorCode, "error_msg", errorMessage, "is_cancel", cancel, "extra", extra);
    }
}
