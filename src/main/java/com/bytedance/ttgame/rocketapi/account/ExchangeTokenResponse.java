/*
 * Gson fills this from the exchange reply, with ExchangeData nested under data.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * The game server's answer to a code-for-token exchange; code 0 is success.
 */
public class ExchangeTokenResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public ExchangeData data;

    /**
     * An int code defaults to 0, so a reply that lacks the code key also reads as success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
