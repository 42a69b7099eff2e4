/*
 * Gson target of the comment answer; text stays null when the answer has none.
 */
package app.optional.rating

import com.google.gson.annotations.SerializedName

/**
 * The data of the comment answer: the text the rating dialog shows as its title.
 */
class RatingData {
    @SerializedName("text")
    val text: String? = null
}
