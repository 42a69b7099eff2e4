/*
 * Supplies account settings to the settings manager by fetching them from the ChannelConstants
 * server URL and turning the reply into a SettingsResponse. loadResponse makes a blocking call on
 * the calling thread, then hands a successful reply to constructSettingsData, which parses the
 * settings and vidInfos strings into JSON objects.
 */
package com.bytedance.ttgame.sdk.module.account.settings;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import app.obladex.ConfigResponse;
import config.wrapper_setting_manager.SettingsResponse;
import config.wrapper_setting_manager.SettingsSnapshot;
import config.wrapper_setting_manager.SettingsSourceProvider;

import org.json.JSONObject;

import timber.log.Timber;

public class AccountSettingsRequestServiceImpl implements SettingsSourceProvider {

    private static final String CALLER_NAME = "gsdk";
    public static final String SETTINGS = "settings";
    public static final String SETTINGS_ID = "gsdk_account_config";


    @Override
    public SettingsResponse loadResponse() {
        Call<ConfigResponse> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(AccountApi.class)
                .fetchSettings(true, CALLER_NAME);
        ConfigResponse configResponse = null;
        try {
            // Network or conversion exceptions are only logged; configResponse stays null and the
            // method falls through to the failure response.
            configResponse = call.execute().body();
        } catch (Exception exception) {
            Timber.tag(SETTINGS).e(exception.getLocalizedMessage());
        }
        if (configResponse != null && configResponse.isSuccess()) {
            // This path returns null when the reply reports success but carries no data block.
            return constructSettingsData(configResponse);
        } else {
            SettingsResponse settingsResponse = new SettingsResponse();
            settingsResponse.success = false;
            return settingsResponse;
        }
    }


    //组装数据
    private SettingsResponse constructSettingsData(ConfigResponse configResponse) {
        if (configResponse.data != null) {
            SettingsResponse settingsResponse = new SettingsResponse();
            try {
                // A null settings or vidInfos string becomes an empty JSONObject; only malformed
                // JSON throws.
                JSONObject setting = configResponse.data.settings != null ? new JSONObject(configResponse.data.settings) : new JSONObject();

                settingsResponse.success = configResponse.isSuccess();
                settingsResponse.settings = new SettingsSnapshot(setting, null);
                settingsResponse.json = configResponse.data.vidInfos != null ? new JSONObject(configResponse.data.vidInfos) : new JSONObject();
                return settingsResponse;
            } catch (Exception exception) {
                Timber.tag(SETTINGS).e(exception.getLocalizedMessage());
                // The response comes back half built: if vidInfos fails to parse, success and
                // settings are already set and json is unset; if settings fails, nothing has been
                // set.
                return settingsResponse;
            }
        }
        return null;
    }
}
