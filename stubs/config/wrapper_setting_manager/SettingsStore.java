// Stand-in for the maker's settings library (not served by any registry): snapshot store.
package config.wrapper_setting_manager;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the last snapshot of each settings id. */
public final class SettingsStore {
    private final SharedPreferences prefs;

    SettingsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The stored snapshot of {@code settingsId}, or null if there is none. */
    public SettingsSnapshot load(String settingsId) {
        String raw = prefs.getString(settingsId, null);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(raw);
            return new SettingsSnapshot(o.optJSONObject("local"), o.optJSONObject("remote"),
                    o.optString("id"), o.optBoolean("valid", true));
        } catch (JSONException e) {
            return null;
        }
    }

    void save(String settingsId, SettingsSnapshot snapshot) {
        try {
            JSONObject o = new JSONObject()
                    .put("id", snapshot.getId())
                    .put("valid", snapshot.isValid())
                    .putOpt("local", snapshot.getLocalSettings())
                    .putOpt("remote", snapshot.getRemoteSettings());
            prefs.edit().putString(settingsId, o.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
