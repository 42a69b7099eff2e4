// Stand-in for the maker's settings library (not served by any registry): settings persistence.
package config.wrapper_setting_manager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Process-wide settings persistence (SharedPreferences); usable once a settings configuration has
 * been registered.
 */
public final class SettingsCacheManager implements StorageProvider {
    private static final SettingsCacheManager INSTANCE = new SettingsCacheManager();
    private volatile Context context;

    public static SettingsCacheManager getInstance() {
        return INSTANCE;
    }

    public static SettingsCacheManager getCache() {
        return INSTANCE;
    }

    /** Takes the application context from a settings configuration. */
    public static void register(SettingsHolder config) {
        Context c = config.getContext();
        INSTANCE.context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    SharedPreferences prefs(String name) {
        Context c = context;
        if (c == null) {
            throw new IllegalStateException("no settings configuration registered");
        }
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SettingsStorage getStorage(@NonNull String namespace) {
        return new PrefsSettingsStorage(prefs(namespace));
    }

    @Override
    public SettingsStorage getStorage(@NonNull String namespace, boolean crossProcess) {
        return getStorage(namespace);
    }
}
