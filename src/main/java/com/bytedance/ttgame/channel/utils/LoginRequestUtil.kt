/*
 * Verifies a ticket with the account server and reports the outcome through a caller-supplied
 * ILoginVerifyByToken. requestLoginWithToken first runs prepareLogin to mark the login way as
 * token and send the login event, then stores the callback in companion state. It then builds a
 * LoginApi client on the channel server URL and enqueues the request asynchronously. isFail judges
 * the response, and resultWhenFail wraps each failure into a UserInfoResult, always with code
 * -103001.
 */
package com.bytedance.ttgame.channel.utils

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.api.LoginApi
import com.bytedance.ttgame.channel.account.bean.TokenBean
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import java.util.Arrays

import timber.log.Timber

class LoginRequestUtil {
    companion object{
        const val TAG = "account_service"
        /**
         * This is shared across calls: each request replaces it, and every pending response
         * reports to whichever callback was stored last.
         */
        var mLoginCallback: ILoginVerifyByToken? = null

        fun requestLoginWithToken(token: String?, callback: ILoginVerifyByToken) {
            // This runs before the token check, so the login event is sent even when the token is
            // null and the request is rejected.
            LoginRequestUtil.prepareLogin()
            mLoginCallback = callback
            // A null token and a missing retrofit service are reported synchronously, before
            // requestLoginWithToken returns.
            if (token == null) {
                Timber.e("token is null in requestLoginWithToken")
                mLoginCallback?.onFailed(resultWhenFail(-103001, "token is null."))
                return
            }
            val retrofitService = ModuleManager.getService(
                IRetrofitService::class.java
            ) ?: run {
                mLoginCallback?.onFailed(resultWhenFail(-103001, "retrofitService is null."))
                return
            }
            val client: LoginApi = retrofitService.createNewRetrofit(
                ChannelConstants.BSDK_SERVER_URL
            )
                .create(LoginApi::class.java)
            val mainInternalService  = ModuleManager.getService(
                IMainInternalService::class.java
            )!!
            val sdkConfig = ModuleManager.getService(
                IMainInternalService::class.java
            )!!
            // The server receives the token as verify_ticket under the fixed remote_device_login
            // scene, with need_bind_mobile set to 0.
            val request = client.loginWithToken(
                true, mapOf(
                    "verify_ticket" to token,
                    "scene" to "remote_device_login",
                    "aid" to mainInternalService.sdkConfig.appId,
                    "device_id" to sdkConfig.deviceId,
                    "need_bind_mobile" to 0
                )
            )
            // These methods run after requestLoginWithToken has returned, so they read
            // mLoginCallback at that later time.
            request.enqueue(object : Callback<TokenBean?> {
                override fun onFailure(call: Call<TokenBean?>?, t: Throwable?) {
                    Timber.tag(TAG)
                        .e("login with token request failed, reason: %s", Arrays.toString(t!!.stackTrace))
                    mLoginCallback?.onFailed(resultWhenFail(-103001, "Network Error."))
                }

                override fun onResponse(call: Call<TokenBean?>?, response: SsResponse<TokenBean?>?) {
                    Timber.tag(TAG).d(response?.body()?.message)
                    if (isFail(response)) {
                        Timber.tag(TAG).e("login with token request failed, reason: response is null:${response?.body()==null}")
                        // When the body carries data, its errorCode and description become the
                        // detailed error. Otherwise, including a body that exists but has null
                        // data, -1 with "response is null" is used.
                        response?.body()?.data?.let {
                            mLoginCallback?.onFailed(resultWhenFail(-103001, "Network Error.",
                                it.errorCode, it.description))
                        }?:let {
                            mLoginCallback?.onFailed(resultWhenFail(-103001, "Network Error.", -1, "response is null"))
                        }
                    } else {
                        mLoginCallback?.onSuccess()
                    }
                }

            })
        }

        private fun prepareLogin() {
            val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
            // setLoginId runs only when uiFlag is not already -1. After that, uiFlag is reset to 0
            // and loginWay is set to token before the event below reads it.
            gameSdkConfigService?.run {
                if (gameSdkConfigService.uiFlag != -1) {
                    gameSdkConfigService.setLoginId()
                }
                gameSdkConfigService.uiFlag = 0
                gameSdkConfigService.loginWay = "token"
            }?:Timber.e("IGameSdkConfigService is null")
            // If the config service is missing, sendLogin receives null as the login way.
            AppLogEventUtils.sendLogin(gameSdkConfigService?.loginWay, null)
        }

        /**
         * 是否请求失败
         */
        private fun isFail(response: SsResponse<TokenBean?>?): Boolean {
            val body = response?.body()
            // This counts as a failure if there is no body, the HTTP status is not successful, or
            // the message is not exactly "success". For example, a 200 response whose message is
            // "error" counts as failed.
            return body == null || false == response?.isSuccessful || "success" != body.message
        }

        private fun resultWhenFail(
            gpamasErrorCode: Int,
            message: String?
        ): UserInfoResult {
            return resultWhenFail(gpamasErrorCode, message, null, null)
        }

        private fun resultWhenFail(
            gpamasErrorCode: Int,
            message: String?,
            errorCode: Int?,
            errorMessage: String?
        ): UserInfoResult {
            val result = UserInfoResult()
            // Without a detailed code, the two-argument GSDKError is built, so no extra code or
            // message is passed.
            if(errorCode == null){
                result.gsdkError= GSDKError(gpamasErrorCode,message)
            }else {
                result.gsdkError = GSDKError(gpamasErrorCode, message, errorCode, errorMessage)
            }
            return result
        }
    }
    /**
     * onSuccess carries no data, and every failure path in requestLoginWithToken, local checks
     * included, goes to onFailed.
     */
    interface ILoginVerifyByToken{
        fun onSuccess()
        fun onFailed(error: UserInfoResult)
    }
}
