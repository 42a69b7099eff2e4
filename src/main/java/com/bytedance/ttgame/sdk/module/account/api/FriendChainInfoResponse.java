/*
 * Holds the friend-chain reply, mapped by Gson from its code, message and data keys.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class FriendChainInfoResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public JsonObject data;

}
