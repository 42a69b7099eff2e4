/*
 * Persists the SDK settings JSON as a string under the key "gsdk_settings_SDK" in a
 * SettingsStorage and reads it back. When updateSettings receives a null snapshot, it loads one
 * from SettingsStoreAccessor only if the version int stored for this class differs from VERSION or
 * the VersionStore reports a change for the key. It then writes the JSON, commits the storage and
 * records the snapshot id. getValue returns the stored string, or "" when the storage is null or
 * has no value.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import config.wrapper_setting_manager.ExposedSettingsManager;
import config.wrapper_setting_manager.InstanceCreator;
import config.wrapper_setting_manager.SettingsCacheManager;
import config.wrapper_setting_manager.SettingsSnapshot;
import config.wrapper_setting_manager.SettingsStorage;
import config.wrapper_setting_manager.SettingsStoreAccessor;
import config.wrapper_setting_manager.VersionStore;
import g.wrapper_service_manager.ServiceLocator;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class SDKSettings$$Impl implements SDKSettings {

    /**
     * The literal is repeated inline in updateSettings, so any change here must also be made
     * there.
     */
    private static final int VERSION = -704116510;

    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> arg0) {
            return null;
        }
    };

    private SettingsStorage mStorage;
    private ExposedSettingsManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * A null storage is accepted. getValue then returns "" and updateSettings returns before
     * persisting anything.
     */
    public SDKSettings$$Impl(SettingsStorage storage) {
        mStorage = storage;
        mExposedManager = ExposedSettingsManager.get(SettingsCacheManager.getInstance());
        iEnsure = ServiceLocator.getService(IEnsure.class);
    }

    @Override
    public String getValue() {
        String result = "";
        if (mStorage != null && mStorage.hasValue("gsdk_settings_SDK")) {
            result = mStorage.getString("gsdk_settings_SDK");
        }

        return result;
    }

    @Override
    public void updateSettings(SettingsSnapshot settings) {
        VersionStore versionStore = VersionStore.get(SettingsCacheManager.getInstance());

        // Without a snapshot, one is loaded only on a version mismatch or a reported change.
        // Otherwise settings stays null and the early return below applies.
        if (settings == null) {
           // The first call that finds a stored version other than this constant writes the
           // constant and then loads. Subsequent calls match it and only reload when isChanged is
           // true.
           if (-704116510 != versionStore.getInt("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings")) {
               versionStore.putInt("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings",
                                 -704116510);

               settings = SettingsStoreAccessor.get(SettingsCacheManager.getInstance()).load("gsdk_settings_SDK");

           } else if (versionStore.isChanged("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings",
                    "gsdk_settings_SDK")) {
               settings = SettingsStoreAccessor.get(SettingsCacheManager.getInstance()).load("gsdk_settings_SDK");
           }
        }

        // Returning here skips the commit and leaves the recorded snapshot id unchanged.
        if (settings == null || mStorage == null) {
            return;
        }

        // When the snapshot has no local JSON, nothing is written, yet the commit and id update
        // still happen.
        JSONObject json = settings.getLocalSettings();
        if (json != null) {
            try {
                mStorage.putString("gsdk_settings_SDK",
                                 json.toString());
            } catch (Exception e) {
                // Write failures are logged at warn level, and processing continues to the commit.
                Timber.tag("SDKSettings$$Impl").w(e.toString());
            }
        }

        mStorage.commit();

        // Stores the snapshot id under the same key that holds the version int.
        versionStore.putString("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings",
                             settings.getId());
    }

}
