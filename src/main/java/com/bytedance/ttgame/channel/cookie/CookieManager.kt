/*
 * Reads and updates the user's cookie switch on the server and reports each outcome to an optional
 * ICallback<CookieResult>. Both methods run the same steps: check login through the config
 * service's uniqueId, put the access token and param_name into a map, then enqueue the request on
 * one lazily built retrofit instance. Nothing blocks; results come only through the callback,
 * which may be null because every use of it is null-safe.
 */
package com.bytedance.ttgame.channel.cookie

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.rocketapi.account.CookieResult
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import app.obladex.Logger

object CookieManager {

    private const val TAG = "CookieManager"

    /**
     * Built on first use against GSDK_SERVER_URL and shared by both methods; the non-null cast
     * needs IRetrofitService to be registered with ModuleManager by then.
     */
    private val retrofit: IRetrofit by lazy {
        (ModuleManager.getService(IRetrofitService::class.java) as IRetrofitService)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
    }


    fun queryCookieSwitchStatus(callback: ICallback<CookieResult>?) {

        Logger.d(TAG, "queryCookieSwitchStatus()")

        val uid = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)?.uniqueId

        // uniqueId serves only as a login check and is not sent; a null or empty value fails at
        // once with -109800 and a localized message, with no network call.
        if (uid.isNullOrEmpty()) {

            Logger.d(TAG, "queryCookieSwitchStatus -> onFailure, errorMsg: not login")

            val context = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext
            callback?.onFailed(CookieResult(-109800, context.getString(R.string.gsdk_account_switch_login_toast_not_login)))
            return
        }

        val params: MutableMap<String, Any> = HashMap()

        val accessToken = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)?.accessToken ?: ""
        params["access_token"] = accessToken
        // param_name names the cookie_switch parameter, the same key CookieData reads from the
        // reply.
        params["param_name"] = "cookie_switch"

        // Returns at once; the callback fires later from one of the two overrides below.
        retrofit.create(CookieApi::class.java).queryCookieSwitchStatus(queryMap = params).enqueue(object: Callback<CookieInfo> {
            override fun onResponse(call: Call<CookieInfo>?, response: SsResponse<CookieInfo>?) {
                Logger.d(TAG, "queryCookieSwitchStatus -> onResponse, body:${response?.body()}, log_id:${response?.body()?.logId}")

                // Needs both HTTP success and a body before the server's own code is read.
                if (response?.isSuccessful == true && response.body() != null) {
                    val result = response.body()

                    // Code 0 is success; any other code still passes through toCookieResult, so
                    // onFailed carries the server's code and message.
                    if (result!!.code == 0) {
                        callback?.onSuccess(result.toCookieResult())
                    } else {
                        callback?.onFailed(result.toCookieResult())
                    }
                } else {
                    // An HTTP error or an empty body gives no server code, so a generic -1 with
                    // "fail" is reported.
                    callback?.onFailed(CookieResult(-1, "fail"))
                }
            }

            override fun onFailure(call: Call<CookieInfo>?, t: Throwable?) {
                // The request failed without a usable reply; this is reported as -3000 with the
                // throwable's message, which may be null.
                Logger.d(TAG, "queryCookieSwitchStatus -> onFailure, errorMsg:$t")
                val cookieResult = CookieResult(code = -3000, msg = t?.message)
                callback?.onFailed(cookieResult)
            }
        })
    }

    /**
     * Sets the switch with the same login check and reply handling as queryCookieSwitchStatus;
     * true is sent as 1 and false as 0, so status=true posts cookie_switch=1.
     */
    fun modifyCookieSwitchStatus(status: Boolean, callback: ICallback<CookieResult>?) {

        Logger.d(TAG, "modifyCookieSwitchStatus(status=$status)")

        val uid = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)?.uniqueId

        if (uid.isNullOrEmpty()) {

            Logger.d(TAG, "modifyCookieSwitchStatus -> onFailure, errorMsg: not login")
            val context = (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext
            callback?.onFailed(CookieResult(-109800, context.getString(R.string.gsdk_account_switch_login_toast_not_login)))
            return
        }

        val params: MutableMap<String, Any> = HashMap()

        val accessToken = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)?.accessToken ?: ""
        params["access_token"] = accessToken

        val statusV:Int = if (status) 1 else 0
        params["cookie_switch"] = statusV

        params["param_name"] = "cookie_switch"

        // Posted as form fields rather than a query map.
        retrofit.create(CookieApi::class.java).modifyCookieSwitchStatus(fieldMap = params).enqueue(object: Callback<CookieInfo> {
            override fun onResponse(call: Call<CookieInfo>?, response: SsResponse<CookieInfo>?) {
                Logger.d(TAG, "modifyCookieSwitchStatus -> onResponse, body:${response?.body()}, log_id:${response?.body()?.logId}")

                if (response?.isSuccessful == true && response.body() != null) {
                    val result = response.body()
                    if (result!!.code == 0) {
                        callback?.onSuccess(result.toCookieResult())
                    } else {
                        callback?.onFailed(result.toCookieResult())
                    }
                } else {
                    callback?.onFailed(CookieResult(-1, "fail"))
                }
            }

            override fun onFailure(call: Call<CookieInfo>?, t: Throwable?) {
                Logger.d(TAG, "modifyCookieSwitchStatus -> onFailure, errorMsg:$t")
                val cookieResult = CookieResult(code = -3000, msg = t?.message)
                callback?.onFailed(cookieResult)
            }
        })
    }

}
