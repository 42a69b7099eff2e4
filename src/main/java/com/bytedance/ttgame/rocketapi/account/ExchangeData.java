/*
 * Gson maps the JSON keys sdk_open_id and access_token onto these fields; an instance sits under
 * data in ExchangeTokenResponse.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * The game account an exchanged code gives: open id and access token.
 */
public class ExchangeData {
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    @SerializedName("access_token")
    public String accessToken;
}
