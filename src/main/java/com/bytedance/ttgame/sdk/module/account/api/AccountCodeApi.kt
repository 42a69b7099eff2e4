/*
 * Retrofit declarations for the account-code endpoints: create, log in with, query, and change the
 * password of an account code. Each method returns an unstarted Call that the caller must execute
 * or enqueue; the POST methods send the map as form fields, while the GET sends it as URL query
 * parameters.
 */
package com.bytedance.ttgame.sdk.module.account.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse
import app.obladex.AccountCodeResponse

interface AccountCodeApi {

    @FormUrlEncoded
    @POST("sdk/account/account_code/create")
    fun createAccountCode(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, Any>): Call<AccountCodeResponse>

    /**
     * Unlike the other three, a successful login parses into UserInfoResponse rather than
     * AccountCodeResponse.
     */
    @FormUrlEncoded
    @POST("sdk/account/account_code/login")
    fun LoginAccountCode(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, Any>): Call<UserInfoResponse>

    @GET("sdk/account/account_code/query")
    fun queryAccountCode(
        @AddCommonParam addCommonPara: Boolean,
        @QueryMap map: Map<String, Any>): Call<AccountCodeResponse>

    @FormUrlEncoded
    @POST("sdk/account/account_code/password/change")
    fun modifyAccountCode(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, Any>): Call<AccountCodeResponse>
}
