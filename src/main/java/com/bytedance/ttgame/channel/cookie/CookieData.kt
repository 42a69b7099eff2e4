/*
 * Reply payload: status holds the JSON field cookie_switch, which toCookieResult treats as on only
 * when it is 1.
 */
package com.bytedance.ttgame.channel.cookie

import com.google.gson.annotations.SerializedName

data class CookieData(
        @SerializedName("cookie_switch")
        var status: Int
)
