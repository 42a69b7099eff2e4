/*
 * Declares the HTTP endpoints for the rating prompt through a Retrofit-style annotated interface.
 * RatingManager builds it and calls only fetchComment, whose JSON body Gson maps into
 * RatingResponse. The other two methods take their full URL at call time through @Url and return
 * the raw body as a String.
 */
package app.optional.rating

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url

interface RatingApi {

    /**
     * 获取评论信息
     */
    @GET("/gsdk/doc/comment")
    fun fetchComment(@AddCommonParam needCommonParam: Boolean): Call<RatingResponse>

    @GET
    fun getRatingText(@AddCommonParam needCommonParam: Boolean?,
                             @Url url: String?,
                             @MaxLength byteLimit: Int): Call<String>

    @POST
    @FormUrlEncoded
    fun postForm(@MaxLength byteLimit: Int,
                        @Url url: String,
                        @QueryMap paramMap: Map<String, String>,
                        @FieldMap(encode = true) param: Map<String, String>): Call<String>

}
