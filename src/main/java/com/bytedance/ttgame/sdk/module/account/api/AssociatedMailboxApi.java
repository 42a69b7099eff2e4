package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * 关联邮箱api
 */
public interface AssociatedMailboxApi {

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("sdk/email/bind")
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@AddCommonParam boolean needSign, @FieldMap HashMap<String, String> params);


    /**
     * 发送邮箱验证码
     */
    @FormUrlEncoded
    @POST("sdk/email/send_code")
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@AddCommonParam boolean needSign, @FieldMap HashMap<String, String> params);
}
