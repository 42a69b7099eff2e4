// Stand-in for the maker's settings library (not served by any registry): fetched settings objects.
package config.wrapper_setting_manager;

import com.bytedance.news.common.settings.api.annotation.ISettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and updates the objects of ISettings interfaces: the generated {@code <Name>$$Impl}
 * on the storage of the settings id. A new object first reloads from the snapshot store.
 */
final class SettingsProxyFactory {
    private final Map<Class<?>, ISettings> created = new ConcurrentHashMap<>();

    <T> T createProxy(Class<T> cls, SettingsHolder holder, String settingsId) {
        ISettings settings = created.get(cls);
        if (settings == null) {
            settings = (ISettings) newImpl(cls, settingsId);
            settings.updateSettings(null);
            created.put(cls, settings);
        }
        return cls.cast(settings);
    }

    /** Stores the snapshot for the holder's settings id and hands it to every object created. */
    void update(SettingsSnapshot snapshot, SettingsHolder holder) {
        SettingsStoreAccessor.create(SettingsCacheManager.getCache()).save(holder.getSettingsId(), snapshot);
        for (ISettings settings : created.values()) {
            settings.updateSettings(snapshot);
        }
    }

    static Object newImpl(Class<?> cls, String settingsId) {
        try {
            return Class.forName(cls.getName() + "$$Impl", true, cls.getClassLoader())
                    .getConstructor(SettingsStorage.class)
                    .newInstance(SettingsCacheManager.getInstance().getStorage(settingsId));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no generated settings class for " + cls.getName(), e);
        }
    }
}
