/*
 * Holds account and third-party login settings that Gson fills from JSON. Each field is bound to
 * the exact key in its @SerializedName, and callers read values through getters or, for the five
 * boolean permission flags, through the public fields as well.
 */
package com.bytedance.ttgame.channel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AccountConfig {
    /**
     * Null when the key is absent from the JSON; when present, the list keeps the order of the
     * JSON array.
     */
    @SerializedName("sort")
    private List<String> sort;
    /**
     * Every String field here stays null if its key is missing, so each getter can return null.
     */
    @SerializedName("toutiao_platform_key")
    private String toutiaoPlatformKey;
    @SerializedName("aweme_platform_key")
    private String awemePlatformKey;
    @SerializedName("aweme_platform_id")
    private String awemePlatfromId;
    @SerializedName("toutiao_platform_id")
    private String toutiaoPlatformId;
    @SerializedName("facebook_platform_id")
    private String facebookPlatFormId;
    @SerializedName("line_platform_id")
    private String linePlatFormId;
    /**
     * Keys are matched case-sensitively and exactly as written, so google_platForm_id,
     * kakao_platfrom_id and vk_platfrom_id only bind when the JSON uses those same spellings.
     */
    @SerializedName("google_platForm_id")
    private String googlePlatFormId;
    @SerializedName("google_web_id")
    private String googleWebAppId;
    @SerializedName("google_id")
    private String googleAppId;
    @SerializedName("line_channel_id")
    private String lineChannelId;
    @SerializedName("twitter_platform_id")
    private String twitterPlatFormId;
    @SerializedName("kakao_platfrom_id")
    private String kakaoPlatFormId;
    @SerializedName("twitter_key")
    private String twitterKey;
    /**
     * Read as-is from the JSON like the other strings; nothing here checks or transforms it.
     */
    @SerializedName("twitter_secret")
    private String twitterSecret;
    @SerializedName("vk_platfrom_id")
    private String vkPlatFormId;

    /**
     * These primitive flags stay false when their key is missing, since Gson only writes fields
     * whose keys appear; they are public and also exposed by the is-getters below.
     */
    @SerializedName("facebook_friend_permission")
    public boolean facebook_friend_permission;
    @SerializedName("toutiao_friend_permission")
    public boolean toutiao_friend_permission;
    @SerializedName("aweme_friend_permission")
    public boolean aweme_friend_permission;
    @SerializedName("aweme_relation_follow")
    public boolean aweme_relation_follow;
    @SerializedName("aweme_video_list_data_permission")
    public boolean aweme_video_list_data_permission;

    public String getAwemePlatformKey() {
        return awemePlatformKey;
    }

    public String getToutiaoPlatformKey() {
        return toutiaoPlatformKey;
    }

    public String getAwemePlatfromId() {
        return awemePlatfromId;
    }

    public String getToutiaoPlatformId() {
        return toutiaoPlatformId;
    }

    public String getFacebookPlatFormId() {
        return facebookPlatFormId;
    }

    public String getLinePlatFormId() {
        return linePlatFormId;
    }

    public String getGooglePlatFormId() {
        return googlePlatFormId;
    }

    public String getGoogleAppId() {
        return googleAppId;
    }

    public String getGoogleWebAppId() {
        return googleWebAppId;
    }

    public String getLineChannelId() {
        return lineChannelId;
    }

    public String getTwitterPlatFormId() {
        return twitterPlatFormId;
    }

    public String getKakaoPlatFormId() {
        return kakaoPlatFormId;
    }

    public String getVkPlatFormId() {
        return vkPlatFormId;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public List<String> getSort() {
        return sort;
    }

    public boolean isToutiao_friend_permission() {
        return toutiao_friend_permission;
    }

    public boolean isAweme_friend_permission() {
        return aweme_friend_permission;
    }

    public boolean isAweme_relation_follow(){
        return aweme_relation_follow;
    }

    public boolean isFacebook_friend_permission() {
        return facebook_friend_permission;
    }

    public boolean isAweme_video_list_data_permission(){
        return aweme_video_list_data_permission;
    }
}
