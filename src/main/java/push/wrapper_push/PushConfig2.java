/*
 * Keeps push settings in one lazily created singleton that uses two storage paths. The provider
 * field, a multi-process preferences handle, serves the SSID map and the push and notification
 * switches. The deprecated typed get and put methods instead use a local SharedPreferences file
 * named by PREFS_NAME. The SSIDs are kept as one string under SSIDS_KEY: saveSSIDs serializes a
 * map, loadSSIDs parses it back, and getDeviceId reads the device_id entry.
 */
package push.wrapper_push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import sdk.wrapper_utility.WsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Use the push's sharedPreferences with multi-process support.<br>
 * Methods with the Deprecated annotation read and write the sharedPreferences file directly,<br>
 * others go through {@link PushMultiProcessSharedProvider}.
 */
public class PushConfig2 {
    public static final String SSIDS_KEY = "ssids";
    private static final String PREFS_NAME = "push_multi_process_config";
    private static PushConfig2 instance;
    private SharedPreferences prefs = null;
    /**
     * Built from AppContextHolder's context when the singleton is constructed, so init must run
     * before the first getInstance call.
     */
    private PushMultiProcessSharedProvider.MultiProcessPreferences provider = PushMultiProcessSharedProvider.getMultiProcessPreferences(AppContextHolder.getContext());

    public static synchronized void init(Context ctx){
        // Stores the application context, which is cast to Application, whatever kind of Context
        // was passed in.
        AppContextHolder.init((Application)ctx.getApplicationContext());
    }
    public static synchronized PushConfig2 getInstance() {
        if (instance == null) {
            synchronized (PushConfig2.class) {
                if (instance == null) {
                    instance = new PushConfig2();
                }
            }
        }
        return instance;
    }

    private PushConfig2() {
    }

    /**
     * store ssids  as string
     */
    public void saveSSIDs(Map<String, String> ssids) {
        // A null map is ignored, and nothing is written.
        if (null == ssids) {
            return;
        }
        if (WsLogger.isDebugEnabled()) {
            WsLogger.debug("PushService", "saveSSIDs start");
        }
        // Any serialization or storage exception is swallowed, leaving the previously saved string
        // in place.
        try {
            String jsonstr = sdk.wrapper_utility.StringUtils.mapToString(ssids);
            provider.edit()
                    .putString(PushConfig2.SSIDS_KEY, jsonstr)
                    .apply();
        } catch (Exception e) {
        }
    }

    public String getSSIDs() {
        // Returns an empty string when nothing has been saved.
        return provider.getString(PushConfig2.SSIDS_KEY, "");
    }

    /**
     * get ssids from local store
     */
    public void loadSSIDs(Map<String, String> outSsids) {
        if (null == outSsids) {
            return;
        }
        if (WsLogger.isDebugEnabled()) {
            WsLogger.debug("PushService", "getSSIDs start");
        }
        try {
            String jsonstr = getSSIDs();
            // With nothing stored, the caller's map is left untouched.
            if (sdk.wrapper_utility.StringUtils.isEmpty(jsonstr)) return;
            // Fills the caller-supplied map instead of returning a new one; parse errors are
            // swallowed.
            sdk.wrapper_utility.StringUtils.stringToMap(jsonstr, outSsids);
        } catch (Exception e1) {
        }

    }

    public String getDeviceId() {
        Map<String, String> ssids = new HashMap<String, String>();
        loadSSIDs(ssids);
        // Returns null when no SSIDs are stored or the stored map lacks device_id.
        return ssids.get("device_id");
    }

    private SharedPreferences getPreferences() {
        // The handle is fetched once and reused by every deprecated accessor.
        if (prefs == null) {
            prefs = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, 4);
        }
        return prefs;
    }

    @Deprecated
    public void putBoolean(String key, boolean value) {
        // apply writes asynchronously and reports no result, as do the other put methods.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Deprecated
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Deprecated
    public void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    @Deprecated
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Deprecated
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Deprecated
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Deprecated
    public boolean getBoolean2(String key, Boolean defaultValue) {
        // defaultValue is unboxed to boolean, so passing null throws NullPointerException.
        return getPreferences().getBoolean(key, defaultValue);
    }

    @Deprecated
    public String getString2(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    @Deprecated
    public Set<String> getStringSet2(String key, Set<String> defaultValue) {
        return getPreferences().getStringSet(key, defaultValue);
    }

    @Deprecated
    public int getInt2(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    @Deprecated
    public long getLong2(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    @Deprecated
    public float getFloat2(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    @Deprecated
    public boolean contains2(String key) {
        return getPreferences().contains(key);
    }

    @Deprecated
    public boolean remove(String key) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        // Unlike the put methods, commit writes synchronously and returns whether the change
        // reached storage.
        return editor.commit();
    }

    @Deprecated
    public void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        // Also written synchronously through commit, but the result is discarded.
        editor.commit();
    }

    public boolean isPushEnabled() {
        return provider.isPushEnabled();
    }

    public boolean isNotificationEnabled() {
        return provider.isNotificationEnabled();
    }

}
