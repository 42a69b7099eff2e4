// Stand-in for the maker's settings library (not served by any registry): exposed settings.
package config.wrapper_setting_manager;

/** Settings exposed across components; one per settings cache. */
public final class ExposedSettingsManager {
    private static volatile ExposedSettingsManager instance;
    final SettingsCacheManager cache;

    private ExposedSettingsManager(SettingsCacheManager cache) {
        this.cache = cache;
    }

    public static synchronized ExposedSettingsManager get(SettingsCacheManager cache) {
        if (instance == null || instance.cache != cache) {
            instance = new ExposedSettingsManager(cache);
        }
        return instance;
    }
}
