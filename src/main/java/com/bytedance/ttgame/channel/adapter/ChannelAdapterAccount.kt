/*
 * Connects the channel account interface to the account service that SmallUtil returns. init reads
 * the "account" section of a JSON string, builds a TTAccountConfig from it and initializes that
 * service. login and afterLogout then call the same service. login opens the service's login panel
 * and relays the outcome to the caller as a map.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.SmallUtil
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.google.gson.Gson

import org.json.JSONObject

class ChannelAdapterAccount : IChannelAccount {

    override fun init(app: Context?, extra: String?, callback: IChannelCallback<String?>?) {
        // extra must be a JSON object string with an "account" object inside; getJSONObject throws
        // JSONException when that key is missing or is not an object, and then the callback is
        // never reached.
        val fj: JSONObject = JSONObject(extra)
        val fja: JSONObject = fj.getJSONObject("account")
        var config = Gson().fromJson(fja.toString(), AccountConfig::class.java)
        val configbuilder = TTAccountConfig.Builder().setGoogleAppId(config.googleAppId)
        .setGoogleWebAppId(config.googleWebAppId)
        .setLineChannelId(config.lineChannelId)
        .setGooglePlatFormId(config.googlePlatFormId)
        .setFacebookPlatFormId(config.facebookPlatFormId)
        .setKakaoPlatFormId(config.kakaoPlatFormId)
        .setVkPlatFormId(config.vkPlatFormId)
        .setLinePlatFormId(config.linePlatFormId)
        .setFacebook_friend_permission(config.isFacebook_friend_permission)
        .setSort(config.sort)
        .setTwitterPlatFormId(config.twitterPlatFormId)
        .setTwitterKey(config.twitterKey)
        .setTwitterSecret(config.twitterSecret)
        .setTiktokPlatFormId(config.tiktokPlatformId)
        .setTiktokKey(config.tiktokKey)
        .build()
        // The !! throws NullPointerException when SmallUtil has no account service registered.
        SmallUtil.getService(ITTAccountService::class.java)!!.init(configbuilder)

        // Reported only after the service init call returns: code 0 with an empty message.
        callback?.onResult(0, "")
    }

    override fun initOnHomeActivity(activity: Activity?, callback: IChannelCallback<String?>?) {
    }

    override fun login(
        activity: Activity?,
        extra: String,
        callback: IChannelCallback<MutableMap<String, Any?>?>?
    ) {
        SmallUtil.getService(ITTAccountService::class.java)!!.openLoginPanel(activity,
            object : ICallback<TTUserInfoResult> {
                override fun onSuccess(result: TTUserInfoResult) {
                    var resultMap = mutableMapOf<String, Any?>()
                    resultMap["tt_sdk_raw"] = result
                    callback?.onResult(0, resultMap)
                }

                // On failure the map stays empty when the service passes a null result, so callers
                // cannot count on "tt_sdk_raw" being present with code 1.
                override fun onFailed(result: TTUserInfoResult?) {
                    var resultMap = mutableMapOf<String, Any?>()
                    if (result != null) {
                        resultMap["tt_sdk_raw"] = result
                    }
                    callback?.onResult(1, resultMap)
                }
            })
    }

    override fun afterLogout(ctx: Context?, callback: IChannelCallback<String?>?) {
        SmallUtil.getService(ITTAccountService::class.java)!!.afterLogout(ctx)
    }

    override fun isTTSdkAccount(): Boolean {
        return true
    }
}
