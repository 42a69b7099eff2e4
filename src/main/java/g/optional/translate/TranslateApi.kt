/*
 * Retrofit-style interface for the translate service. Every call is a form-encoded POST relative
 * to the client's base URL, and each returns a Call that still has to be executed or enqueued.
 */
package g.optional.translate

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

/**
 * The translate endpoints on the GSDK host; originText is a JSON array of the texts, and the
 * answer holds one entry per text, in the same order.
 */
interface TranslateApi {

    @FormUrlEncoded
    @POST("gsdk/translate/text")
    fun translate(@Field("origin_text") originText: String,
                  @Field("to_language") toLanguage: String): Call<TranslateResponse>

    /**
     * Same translate endpoint as the overload above, plus a mime_type form field.
     */
    @FormUrlEncoded
    @POST("gsdk/translate/text")
    fun translate(@Field("origin_text") originText: String,
                  @Field("to_language") language: String,
                  @Field("mime_type") mimeType: String): Call<TranslateResponse>

    /**
     * Separate detect endpoint; its reply says for each text whether translation is needed.
     */
    @FormUrlEncoded
    @POST("gsdk/translate/detect")
    fun needTranslate(@Field("origin_text") originText: String,
                      @Field("to_language") language: String): Call<DetectTranslateResponse>
}
