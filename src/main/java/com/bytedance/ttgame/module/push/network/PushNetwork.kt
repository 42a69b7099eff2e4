/*
 * Retrofit-style endpoint interface. Each method takes the request URL per call and returns the
 * raw response body as a Call of String.
 */
package com.bytedance.ttgame.module.push.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedOutput

interface PushNetwork {
    @GET
    fun doGet(@AddCommonParam isCommonParams: Boolean?, @Url relativePath: String?, @HeaderList headerList: List<Header>?): Call<String>

    @POST
    fun doPost(@Url relativePath: String?, @HeaderList headers: List<Header>?, @Body typedOutput: TypedOutput?): Call<String>

    /**
     * This overload sends params as a form-encoded body. The other doPost sends a TypedOutput body
     * as given.
     */
    @FormUrlEncoded
    @POST
    fun doPost(@Url relativePath: String?, @HeaderList headers: List<Header>?, @FieldMap params: Map<String, String>?): Call<String>
}
