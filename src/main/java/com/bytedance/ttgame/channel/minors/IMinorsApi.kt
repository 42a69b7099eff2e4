/*
 * Declares the Retrofit endpoints for reading and writing a minors payment limit. The original
 * path takes country, SDK open id and server id, while the v2 path takes only country. Setters
 * POST form fields and getters send query parameters, and all four return an unstarted Call.
 */
package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query

interface IMinorsApi {

    @FormUrlEncoded
    @POST("gsdk/payment/minors")
    fun setMinorsLimit(
        @Field("country") country:String?,
        @Field("sdk_open_id") sdk_open_id:String?,
        @Field("server_id") server_id:String?,
        @Field("content") content:String?
    ):Call<MinorsLimitResponse>

    @GET("gsdk/payment/minors")
    fun getMinorsLimit(
        @Query("country") country: String,
        @Query("sdk_open_id") sdkOpenId: String,
        @Query("server_id") serverId: String
    ): Call<MinorsLimitResponse>

    @GET("gsdk/v2/payment/minors")
    fun getV2MinorsLimit(
        @Query("country") country: String,
    ):Call<MinorsLimitResponse>

    @FormUrlEncoded
    @POST("gsdk/v2/payment/minors")
    fun setV2MinorsLimit(
        @Field("country") country:String?,
        @Field("content") content:String?
    ):Call<MinorsLimitResponse>

}
