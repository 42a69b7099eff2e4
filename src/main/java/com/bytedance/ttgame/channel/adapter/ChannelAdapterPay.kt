/*
 * Connects the channel payment interface to the pay service that SmallUtil returns, configured
 * from the "pay" section of a JSON string. Product queries come back as ProductInfo and are
 * converted to RocketProductInfo. The caller receives them in a map with "code" plus either "data"
 * or "message". A purchase runs through payOnSuccess. It maps the raw pay info and reports
 * progress codes 101, 102 and 103. It then starts a monitor and turns the service's pay result
 * into a ChannelPayResult, with code 0 for success and 1 for failure. registerExtraPayCallback
 * relays results from the service's separate extra callback as maps.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.content.Context
import android.util.Log

import com.bytedance.ttgame.channel.pay.PayInfoMapper
import com.bytedance.ttgame.channel.pay.mergeGoods
import com.bytedance.ttgame.channel.pay.monitor.GooglePayMonitor
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.channelapi.SmallUtil
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.pay.api.PayConfig
import com.bytedance.ttgame.module.pay.api.PayResult
import com.bytedance.ttgame.module.pay.api.ProductInfo
import com.bytedance.ttgame.module.pay.api.ProductList
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo
import com.google.gson.Gson

import org.json.JSONObject

class ChannelAdapterPay : IChannelPay {
    companion object {
        val TAG = "ChannelAdapterPay"
    }

    override fun init(
        app: Context,
        extra: String?,
        callback: IChannelCallback<String?>?
    ) {
        // Follows the same JSON contract as the account adapter's init but reads the "pay" object;
        // if that key is missing, an exception is thrown before the pay service is initialized.
        val fj: JSONObject = JSONObject(extra)
        val fja: JSONObject = fj.getJSONObject("pay")
        var config = Gson().fromJson(fja.toString(), PayConfig::class.java)
        SmallUtil.getService(IPayService::class.java)!!.init(app, config)
        callback?.onResult(0, "")
    }

    override fun adaptGoodsForCurrency(
        rawGoods: RocketGoods,
        callback: IChannelCallback<RocketGoods?>?
    ) {
        // The callback receives the same rawGoods instance that was handed to mergeGoods, with
        // code 0. This happens only when mergeGoods runs this block.
        mergeGoods(rawGoods) {
            callback?.onResult(0, rawGoods)
        }
    }

    override fun queryProductDetails(
        productIds: MutableList<String>?,
        callback: IChannelCallback<MutableMap<String, Any?>>?
    ) {
        SmallUtil.getService(IPayService::class.java)!!.queryProductDetails(
            productIds,
            object : ICallback<ProductList> {
                override fun onSuccess(result: ProductList?) {
                    // A success with a null result or a null product list calls no callback at
                    // all, so the caller gets no reply in that case.
                    if (result != null && result.productInfoList != null) {
                        Log.d(TAG, "queryProductDetails success")
                        val realData = transform(result.productInfoList)
                        val resultMap = mutableMapOf<String, Any?>("code" to 0, "data" to realData)
                        callback?.onResult(0, resultMap)
                    }
                }

                override fun onFailed(result: ProductList?) {
                    // In the same way, a failure with a null result is not reported.
                    if (result != null) {
                        val resultMap = mutableMapOf<String, Any?>("code" to result.code, "message" to result.message)
                        callback?.onResult(1, resultMap)
                    }
                }
            })
    }

    private fun transform(list: List<ProductInfo?>?): List<RocketProductInfo?>? {
        // Null or empty input yields an empty list rather than null, and null entries are skipped,
        // so [A, null, B] yields two items.
        if (list == null || list.isEmpty()) return mutableListOf()
        val realList = mutableListOf<RocketProductInfo?>()
        for (info in list) {
            if (info != null) {
                val pi = RocketProductInfo(info.productId,
                    info.price,
                    info.currency,
                    info.priceAmountMicros)
                realList.add(pi)
            }
        }
        return realList
    }

    override fun registerExtraPayCallback(payResultICallback: IChannelCallback<MutableMap<String, Any?>?>?) {
        // The ?. call skips registration without an error when no pay service is registered.
        SmallUtil.getService(IPayService::class.java)?.setExtraPayCallback(object : ICallback<PayResult> {
            override fun onSuccess(result: PayResult?) {
                // Nothing is reported when either the registered callback or the result is null.
                if(null != payResultICallback&& null != result) {
                    var payResult = RocketPayResult.newSuccessPayResult()
                    payResult.setGameOrderId(result.orderId)
                    payResult.setGameProductId(result.productId)
                    // Unlike payOnSuccess, this path reports a map whose "data" entry holds the
                    // RocketPayResult, next to "code" and "message".
                    var rs = mutableMapOf<String, Any?>("code" to 0,"message" to result.msg, "data" to payResult)
                    payResultICallback.onResult(0, rs)
                }
            }

            override fun onFailed(exception: PayResult?) {
                // On failure "data" holds the RocketPayResult built below.
                if(null != payResultICallback && null != exception) {
                    var payResult = RocketPayResult.newChannelErrorPayResult(exception.code, exception.msg)
                    payResult.setGameOrderId(exception.orderId)
                    payResult.setGameProductId(exception.productId)
                    var rs = mutableMapOf<String, Any?>("code" to exception.code, "message" to exception.msg, "data" to payResult)
                    payResultICallback.onResult(1, rs)
                }
            }
        })
    }

    override fun payOnSuccess(
        activity: Activity,
        result: String?,
        rawPayInfo: RocketPayInfo,
        payResultCallback: IChannelCallback<ChannelPayResult?>?
    ) {
        // transform rocket pay info to tt pay info
        val info = PayInfoMapper.transfrom(result, rawPayInfo)
        // A null mapping or a local block stops the purchase here: code 101 is sent with an empty
        // ChannelPayResult, and the pay service is never called.
        if (info == null || info.isLocalSharkBlock) {
            Log.e("{PayService}", "shark local blocking")
            payResultCallback?.onResult(
                101, ChannelPayResult()
            )
            return
        }
        payResultCallback?.let {
            // Code 102 carries only the order id and is sent before the amount is rewritten.
            payResultCallback.onResult(102,
                    ChannelPayResult().apply {
                rocketPayResult = RocketPayResult().apply {
                    setGameOrderId(info.orderId)
                }
            })
        }
        // set transformed amount back to the raw pay info
        rawPayInfo.amount = info.price
        // Code 103 is sent after rawPayInfo.amount has been overwritten and adds the product id to
        // what 102 reported.
        payResultCallback?.let {
            payResultCallback.onResult(103,
                    ChannelPayResult().apply {
                rocketPayResult = RocketPayResult().apply {
                    setGameOrderId(info.orderId)
                    setGameProductId(info.productId)
                }
            })
        }
        val payService = SmallUtil.getService(IPayService::class.java)!!
        // monitor google pay behavior
        GooglePayMonitor(info.productId, info.orderId).beginMonitorGooglePay()
        // The monitor is started before pay, so it is already running when the service purchase
        // begins. The final outcome arrives through the callbacks below with code 0 or 1.
        payService.pay(activity, info, object : ICallback<PayResult> {
            override fun onSuccess(result: PayResult?) {
                val payResult = RocketPayResult.newSuccessPayResult()
                // A null success result still reports code 0, just without an order or product id.
                result?.let {
                    payResult.setGameOrderId(result.orderId)
                    payResult.setGameProductId(result.productId)
                }
                payResultCallback?.let {
                    payResultCallback.onResult(0, ChannelPayResult().apply {
                        rocketPayResult = payResult
                    })
                }
            }

            override fun onFailed(result: PayResult?) {
                val payResult = RocketPayResult.newChannelErrorPayResult(result!!.code, result.msg)
                payResult.setGameOrderId(result.orderId)
                payResult.setGameProductId(result.productId)
                payResultCallback?.let {
                    payResultCallback.onResult(1, ChannelPayResult().apply {
                        rocketPayResult = payResult
                        // On failure the service's code, detailCode and message are copied onto
                        // the ChannelPayResult, and the code and message also go into the
                        // RocketPayResult.
                        code = result.code
                        detailCode = result.detailCode
                        message = result.msg
                    })
                }
            }
        })
    }

    override fun isBsdkPay(): Boolean {
        return true
    }
}
