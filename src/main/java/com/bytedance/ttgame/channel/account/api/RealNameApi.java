/*
 * Retrofit interface for the real-name check; the reply is parsed into a VerifyResponse.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;

import java.util.Map;

/**
 * Game-server real-name verification.
 */
public interface RealNameApi {
    /**
     * The form fields take String values only, unlike the Object-valued maps of LoginApi.
     */
    @FormUrlEncoded
    @POST("gsdk/account/real_name")
    Call<VerifyResponse> realNameVerify(@AddCommonParam boolean needSign, @FieldMap Map<String, String> params);
}
