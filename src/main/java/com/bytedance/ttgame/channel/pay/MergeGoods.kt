/*
 * Fills in currency, price and price text on each RocketGoods entry from the pay service, then
 * runs a callback. Goods are split into subscription and ordinary groups. Each group's product ids
 * go to their own query, and every answer is merged into the same goods objects in place. Two
 * file-level flags record which query has finished, whether it succeeded or failed, and
 * notifyResult fires the callback only when both are set.
 */
package com.bytedance.ttgame.channel.pay

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.pay.api.ProductList
import com.bytedance.ttgame.rocketapi.pay.RocketGoods

//订阅商品
const val SUBSCRIPTION_PRODUCT = 3

/**
 * Set once the ordinary-product query has answered or was skipped; merged2 does the same for
 * subscriptions.
 */
private var merged1 = false
private var merged2 = false
fun RocketGoods.mergeGoods(callback: () -> Unit) {
    // Both flags are cleared first so that an answer from one query cannot fire the callback
    // before the other query has finished.
    merged1 = false
    merged2 = false
    // The key is true only for goodsType 3; a null or any other type lands under false. With no
    // goods at all the map is empty and both id lists come out empty.
    val groupMap = this.rocketGoods?.goods?.asSequence()?.groupBy {
        it.goodsType != null && it.goodsType == SUBSCRIPTION_PRODUCT
    } ?: mapOf()
    val apiProductIds = groupMap[false]?.map{it.productId}?.filter { !it.isNullOrEmpty()} ?: listOf()
    val apiSubProductIds = groupMap[true]?.map{it.productId}?.filter { !it.isNullOrEmpty()} ?: listOf()

    val api = ModuleManager.getService(IPayService::class.java)!! as IPayService
    if(apiProductIds.isNotEmpty()){
        api.queryProductDetails(apiProductIds, object : ICallback<ProductList>{
            override fun onSuccess(result: ProductList?) {
                merged1 = true
                this@mergeGoods.mergeRocketGoods(result)
                notifyResult(callback)
            }
            override fun onFailed(exception: ProductList?) {
                merged1 = true
                notifyResult(callback)
            }
        })
    } else {
        // An empty group counts as finished at once; with both groups empty the callback runs as
        // soon as the subscription branch also sets its flag.
        merged1 = true
        notifyResult(callback)
    }
    if(apiSubProductIds.isNotEmpty()){
        api.querySubscriptionDetails(apiSubProductIds, object : ICallback<ProductList>{
            override fun onSuccess(result: ProductList?) {
                merged2 = true
                this@mergeGoods.mergeRocketGoods(result)
                notifyResult(callback)
            }

            override fun onFailed(exception: ProductList?) {
                merged2 = true
                notifyResult(callback)
            }

        })
    }else {
        merged2 = true
        notifyResult(callback)
    }
}
private fun RocketGoods.mergeRocketGoods(productList: ProductList?): RocketGoods {
    this.rocketGoods?.goods?.forEach { goods ->
        val productInfo = productList?.productInfoList?.firstOrNull {
            it.productId == goods.productId
        }
        productInfo?.let {
            goods.currencyType = it.currency
            // For example, 1990000 micros divided by 10000 gives 199.
            goods.price = it.priceAmountMicros / 10000
            goods.priceDesc = it.price
        }
    }
    return this
}
private fun notifyResult(callback: () -> Unit){
    if(merged1 && merged2) {
        callback()
    }
}
