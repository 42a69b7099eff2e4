/*
 * Gson model of the A/B settings reply: a message string that marks success, and a data object
 * holding two free-form maps, settings and vid_info.
 */
package sdk.main;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AbTestSettingsResponse {
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public AbTestSettingsData data;

    /**
     * True only when message equals "success" in any letter case; a null message gives false.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(message);
    }

    public static class AbTestSettingsData {
        @SerializedName("settings")
        public Map<String,Object> settings;

        @SerializedName("vid_info")
        public Map<String,Object> vidInfo;
    }
}
