/*
 * Gson-mapped pair of account and pay settings, read from the "account" and "pay" JSON keys.
 */
package com.bytedance.ttgame.channel

import com.bytedance.ttgame.module.pay.api.PayConfig
import com.google.gson.annotations.SerializedName

data class ToutiaoConfig(
        @SerializedName("account") val account: AccountConfig,
        @SerializedName("pay") val pay: PayConfig
)
