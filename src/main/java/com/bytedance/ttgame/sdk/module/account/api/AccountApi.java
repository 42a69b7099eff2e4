/*
 * Declares the HTTP endpoints for account login, auto-login, account codes, visitor state, remote
 * settings and friend-chain queries, and the network layer builds each request from the
 * annotations. Methods that return LiveData of ApiResponse deliver their result to observers.
 * Methods that return Call leave it to the caller to run or enqueue. Each method takes a boolean
 * marked @AddCommonParam first; POST methods send their map as form fields and GET methods send it
 * as query parameters.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import app.obladex.SuccessionCodeResponse;
import app.obladex.ConfigResponse;

import java.util.Map;

/**
 * Login methods come in pairs on one path: loginCn and loginCnNoUi both post to login_v2, and
 * secondLoginCn and secondLoginCnNoUi both post to auto_login_v2. Each pair differs only in
 * returning LiveData or a Call, so a path change must be made to both.
 */
public interface AccountApi {
    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sdk/account/login")
    LiveData<ApiResponse<UserInfoResponse>> login(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * Returns a raw Call whose body is a ChainPermissionResponse, not wrapped in ApiResponse, so
     * the caller reads the code and message fields itself.
     */
    @GET("relation/auth/permission")
    Call<ChainPermissionResponse> hasFriendChainPermission(@AddCommonParam boolean needSign, @QueryMap Map<String, Object> params);

    /**
     * Follows the same pattern as the permission query; the response keeps its data as an untyped
     * JSON object.
     */
    @GET("relation/auth/friends")
    Call<FriendChainInfoResponse> showFriendChainInfo(@AddCommonParam boolean needSign, @QueryMap Map<String, Object> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sdk/account/login_v2")
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("sdk/account/login_v2")
    Call<UserInfoResponse> loginCnNoUi(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("sdk/account/auto_login")
    LiveData<ApiResponse<UserInfoResponse>> secondLogin(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("sdk/account/auto_login_v2")
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("sdk/account/auto_login_v2")
    Call<UserInfoResponse> secondLoginCnNoUi(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 创建账号码
     */
    @FormUrlEncoded
    @POST("/sdk/account/create_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> createCode(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 修改账号码
     */
    @FormUrlEncoded
    @POST("/sdk/account/change_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> changeCode(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 查询账号码
     */
    @GET("/sdk/account/query_code")
    LiveData<ApiResponse<SuccessionCodeResponse>> queryCode(@AddCommonParam boolean needSign, @QueryMap Map<String, Object> params);

    /**
     * 通过账号码登录
     */
    @FormUrlEncoded
    @POST("sdk/account/code_login")
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * 游客登陆
     */
    @FormUrlEncoded
    @POST("sdk/account/visitor_login")
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * Takes no parameter map, so the request carries no fields supplied by the caller.
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@AddCommonParam boolean needSign);

    /**
     * The flag here is named debounce but sits under the same annotation. The only value from the
     * caller is caller_name, sent as a query parameter, and the body is parsed as a ConfigResponse
     * without the ApiResponse wrapper.
     */
    @GET("/service/settings/v3/")
    Call<ConfigResponse> fetchSettings(@AddCommonParam boolean debounce, @Query("caller_name") String callerName);

    /**
     * 游客账号释放
     */
    @FormUrlEncoded
    @POST("sdk/account/reset_guest")
    Call<ReleaseGuestResult> releaseGuest(@AddCommonParam boolean needSign, @FieldMap Map<String, String> params);

}
