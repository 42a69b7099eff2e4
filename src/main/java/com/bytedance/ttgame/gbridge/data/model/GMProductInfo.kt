/*
 * Immutable product record with price text, currency and a numeric amount.
 */
package com.bytedance.ttgame.gbridge.data.model

data class GMProductInfo(
        val productId: String?,
        val price: String?,
        val currency: String?,
        val priceAmount: Long,
        val priceDesc: String?
)
