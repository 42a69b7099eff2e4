/*
 * Retrofit interface for the account endpoints, resolved against the base URL of the Retrofit
 * instance that creates it. Login and logout both parse into SdkUserInfo, and the token exchange
 * and open-id lookup have their own reply types.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.pojo.QuerySdkOpenIdResponse;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;

import java.util.Map;

/**
 * Game-server account calls: login check, logout, token exchange and open-id lookup.
 */
public interface LoginApi {
    /**
     * Posts every map entry as a form field. needSign goes to the AddCommonParam handling, and
     * ActivationCodeActivity passes true.
     */
    @FormUrlEncoded
    @POST("gsdk/account/login")
    Call<SdkUserInfo> login(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/logout")
    Call<SdkUserInfo> logout(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("gsdk/account/exchange_token")
    Call<ExchangeTokenResponse> exchangeAccessToken(@AddCommonParam boolean needSign, @FieldMap Map<String, Object> params);

    /**
     * Sends access_token and user_id as URL query parameters of a GET rather than as a form body.
     */
    @GET("gsdk/account/sdk_open_id")
    Call<QuerySdkOpenIdResponse> querySdkOpenIdByUserId(@AddCommonParam boolean needSign, @Query("access_token") String accessToken, @Query("user_id") long userId);
}
