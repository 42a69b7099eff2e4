/*
 * Gson model of a config reply: a status message plus maps of settings and vid_info values.
 */
package app.obladex;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ConfigResponse {

    /**
     * "success"
     */
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public ConfigData data;

    /**
     * The match against success ignores case, and a null message gives false.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(message);
    }

    public static class ConfigData {

        @SerializedName("settings")
        public Map<String, Object> settings;

        @SerializedName("vid_info")
        public Map<String, Object> vidInfos;
    }
}
