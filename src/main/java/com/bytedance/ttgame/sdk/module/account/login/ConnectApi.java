/*
 * The interface has a single form-encoded POST. Every entry of the params map is sent as its own
 * form field. Because the map values are Long, every field is numeric.
 */
package com.bytedance.ttgame.sdk.module.account.login;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Connects the account signed in on another platform to the latest account: connect_type, user_id, user_type.
 */
public interface ConnectApi {
    /**
     * The needSign flag goes to the AddCommonParam annotation. The map keys become the field names
     * of the form body.
     */
    @FormUrlEncoded
    @POST("sdk/account/connect")
    Call<UserInfoResponse> bindConnect(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Long> params);
}
