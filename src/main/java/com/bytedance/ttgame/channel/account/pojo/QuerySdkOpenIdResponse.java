/*
 * Gson model of the querySdkOpenIdByUserId reply, with public fields bound to their JSON keys.
 */
package com.bytedance.ttgame.channel.account.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's answer to an open-id lookup by user id; code 0 is success.
 */
public class QuerySdkOpenIdResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Any code other than 0 counts as failure, and data is null whenever the reply lacks it.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * The open id found.
     */
    public static class Data {
        @SerializedName("sdk_open_id")
        public String sdkOpenId;
    }
}
