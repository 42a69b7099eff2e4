// Stand-in for the maker's settings library (not served by any registry): applied versions.
package config.wrapper_setting_manager;

import android.content.SharedPreferences;

/**
 * Records, per settings class, its schema version and the id of the last snapshot it applied.
 */
public final class VersionStore {
    private final SettingsCacheManager cache;
    private final SharedPreferences prefs;

    private VersionStore(SettingsCacheManager cache) {
        this.cache = cache;
        this.prefs = cache.prefs("settings_versions");
    }

    public static VersionStore get(SettingsCacheManager cache) {
        return new VersionStore(cache);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** Whether the stored snapshot of {@code settingsId} is not the one last applied for {@code key}. */
    public boolean isChanged(String key, String settingsId) {
        SettingsSnapshot snapshot = SettingsStoreAccessor.get(cache).load(settingsId);
        return snapshot != null && !snapshot.getId().equals(prefs.getString(key, null));
    }
}
