/*
 * Key-value storage for settings, with typed put and get methods for strings, string sets,
 * booleans, floats, ints and longs. The OrDefault getters take a fallback value from the caller.
 * containsKey and hasValue check for a key, while remove, clear and commit change the store as a
 * whole or per key.
 */
package config.wrapper_setting_manager;

import java.util.Set;

public interface SettingsStorage {

    String getString(String key);

    void clear();

    void putStringSet(String refId, Set<String> defaultValue);

    void putString(String refId, String value);

    void putBoolean(String refId, boolean value);

    void putFloat(String refId, float value);

    void putInt(String refId, int value);

    void putLong(String refId, long value);

    void commit();

    int getInt(String refId);

    Set<String> getStringSetOrDefault(String refId, Set<String> defaultValue);

    String getStringOrDefault(String refId, String defaultValue);

    boolean getBooleanOrDefault(String refId, boolean defaultValue);

    float getFloatOrDefault(String refId, float defaultValue);

    int getIntOrDefault(String refId, int defaultValue);

    long getLongOrDefault(String refId, long defaultValue);

    long getLong(String refId);

    float getFloat(String refId);

    boolean containsKey(String refId);

    Set<String> getStringSet(String refId);

    /**
     * 移除指定 refId 对应的配置值。
     *
     * @param refId 引用路径
     */
    void remove(String refId);

    boolean hasValue(String refId);
}
