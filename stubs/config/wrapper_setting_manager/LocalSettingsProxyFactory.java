// Stand-in for the maker's settings library (not served by any registry): local settings objects.
package config.wrapper_setting_manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Creates the objects of ILocalSettings interfaces (generated {@code <Name>$$Impl}), once each. */
final class LocalSettingsProxyFactory {
    private final Map<Class<?>, Object> created = new ConcurrentHashMap<>();

    <T> T createProxy(Class<T> cls, SettingsHolder holder, String settingsId) {
        Object settings = created.get(cls);
        if (settings == null) {
            settings = SettingsProxyFactory.newImpl(cls, settingsId);
            created.put(cls, settings);
        }
        return cls.cast(settings);
    }
}
