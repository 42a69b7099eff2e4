/*
 * Gson-mapped share configuration: an enable flag, app and panel IDs, a dim amount kept as text,
 * and a JSON object of share keys.
 */
package app.optional.share;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TTShareConfig {
    @SerializedName("enable")
    public boolean enabled;
    /**
     * With no annotation, Gson uses the field name, so the JSON key is appId.
     */
    public String appId;
    @SerializedName("panelId")
    public String panelId;
    @SerializedName("dimAmount")
    public String dimAmount;
    @SerializedName("share_keys")
    public JsonObject shareKeys;

    @Override
    public String toString() {
        // dimAmount is left out of this string, and shareKeys is labelled keys.
        return "TTShareConfig{" +
                "enable=" + enabled +
                ", appId='" + appId + '\'' +
                ", panelId='" + panelId + '\'' +
                ", keys=" + shareKeys +
                '}';
    }
}
