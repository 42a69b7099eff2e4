/*
 * Maps each RocketProductInfo to a GMProductInfo, keeping list order and length.
 */
@file:JvmName("GMProductInfoKt")

package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo

fun transform(rocketProductInfos: List<RocketProductInfo>): List<GMProductInfo> {
    return rocketProductInfos.map {
        // priceDesc reuses price; integer division truncates, so 1,999,999 micros becomes 199.
        GMProductInfo(
                it.productId,
                it.price,
                it.currency,
                it.priceAmountMicros / 10000,  // micros to hundredths of the currency unit
                it.price
        )
    }
}
