/*
 * Holds push settings that Gson reads from JSON, each field bound to a snake_case key by
 * @SerializedName. @Keep keeps the class and field names from being stripped or renamed, so the
 * reflective mapping still matches. Keys missing from the JSON leave the Java defaults: false, 0
 * or null.
 */
package com.bytedance.ttgame.module.push;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TTPushConfig {
    @SerializedName("enable")
    public boolean enable;
    @SerializedName("push_channel_id")
    public String pushChannelId;
    @SerializedName("push_channel_name")
    public String pushChannelName;
    @SerializedName("push_app_name")
    public String pushAppName;
    @SerializedName("push_black_list")
    public String pushBlackList;
    @SerializedName("app_oversea_host")
    public String appOverseaHost;
    @SerializedName("red_badge_show")
    public boolean redBadgeShow;
    /**
     * A missing key leaves this at 0.
     */
    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;
    @SerializedName("red_show_strategy")
    public String redShowStrategy;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null'.
        return "TTPushConfig{" +
                "enable=" + enable +
                ", pushChannelId='" + pushChannelId + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", pushAppName='" + pushAppName + '\'' +
                ", pushBlackList='" + pushBlackList + '\'' +
                ", appOverseaHost='" + appOverseaHost + '\'' +
                ", redBadgeShow=" + redBadgeShow +
                ", redMaxShowTimes=" + redMaxShowTimes +
                ", redShowStrategy='" + redShowStrategy + '\'' +
                '}';
    }
}
