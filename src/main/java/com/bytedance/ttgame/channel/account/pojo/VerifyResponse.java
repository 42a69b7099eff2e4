package com.bytedance.ttgame.channel.account.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's answer to a real-name verification; code 0 is success.
 */
public class VerifyResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
