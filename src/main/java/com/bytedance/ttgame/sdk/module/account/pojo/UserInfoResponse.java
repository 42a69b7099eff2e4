/*
 * Carries a user-info reply: the inherited code and message, a payload read from the "data" key,
 * and error fields that Gson fills by their field names; toString prints those error fields with
 * code and message.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserInfoResponse extends BaseResponse implements Serializable {
    @SerializedName("data")
    public UserInfoData data;
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public String detailErrorMsg;

    /**
     * Gson uses this no-argument constructor, so keys absent from the JSON leave the messages
     * empty rather than null.
     */
    public UserInfoResponse() {
        errorMsg = "";
        detailErrorMsg = "";
    }

    /**
     * True only when the inherited code is exactly -30001 or -30002; any other code, including 0,
     * gives false.
     */
    public boolean isSharkProcessingError() {
        return code == -30001 || code == -30002;
    }

    @Override
    public String toString() {
        return "UserInfoResponse{" +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", detailErrorCode=" + detailErrorCode +
                ", detailErrorMsg='" + detailErrorMsg + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
