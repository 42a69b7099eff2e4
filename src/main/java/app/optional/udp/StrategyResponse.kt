/*
 * Gson envelope of the strategy reply, with a status code, a message and a nullable StrategyData
 * payload.
 */
package app.optional.udp

import com.google.gson.annotations.SerializedName

data class StrategyResponse(
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("data")
    val data: StrategyData? = null
)
