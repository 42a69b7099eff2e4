/*
 * Gson model of the detect reply. data and its results are nullable, so callers must check both
 * before reading a result.
 */
package g.optional.translate

import com.google.gson.annotations.SerializedName

/**
 * Answer of the detect endpoint: one result per origin text, true when the text is already in
 * the target language.
 */
class DetectTranslateResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: Data? = null
) {
    class Data(@SerializedName("results") val results: List<Boolean>? = null)
}
