/*
 * Holds the minors limit reply parsed by Gson; isSuccess requires code 0 and message exactly
 * "success".
 */
package com.bytedance.ttgame.channel.minors

import com.google.gson.annotations.SerializedName

data class MinorsLimitResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: String)
{
    fun isSuccess(): Boolean {
        return code == 0 && message == "success";
    }
}
