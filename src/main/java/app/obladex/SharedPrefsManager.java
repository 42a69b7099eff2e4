/*
 * Typed get and put over Android SharedPreferences files, keyed by file name. Each file is opened
 * in private mode from the context given to initSpManager and cached in a static map, so
 * initSpManager must run before any get or put. put chooses the editor method from the value's
 * runtime type. get chooses the getter from the default value's class and returns that default on
 * any Exception.
 */
package app.obladex;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefsManager {
    private static final Map<String, SharedPreferences> preferencesByName = new HashMap();

    public static void initSpManager(Context context){
        appContext = context;
    }
    private static Context appContext;

    private static SharedPreferences getPreferences(String name) {
        if (appContext == null){
            // Any get or put made before initSpManager fails here.
            throw new IllegalArgumentException("context can not be null");
        }
        SharedPreferences sp = preferencesByName.get(name);
        if (sp == null) {
            sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesByName.put(name, sp);
        }
        return sp;
    }

    public static <T> void put(@NonNull String name, String key, T value) {
        SharedPreferences sharedPreferences = getPreferences(name);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null key, or a value of an unsupported type (including null), writes nothing, yet
        // apply() still runs with an empty edit.
        if (key != null) {
            if (value instanceof Integer) {
                editor.putInt(key, (Integer)value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long)value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float)value);
            } else if (value instanceof Set) {
                // This is a raw cast and the set is stored as a string set, so its elements are
                // expected to be strings.
                editor.putStringSet(key, (Set)value);
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            }
        }

        editor.apply();
    }

    public static <T> T get(@NonNull String name, @NonNull String key, @NonNull T defaultValue) {
        SharedPreferences sp = getPreferences(name);
        try {
            T result;
            // The default's runtime class chooses the getter, so a default of 0 reads an int and
            // 0L reads a long; the default cannot be null, because getClass would throw.
            Class<?> cls = defaultValue.getClass();

            if (cls == String.class) {
                result = (T) sp.getString(key, (String) defaultValue);
            } else if (cls == Integer.class) {
                result = (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
            } else if (cls == Float.class) {
                result = (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
            } else if (cls == Long.class) {
                result = (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
            } else if (cls == Boolean.class) {
                result = (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
            } else if (Set.class.isAssignableFrom(cls)) {
                result = (T) (sp.getStringSet(key, (Set) defaultValue));
            } else {
                // AssertionError is an Error, not an Exception, so the catch below does not stop
                // it when the default has an unsupported type.
                throw new AssertionError();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Example: if an int is stored under a key and read with a default of 0L, getLong
            // throws ClassCastException and 0L is returned.
            return defaultValue;
        }
    }
}
