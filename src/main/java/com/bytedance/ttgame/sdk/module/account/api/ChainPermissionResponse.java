/*
 * Gson fills the fields from the JSON keys code, message and data; an absent data object leaves
 * data null, and an absent has_permission leaves it false.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to the friend-chain permission query.
 */
public class ChainPermissionResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Whether the user has granted the friend-chain permission.
     */
    public static class Data {
        @SerializedName("has_permission")
        public boolean hasPermission;
    }
}
