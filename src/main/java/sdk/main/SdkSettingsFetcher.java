/*
 * Fetches SDK settings for the settings manager with a blocking Retrofit call that sends a
 * caller-supplied parameter map. A reply whose message is "success" goes through toSettingsResult.
 * Any other outcome gives a response marked success with no settings filled in. For the SDK
 * source, a caller_name entry is added to the map before each request.
 */
package sdk.main;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.settings.SDKSettingsApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import config.wrapper_setting_manager.SettingsResponse;
import config.wrapper_setting_manager.SettingsSnapshot;
import config.wrapper_setting_manager.SettingsSourceProvider;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class SdkSettingsFetcher implements SettingsSourceProvider {
	public final static String CALLER_NAME = "gsdk";

	private final static String TAG = "SDKSettingsRequestServiceImpl";

	/**
	 * Fixed at construction; only SettingsType.SDK adds caller_name.
	 */
	private SettingsType source;
	/**
	 * setParams replaces this map with the caller's own object, and loadResponse writes into it,
	 * so the caller's map gains the caller_name entry.
	 */
	private HashMap<String, Object> params = new HashMap<>();

	public SdkSettingsFetcher(SettingsType source) {
		this.source = source;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	@Override
	public SettingsResponse loadResponse() {
		final String baseUrl = ChannelConstants
				.GSDK_SERVER_URL;
		SDKSettingsApi api = ModuleManager
				.INSTANCE
				.getService(IRetrofitService.class)
				.createNewRetrofit(baseUrl)
				.create(SDKSettingsApi.class);

		if (source == SettingsType.SDK) {
			// A put on the same key, so repeated calls overwrite the entry rather than add to it.
			params.put("caller_name", CALLER_NAME);
		}

		SdkSettingsResponse response = null;

		try {
			// Blocks until the server answers or the call throws; the first argument is always
			// true.
			response = api.fetchSettings(true, params).execute().body();
		} catch (Exception e) {
			Timber.w(TAG, e.toString());
		}
		if (response != null && response.isSuccess()) {
			return toSettingsResult(response);
		} else {
			// a failed request is still reported as success
			final SettingsResponse result = new SettingsResponse();
			result.success = true;
			return result;
		}
	}

	/**
	 * Same conversion as the A/B fetcher: null data gives a null result, and if building a
	 * JSONObject throws, the error is logged and the partly filled response is returned.
	 */
	private SettingsResponse toSettingsResult(SdkSettingsResponse sdkSettingsResponse) {
		SettingsResponse settingsResponse = null;
		if (sdkSettingsResponse.data != null) {
			settingsResponse = new SettingsResponse();
			try {
				JSONObject settingJson = sdkSettingsResponse.data.settings != null ? new JSONObject(sdkSettingsResponse.data.settings) : new JSONObject();
				settingsResponse.success = sdkSettingsResponse.isSuccess();
				settingsResponse.settings = new SettingsSnapshot(settingJson, null);
				settingsResponse.json = sdkSettingsResponse.data.vidInfo != null ? new JSONObject(sdkSettingsResponse.data.vidInfo) : new JSONObject();
			} catch (Exception e) {
				Timber.tag(TAG).w(e.toString());
			}
		}
		return settingsResponse;
	}


}
