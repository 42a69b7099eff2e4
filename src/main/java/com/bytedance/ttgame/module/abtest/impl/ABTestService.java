/*
 * Keeps the latest experiment JSON in a volatile field and the registered defaults in a concurrent
 * map, so getExperimentValue can run on any thread without locking. init hands the settings
 * manager a lazily built SettingsHolder and this object's listener, then starts a fetch. Each
 * change replaces the JSON and notifies listeners in registration order.
 */
package com.bytedance.ttgame.module.abtest.impl;

import android.content.Context;

import com.bytedance.news.common.settings.LazyConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.abtest.api.ABSettingUpdateListener;
import com.bytedance.ttgame.module.abtest.api.IABTestService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import config.wrapper_setting_manager.SettingsHolder;
import config.wrapper_setting_manager.SettingsSnapshot;
import config.wrapper_setting_manager.SettingsUpdateListener;
import org.json.JSONObject;
import sdk.main.AbTestSettingsFetcher;
import sdk.wrapper_setting_manager.IndividualManager;

/**
 * A/B experiments: init fetches the user's experiment settings (AbTestSettingsFetcher) into the
 * settings manager "gsdk_settings_ABTEST"; a key's value is the fetched one, else the default it was
 * registered with.
 */
public class ABTestService implements IABTestService {
    private static final String SETTINGS_ID = "gsdk_settings_ABTEST";
    /**
     * This field is static and set only in init, before onSettingsChanged is registered, so a
     * logger always exists when that callback logs.
     */
    public static IModuleLogger logUtil;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ABSettingUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final SettingsUpdateListener settingsListener = this::onSettingsChanged;
    /**
     * Starts as an empty object, so lookups before the first fetch fall back to defaults instead
     * of failing on null.
     */
    private volatile JSONObject settings = new JSONObject();

    public void init(Context context) {
        logUtil = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_abtest_service");
        final Context appContext = context.getApplicationContext();
        final AbTestSettingsFetcher fetcher = new AbTestSettingsFetcher();
        IndividualManager.obtain(SETTINGS_ID).setConfig(new LazyConfig() {
            @Override
            public SettingsHolder create() {
                return new SettingsHolder.Builder().context(appContext).provider(fetcher).build();
            }
        });
        // The listener is added before fetchSettings so that the result of this fetch reaches
        // onSettingsChanged.
        IndividualManager.obtain(SETTINGS_ID).addListener(settingsListener, false);
        IndividualManager.obtain(SETTINGS_ID).fetchSettings(true);
    }

    private void onSettingsChanged(SettingsSnapshot snapshot) {
        JSONObject fetched = snapshot.getAppSettings();
        // A snapshot without app settings keeps the previous JSON, but listeners are still
        // notified.
        if (fetched != null) {
            settings = fetched;
        }
        logUtil.d("ABTestService", "settings updated: " + settings);
        for (ABSettingUpdateListener listener : listeners) {
            listener.onSettingUpdate();
        }
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue, boolean isBindUser) {
        // Null keys or defaults are ignored because ConcurrentHashMap rejects nulls, and a later
        // call for the same key replaces its default.
        if (key != null && defaultValue != null) {
            defaults.put(key, defaultValue);
        }
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue) {
        registerExperiment(key, description, owner, defaultValue, false);
    }

    @Override
    public void registerListener(ABSettingUpdateListener listener) {
        // addIfAbsent keeps a listener registered twice from being called twice per update.
        listeners.addIfAbsent(listener);
    }

    @Override
    public String getExperimentValue(String key) {
        if (key == null) {
            return null;
        }
        // For example, with settings {"exp":3}, exp gives "3"; a key that is absent or mapped to
        // JSON null falls back to its registered default, or to null if none was registered.
        Object value = settings.opt(key);
        return value != null && value != JSONObject.NULL ? value.toString() : defaults.get(key);
    }
}
