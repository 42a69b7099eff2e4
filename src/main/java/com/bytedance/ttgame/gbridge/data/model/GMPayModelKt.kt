/*
 * Converts pay-module goods and accumulation records into the bridge's product models by copying
 * each field in order. transformGoods turns every Goods into a GMProductModel and its activity
 * products into GMProductActivity entries. transformAccumulAtion does the same for accumulation
 * activities and their detail rows. Both are plain mappings: the output list keeps the input's
 * length and order, and an empty input gives an empty list.
 */
@file:JvmName("GMPayModelKt")

package com.bytedance.ttgame.gbridge.data.model

import com.bytedance.ttgame.rocketapi.pay.AccumulAtion
import com.bytedance.ttgame.rocketapi.pay.Goods

/**
 * Arguments are passed by position, so their order must match the GMProductModel and
 * GMProductActivity constructors. A null activityProducts list stays null rather than becoming
 * empty.
 */
fun transformGoods(goods: List<Goods>): List<GMProductModel> {
    // The active flag becomes true only when the source value is exactly 1. For example, 1 gives
    // true, while 0 or 2 give false.
    return goods.map { source ->
        GMProductModel(
            source.aid,
            source.productId,
            source.productName,
            source.price,
            source.priceDesc,
            source.currencyType,
            source.status,
            source.createTime,
            source.updateTime,
            source.goodsType,
            source.extra,
            source.activityProducts?.map {target ->
                GMProductActivity(
                    target.activityId,
                    target.activityType,
                    target.gift,
                    target.startTime,
                    target.endTime,
                    target.version,
                    target.active == 1,
                    target.coinNumber,
                    target.itemId,
                    target.itemNumber,
                    target.desc
                )
            }
        )
    }
}

/**
 * Arguments are passed by position into GMProductAccumulation and GMProductAccumulationDetail. A
 * null details list is kept as null.
 */
fun transformAccumulAtion(accumulAtions: List<AccumulAtion>): List<GMProductAccumulation> {
    return accumulAtions.map { source ->
        GMProductAccumulation(
            source.activityId,
            source.currentSum,
            source.startTime,
            source.endTime,
            source.version,
            source.gift,
            source.details?.map {target ->
                GMProductAccumulationDetail(
                    target.itemId,
                    target.coinNumber,
                    target.itemNumber,
                    target.levelConfig
                )
            }
        )
    }
}
