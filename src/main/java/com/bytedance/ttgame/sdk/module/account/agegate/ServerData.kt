/*
 * Gson model holding server IPv4 and IPv6 address strings and a timestamp; @Keep stops shrinkers
 * renaming its fields.
 */
package com.bytedance.ttgame.sdk.module.account.agegate

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerData(
    @SerializedName("ipv4")
    val ipv4: String,
    @SerializedName("ipv6")
    val ipv6: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
