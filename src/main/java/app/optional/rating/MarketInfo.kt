package app.optional.rating

import com.google.gson.annotations.SerializedName

/**
 * The praise dialog's market config: the store app that opens on praise, the page feedback goes
 * to, and how the store is opened (1: its details page).
 */
class MarketInfo(
    @SerializedName("market_package") val marketPackage: String,
    @SerializedName("feedback_url") val feedbackUrl: String,
    @SerializedName("open_type") val openType: Int
)
