// Stand-in for the push library's foreground tracker (not served by any registry): keeps whether an
// activity is resumed and the device info the host hands on.
package app.optional.push;

import android.content.Context;

import java.util.Map;

/** Tracks the foreground from activity resume and pause. */
public class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    public volatile boolean foreground;
    public volatile Map<String, String> deviceInfo;

    public static ForegroundTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void updateDeviceInfo(Map<String, String> info) {
        deviceInfo = info;
    }
}
