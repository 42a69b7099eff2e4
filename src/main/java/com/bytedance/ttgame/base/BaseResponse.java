/*
 * Gson fills code and message from the answer. When code is absent it stays 0, which isSuccess
 * counts as success.
 */
package com.bytedance.ttgame.base;

import com.google.gson.annotations.SerializedName;

/**
 * Code and message every server answer carries; code 0 is success.
 */
public class BaseResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
