/*
 * Gson fills the two private fields from the "channel" and "market" JSON keys by reflection; the
 * class exposes them only through getters and a debug toString.
 */
package app.optional.rating;

import com.google.gson.annotations.SerializedName;

/**
 * 设置接口返回的渠道与市场信息
 */

public class SettingsResult {

    @SerializedName("channel")
    private String channel;

    @SerializedName("market")
    private String market;

    public String getChannel() {
        return channel;
    }

    public String getMarket() {
        return market;
    }

    @Override
    public String toString() {
        return "SettingsResult{" +
                "channel='" + channel + '\'' +
                ", market='" + market + '\'' +
                '}';
    }
}
