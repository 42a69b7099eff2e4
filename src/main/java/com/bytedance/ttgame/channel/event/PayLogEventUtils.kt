/*
 * Builds and sends payment analytics events. Each public function picks an event key and hands its
 * JSON payload to one of two private sendPayLog overloads. The overload that takes pay info copies
 * role, server, amount, currency, product and VIP fields from RocketPayInfo into the caller's own
 * extra object. It then passes that object to IMainInternalService.sendLog. The start, success and
 * fail events add their own fields first, and in the CN flavor growth_deepevent and purchase_scene
 * are also set.
 */
@file:JvmName("PayLogEventUtils")

package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import org.json.JSONException
import org.json.JSONObject

@JvmOverloads
fun payCall(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("purchase_call", payInfo, extra)
}

@JvmOverloads
fun payStartCreateOrder(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    sendPayLog("start_create_order", payInfo, extra)
}

fun payCreateOrder(
    payInfo: RocketPayInfo,
    extra: JSONObject
) {
    sendPayLog("create_order", payInfo, extra)
}

fun payCreateOrderFail( payInfo: RocketPayInfo, extra: JSONObject) {
    sendPayLog("create_order_fail", payInfo, extra)
}


@Throws(JSONException::class)
fun payStart(payInfo: RocketPayInfo, extra: JSONObject) {
    payInfo.apply {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
    }
    sendPayLog("start_purchase", payInfo, extra)
}

@Throws(JSONException::class)
fun paySuccess(payInfo: RocketPayInfo, extra: JSONObject) {
    payInfo.apply {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        extra.put("error_code", "0")
        extra.put("error_msg", "")
        // duration, like roleId and the other fields below, is read from payInfo through the apply
        // receiver.
        extra.put("duration", duration)
    }
    sendPayLog("purchase_success", payInfo, extra)
}

@Throws(JSONException::class)
fun payFailed(payInfo: RocketPayInfo, extra: JSONObject) {
    payInfo.apply {
        if (isCnFlavor()) {
            extra.put("growth_deepevent", 1)
        }
        extra.put("duration", duration)
    }
    sendPayLog("purchase_fail", payInfo, extra)
}

fun simulatorCall(extra: JSONObject = JSONObject()) {
    sendPayLog("simulator_call", extra)
}

fun simulatorResult(extra: JSONObject) {
    sendPayLog("simulator_result", extra)
}

private fun sendPayLog(key: String, payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
    payInfo.apply {
        if (isCnFlavor()) {
            extra.put("purchase_scene", "normal")
        }
        // These puts replace any same-named keys the caller already placed in extra.
        extra.put("role_id", roleId)
        extra.put("server_id", serverId)
        extra.put("amount", amount)
        extra.put("currency", currency)
        extra.put("game_product_id", productId)
        extra.put("channel_product_id", productId)
        extra.put("vip_level", roleVipLevel)
    }
    // When no IMainInternalService is registered, the event is dropped without error.
    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(key, extra)
}

private fun sendPayLog(key: String, extra: JSONObject = JSONObject()) {
    // This overload uses !!, so a missing service throws NullPointerException instead of dropping
    // the event.
    ModuleManager.getService(IMainInternalService::class.java)!!.sendLog(key, extra)
}
