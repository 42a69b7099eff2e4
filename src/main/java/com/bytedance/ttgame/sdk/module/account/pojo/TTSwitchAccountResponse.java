/*
 * Holds the Gson-mapped reply to an account-switch request: a top-level message, a nested data
 * block with error code, description, captcha, mobile and connect entries, plus a detail error
 * object.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import androidx.annotation.Keep;

import com.bytedance.ttgame.sdk.module.account.api.TTDetailErrorInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

@Keep
public class TTSwitchAccountResponse {
    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;

    /**
     * With no SerializedName here, Gson matches the JSON key to the field name itself.
     */
    public TTDetailErrorInfo detailErrorInfo;

    @Keep
    public class Data {
        @SerializedName("error_code")
        public int error_code;

        @SerializedName("description")
        public String description;

        @SerializedName("captcha")
        public String captcha;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("connects")
        public List<Map<String, String>> connects;
    }
}
