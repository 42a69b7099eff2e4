/*
 * Fetches A/B test settings from the SDK server and turns the reply into a SettingsResponse for
 * the settings manager. loadResponse builds a new Retrofit API for the server URL and makes a
 * blocking call that sends the unique ID and the user creation time from the config service. A
 * reply whose message is "success" goes through toSettingsResult. A thrown exception, a null body
 * or any other message gives a response with success set to false. Because the call blocks, the
 * calling thread waits for the whole network round trip.
 */
package sdk.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.abtest.impl.ABTestService;
import com.bytedance.ttgame.module.abtest.impl.api.UpdateSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import config.wrapper_setting_manager.SettingsResponse;
import config.wrapper_setting_manager.SettingsSnapshot;
import config.wrapper_setting_manager.SettingsSourceProvider;

import org.json.JSONObject;

import timber.log.Timber;

public class AbTestSettingsFetcher implements SettingsSourceProvider {

    @Override
    public SettingsResponse loadResponse() {
        ABTestService.logUtil.d("SettingsRequestServiceImpl", "start");
        UpdateSettingsApi retrofit = ModuleManager.INSTANCE
                .getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(UpdateSettingsApi.class);
        // The first argument is always true, and both IDs are read from the config service on
        // every call rather than cached.
        Call<AbTestSettingsResponse> call = retrofit.fetchSettings(
                true,
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(),
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUserCreateTime());
        AbTestSettingsResponse response = null;
        try {
            // execute() is synchronous. The success log only means nothing was thrown, because
            // body() can still be null, and that case falls into the failure branch below.
            response = call.execute().body();
            Timber.tag("gsdk_abtest_service").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            // The exception is only logged. response stays null, so control reaches the failure
            // branch.
            ABTestService.logUtil.e("SettingsRequestServiceImpl", "error:" + e.getCause() + " " + e.getLocalizedMessage());
        }
        if (response != null && response.isSuccess()) {
            return toSettingsResult(response);
        } else {
            ABTestService.logUtil.d("SettingsRequestServiceImpl", "failed");
            // Only success is set here; settings and json are left as SettingsResponse creates
            // them.
            final SettingsResponse result = new SettingsResponse();
            result.success = false;
            return result;
        }
    }

    /**
     * Copies the settings map into a SettingsSnapshot and the vid_info map into json. Returns null
     * when data is null, so loadResponse can return null even after a "success" message. If
     * building a JSONObject throws, the partly filled response is still returned.
     */
    private SettingsResponse toSettingsResult(AbTestSettingsResponse abtestSettingsResponse) {
        SettingsResponse settingsResponse = null;
        if (abtestSettingsResponse.data != null) {
            settingsResponse = new SettingsResponse();
            try {
                // A missing settings map becomes an empty JSONObject rather than null, so the
                // snapshot always has an object.
                JSONObject settingJson = abtestSettingsResponse.data.settings != null ? new JSONObject(abtestSettingsResponse.data.settings) : new JSONObject();
                settingsResponse.success = abtestSettingsResponse.isSuccess();
                settingsResponse.settings = new SettingsSnapshot(settingJson, null);
                settingsResponse.json = abtestSettingsResponse.data.vidInfo != null ? new JSONObject(abtestSettingsResponse.data.vidInfo) : new JSONObject();
                ABTestService.logUtil.d("SettingsRequestServiceImpl", "settingJson:"+settingJson+" vids:"+settingsResponse.json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return settingsResponse;
    }
}
