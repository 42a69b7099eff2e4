/*
 * Declares the endpoints for binding, rebinding and unbinding accounts, changing a phone number,
 * and listing or logging out signed-in devices. Every method returns LiveData of ApiResponse, so
 * results reach observers instead of a Call the caller must run. Each method takes the
 * @AddCommonParam flag plus a HashMap of request fields.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * The device-list and device-logout results are typed as Object, so callers must interpret that
 * payload themselves, while the bind calls parse a UserInfoResponse. The parameters are declared
 * as HashMap rather than Map, so callers must pass that type.
 */
public interface AccountManagementApi {

    /**
     * 绑定或换绑
     */
    @FormUrlEncoded
    @POST("sdk/bind/do_v3")
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Object> params);

    /**
     * 重置手机号
     */
    @FormUrlEncoded
    @POST("sdk/mobile/change")
    LiveData<ApiResponse<UserInfoResponse>> RebindPhone(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Object> params);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("sdk/bind/do")
    LiveData<ApiResponse<UserInfoResponse>> bindPhone(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Object> params);

    /**
     * 解绑
     */
    @FormUrlEncoded
    @POST("sdk/bind/unbind")
    LiveData<ApiResponse<UserInfoResponse>> unBind(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Object> params);

    /**
     * 查询登陆了当前用户的设备列表
     */
    @GET("sdk/account/logon_device")
    LiveData<ApiResponse<Object>> queryDeviceInfos(@AddCommonParam boolean needSign, @QueryMap HashMap<String, Object> params);

    /**
     * 删除/下线设备
     */
    @FormUrlEncoded
    @POST("sdk/account/logout_v2")
    LiveData<ApiResponse<Object>> logoutDevice(@AddCommonParam boolean needSign, @FieldMap HashMap<String, Object> params);
}
