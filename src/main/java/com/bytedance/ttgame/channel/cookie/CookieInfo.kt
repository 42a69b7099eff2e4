/*
 * Reply envelope for both cookie endpoints; data may be null, and code and message are inherited
 * from BaseResponse.
 */
package com.bytedance.ttgame.channel.cookie

import com.bytedance.ttgame.sdk.module.account.pojo.BaseResponse
import com.google.gson.annotations.SerializedName

data class CookieInfo(
        @SerializedName("data") var data: CookieData?,
        @SerializedName("log_id") var logId: String) : BaseResponse()
