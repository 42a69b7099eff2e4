/*
 * Gson maps the JSON fields code, message and data.is_emulator onto these public fields; a missing
 * data object leaves data null and isEmulator unreadable.
 */
package com.bytedance.ttgame.main.internal.emulator;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of EmulatorApi: code 0 with data on success.
 */
public class EmulatorResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("is_emulator")
        public boolean isEmulator;
    }
}
