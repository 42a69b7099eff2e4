/*
 * Data record for one product in which every field, including the activity list, may be null.
 */
package com.bytedance.ttgame.gbridge.data.model

/**
 * Equality and copy cover all twelve fields.
 */
data class GMProductModel(
        val appid: String?,

        val productId: String?,

        val productName: String?,

        val price: Long?,

        val priceDesc: String?,

        val currencyType: String?,

        val status: Int?,

        val createTime: Long?,

        val updateTime: Long?,

        val goodsType: Int?,

        val extra: String?,

        val activities: List<GMProductActivity>?
)
