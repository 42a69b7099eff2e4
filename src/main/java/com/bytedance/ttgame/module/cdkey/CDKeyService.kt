/*
 * Runs CD key and gift exchanges. Each call checks its input and the login locally, posts through
 * CDKeyApi, then maps the answer to the caller's callback. Every failure, local or remote, goes
 * through one fail lambda, which first reports STATUS_ERROR with the code and message to
 * CdKeyMonitor and then calls the callback; success reports STATUS_SUCCESS before calling it. No
 * state is kept between calls, and a new CDKeyApi is built for each request.
 */
package com.bytedance.ttgame.module.cdkey

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.cdkey.api.ACTIVITY_ID
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult
import com.bytedance.ttgame.module.cdkey.api.DEFICIENCY_ACCESSTOKEN
import com.bytedance.ttgame.module.cdkey.api.DEFICIENCY_ACCESSTOKEN_MSG
import com.bytedance.ttgame.module.cdkey.api.DEFICIENCY_ACTIVITY_ID
import com.bytedance.ttgame.module.cdkey.api.DEFICIENCY_PROCESS_ID
import com.bytedance.ttgame.module.cdkey.api.FIELD_DEFICIENCY
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService
import com.bytedance.ttgame.module.cdkey.api.NET_ERROR
import com.bytedance.ttgame.module.cdkey.api.NOT_ACTIVITY
import com.bytedance.ttgame.module.cdkey.api.NOT_ACTIVITY_MSG
import com.bytedance.ttgame.module.cdkey.api.PROCESS_ID
import com.bytedance.ttgame.module.cdkey.api.RESPONSE_EXCEPTION
import com.bytedance.ttgame.module.cdkey.api.RESPONSE_EXCEPTION_MSG
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import sdk.main.CdKeyMonitor

/**
 * CD key and gift exchange on the game server, for the logged-in user (its access token); each
 * outcome is reported to the SDK monitor.
 */
class CDKeyService : ICDKeyService {

    /**
     * Builds a CDKeyApi on GSDK_SERVER_URL from the registered IRetrofitService; the !! throws if
     * that service is not registered.
     */
    private fun api(): CDKeyApi = ModuleManager.getService(IRetrofitService::class.java)!!
        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CDKeyApi::class.java)

    /**
     * True only for a non-empty access token; a missing config service gives null, which counts as
     * logged out.
     */
    private fun loggedIn() = !ModuleManager.getService(IGameSdkConfigService::class.java)?.accessToken.isNullOrEmpty()

    override fun cdkeyExchange(info: CDKeyInfo, callback: ICDKeyService.CDKeyExchangeCallback) {
        // Each failure reaches the monitor first and then onFail, with a new result that holds the
        // code and message.
        val fail = { code: Int, message: String? ->
            CdKeyMonitor.reportResult(CdKeyMonitor.STATUS_ERROR, code, message)
            callback.onFail(CDkeyExchangeResult(code, message))
        }
        // Checked before any request, so no call is sent without a token.
        if (!loggedIn()) {
            fail(DEFICIENCY_ACCESSTOKEN, DEFICIENCY_ACCESSTOKEN_MSG)
            return
        }
        // The answer arrives later through enqueue, and this method returns at once.
        api().exchange(true, info.cdKey, info.roleId, info.serverId).enqueue(object : Callback<CDkeyExchangeResult> {
            override fun onResponse(call: Call<CDkeyExchangeResult>, response: SsResponse<CDkeyExchangeResult>) {
                val body = response.body()
                when {
                    // A missing body is reported as RESPONSE_EXCEPTION rather than with a server
                    // code.
                    body == null -> fail(RESPONSE_EXCEPTION, RESPONSE_EXCEPTION_MSG)
                    // A non-zero server code passes on as it is with the server's message; for
                    // example, code 5 reaches onFail as 5.
                    body.code != 0 -> fail(body.code, body.message)
                    else -> {
                        CdKeyMonitor.reportResult(CdKeyMonitor.STATUS_SUCCESS)
                        // On success the server's own result object is handed over, not a new one.
                        callback.onSuccess(body)
                    }
                }
            }

            // Transport errors use NET_ERROR with the throwable's message, which may be null.
            override fun onFailure(call: Call<CDkeyExchangeResult>, t: Throwable) = fail(NET_ERROR, t.message)
        })
    }

    /**
     * Checks run in order (activity id, process id, login) and stop at the first failure; with
     * both ids empty, only DEFICIENCY_ACTIVITY_ID is reported.
     */
    override fun gmGiftExchange(info: GMUserInfo, callback: ICDKeyService.ExchangeCallback) {
        // Unlike in cdkeyExchange, a null message is replaced here by an empty string before
        // onFailed.
        val fail = { code: Int, message: String? ->
            CdKeyMonitor.reportResult(CdKeyMonitor.STATUS_ERROR, code, message)
            callback.onFailed(code, message ?: "")
        }
        when {
            // return fail(...) leaves the method, since fail returns Unit.
            info.activityId.isNullOrEmpty() -> return fail(FIELD_DEFICIENCY, DEFICIENCY_ACTIVITY_ID)
            info.processId.isNullOrEmpty() -> return fail(FIELD_DEFICIENCY, DEFICIENCY_PROCESS_ID)
            !loggedIn() -> return fail(DEFICIENCY_ACCESSTOKEN, DEFICIENCY_ACCESSTOKEN_MSG)
        }
        // The activity id, the process id and from_H5 are always sent.
        val params = mutableMapOf<String, Any>(ACTIVITY_ID to info.activityId, PROCESS_ID to info.processId,
            "from_H5" to info.isFromH5)
        // Optional fields are added only when non-null; an empty string is still sent.
        info.serverId?.let { params["server_id"] = it }
        info.roleID?.let { params["role_id"] = it }
        info.fromSource?.let { params["from_source"] = it }
        api().giftExchange(true, params).enqueue(object : Callback<GMGiftExchangeResult> {
            override fun onResponse(call: Call<GMGiftExchangeResult>, response: SsResponse<GMGiftExchangeResult>) {
                val body = response.body()
                when {
                    // && binds tighter than ||, so this branch covers a null body, or code 0 with
                    // null data; code 3 with null data falls through to the next branch instead.
                    body == null || body.code == 0 && body.data == null -> fail(RESPONSE_EXCEPTION, RESPONSE_EXCEPTION_MSG)
                    body.code != 0 -> fail(body.code, body.message)
                    // data is non-null here, because code 0 with null data was caught above; a
                    // missing process is reported as NOT_ACTIVITY.
                    body.data.process == null -> fail(NOT_ACTIVITY, NOT_ACTIVITY_MSG)
                    else -> {
                        CdKeyMonitor.reportResult(CdKeyMonitor.STATUS_SUCCESS)
                        // Only the data part reaches onSuccess.
                        callback.onSuccess(body.data)
                    }
                }
            }

            // Network failures map the same way as in cdkeyExchange.
            override fun onFailure(call: Call<GMGiftExchangeResult>, t: Throwable) = fail(NET_ERROR, t.message)
        })
    }
}
