/*
 * Gson model of the SDK settings reply: a message string that marks success, and data holding
 * free-form settings and vid_info maps.
 */
package sdk.main;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SdkSettingsResponse {

	@SerializedName("message")
	public String message;

	@SerializedName("data")
	public SdkSettingsData data;

	/**
	 * True only when message equals "success" in any letter case; a null message gives false.
	 */
	public boolean isSuccess() {
		return "success".equalsIgnoreCase(message);
	}

	public static class SdkSettingsData {

		@SerializedName("settings")
		public Map<String,Object> settings;

		@SerializedName("vid_info")
		public Map<String,Object> vidInfo;
	}

}
