// Stand-in for the maker's settings library (not served by any registry): snapshot store access.
package config.wrapper_setting_manager;

/** Gives the snapshot store of a settings cache. */
public final class SettingsStoreAccessor {
    private static final String STORE = "settings_snapshots";

    public static SettingsStore create(SettingsCacheManager cache) {
        return new SettingsStore(cache.prefs(STORE));
    }

    public static SettingsStore get(SettingsCacheManager cache) {
        return create(cache);
    }
}
