/*
 * Gson model of the replies that LoginApi's login and logout calls return. ActivationCodeActivity
 * also posts it as its EventBus event. Each field is bound to its JSON key by SerializedName, so
 * the Java names may change but the keys must match the server.
 */
package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's answer to a login check or logout: code, message and the game account it issued.
 */
public class SdkUserInfo {
    /**
     * The server's result code. ActivationCodeActivity also sets its own codes: -3000 when no body
     * or no answer came, and -1 when the user backed out.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    /**
     * The only setter, used to build replies that never came from the server.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The game account: open id, access token, creation time, real-name state, age type and channel user id.
     */
    public static class Data {
        @SerializedName("sdk_open_id")
        private String sdkOpenId;
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("create_time")
        private String createTime;
        @SerializedName("is_verified")
        private boolean isVerified;
        @SerializedName("age_type")
        private int ageType;
        @SerializedName("channel_uid")
        private String channel_uid;

        public String getSdkOpenId() {
            return sdkOpenId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isVerified() {
            return isVerified;
        }

        public int getAgeType() {
            return ageType;
        }

        public String getChannel_uid() {
            return channel_uid;
        }
    }
}
