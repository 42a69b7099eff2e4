// Stand-in for the push library's settings (not served by any registry): keeps the device ids and
// the settings JSON the host hands on.
package app.optional.push;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The push library's settings. */
public class PushSettingsManager {
    private static final PushSettingsManager INSTANCE = new PushSettingsManager();

    public volatile Map<String, Object> ssids = new HashMap<>();
    public volatile JSONObject settings;

    public static PushSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the ids (device_id, install_id ...); the flag is not used. */
    public void updateSettings(Map<String, Object> ids, boolean flag) {
        ssids = new HashMap<>(ids);
    }

    public void updateSettings(Context context, JSONObject json) {
        settings = json;
    }
}
