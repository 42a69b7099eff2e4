/*
 * Gson model for the guest-release reply: code and message come from the BaseResponse parent, and
 * the data key holds the visitor flag and the user record.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.annotation.Keep;

import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.annotations.SerializedName;

@Keep
public class ReleaseGuestResult extends BaseResponse {

    @SerializedName("data")
    public Data data;


    /**
     * Prints data through Data's own toString, so a log line shows the nested fields; if data is
     * null, it prints as null.
     */
    @Override
    public String toString() {
        return "ReleaseGuestResult{" +
                "data=" + data +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    @Keep
    public class Data {
        @SerializedName("is_visitor")
        public boolean is_visitor;
        @SerializedName("user_info")
        public UserInfoData userInfo;

        @Override
        public String toString() {
            return "Data{" +
                    "is_visitor=" + is_visitor +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }
}
