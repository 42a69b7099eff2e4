/*
 * Declares the HTTP endpoints that read and update the cookie_switch user parameter; CookieManager
 * builds them from its shared retrofit instance and parses replies into CookieInfo.
 */
package com.bytedance.ttgame.channel.cookie

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

interface CookieApi {

    @GET("/gsdk/misc/get_user_parameter")
    fun queryCookieSwitchStatus(@AddCommonParam addCommonPara: Boolean = true,
                                @QueryMap queryMap: Map<String, Any>): Call<CookieInfo>

    /**
     * Form-encoded: fieldMap entries go in the POST body, not the query string.
     */
    @FormUrlEncoded
    @POST("/gsdk/misc/update_user_parameter")
    fun modifyCookieSwitchStatus(@AddCommonParam addCommonPara:Boolean = true,
                                 @FieldMap fieldMap:Map<String, Any>): Call<CookieInfo>
}
