/*
 * Gson model of the translate reply. data and translations are nullable, and each Translation
 * pairs an origin text with its result, both empty strings by default.
 */
package g.optional.translate

import com.google.gson.annotations.SerializedName

/**
 * Answer of the translate endpoint: code 0 with one translation per origin text.
 */
class TranslateResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: Data? = null
) {
    class Data(@SerializedName("translations") val translations: List<Translation>? = null)

    class Translation(
        @SerializedName("origin_text") val originText: String = "",
        @SerializedName("translated_text") val translatedText: String = ""
    )
}
