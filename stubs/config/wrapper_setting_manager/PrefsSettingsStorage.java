// Stand-in for the maker's settings library (not served by any registry): settings storage.
package config.wrapper_setting_manager;

import android.content.SharedPreferences;

import java.util.Set;

/** SettingsStorage on one SharedPreferences file; writes are kept until commit. */
final class PrefsSettingsStorage implements SettingsStorage {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    PrefsSettingsStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override public String getString(String key) { return prefs.getString(key, null); }
    @Override public void clear() { edit().clear(); }
    @Override public void putStringSet(String refId, Set<String> value) { edit().putStringSet(refId, value); }
    @Override public void putString(String refId, String value) { edit().putString(refId, value); }
    @Override public void putBoolean(String refId, boolean value) { edit().putBoolean(refId, value); }
    @Override public void putFloat(String refId, float value) { edit().putFloat(refId, value); }
    @Override public void putInt(String refId, int value) { edit().putInt(refId, value); }
    @Override public void putLong(String refId, long value) { edit().putLong(refId, value); }
    @Override public int getInt(String refId) { return prefs.getInt(refId, 0); }
    @Override public Set<String> getStringSetOrDefault(String refId, Set<String> def) { return prefs.getStringSet(refId, def); }
    @Override public String getStringOrDefault(String refId, String def) { return prefs.getString(refId, def); }
    @Override public boolean getBooleanOrDefault(String refId, boolean def) { return prefs.getBoolean(refId, def); }
    @Override public float getFloatOrDefault(String refId, float def) { return prefs.getFloat(refId, def); }
    @Override public int getIntOrDefault(String refId, int def) { return prefs.getInt(refId, def); }
    @Override public long getLongOrDefault(String refId, long def) { return prefs.getLong(refId, def); }
    @Override public long getLong(String refId) { return prefs.getLong(refId, 0L); }
    @Override public float getFloat(String refId) { return prefs.getFloat(refId, 0f); }
    @Override public boolean containsKey(String refId) { return prefs.contains(refId); }
    @Override public Set<String> getStringSet(String refId) { return prefs.getStringSet(refId, null); }
    @Override public void remove(String refId) { edit().remove(refId); }
    @Override public boolean hasValue(String refId) { return prefs.contains(refId); }

    @Override
    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
