/*
 * Calls the minors payment limit endpoints and reports each outcome to an IMinorsCallback. Every
 * function builds a new Retrofit client for ChannelConstants.GSDK_SERVER_URL, enqueues one
 * asynchronous request and maps the reply. A body whose isSuccess holds becomes onSuccess,
 * carrying data for getters and null for setters, and anything else becomes onFailed. The
 * deprecated pair also sends the uniqueId from IGameSdkConfigService as sdk_open_id, plus a server
 * id. The v2 pair sends only country.
 */
package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

object MinorsLimitImpl {
/**
 * callback may be null, in which case the result is discarded.
 */
@Deprecated("since:3.1.0.0版本")
fun setMinorLimit(
    country: String,
    serverId: String,
    content: String,
    callback: IMinorsCallback?
) {
    // Both services are dereferenced with !!, so a missing service throws here before any request
    // is made, and the callback is never invoked.
    val minorApi = ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(IMinorsApi::class.java)

    val call = minorApi.setMinorsLimit(country,
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId,
        serverId,
        content)

    call.enqueue(object : Callback<MinorsLimitResponse> {
        // Transport failures report code -1 with the throwable's localized message, which can be
        // null.
        override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
            callback?.onFailed(-1, t?.localizedMessage);
        }

        override fun onResponse(
            call: Call<MinorsLimitResponse>?,
            response: SsResponse<MinorsLimitResponse>?
        ) {
            val responseBody = response?.body()

            // A parsed body that fails isSuccess goes to onFailed with its own values. For
            // example, code 0 with message "ok" reports onFailed(0, "ok").
            if (responseBody != null && responseBody.isSuccess()) {
                callback?.onSuccess(null);
            } else {
                // A null response or body reports -1 and "unknown message".
                callback?.onFailed(responseBody?.code ?: -1, responseBody?.message ?: "unknown message")
            }
        }

    })
}

@Deprecated("since:3.1.0.0版本")
fun getMinorLimit(
    country: String,
    serverId: String,
    callback: IMinorsCallback?
) {
    val minorApi = ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        .create(IMinorsApi::class.java)

    val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId

    val call = minorApi.getMinorsLimit(country, uniqueId,serverId)

    call.enqueue(object : Callback<MinorsLimitResponse> {
        override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
            callback?.onFailed(-1, t?.localizedMessage);
        }

        override fun onResponse(
            call: Call<MinorsLimitResponse>?,
            response: SsResponse<MinorsLimitResponse>?
        ) {
            val responseBody = response?.body()

            if (responseBody != null && responseBody.isSuccess()) {
                // Getters hand the raw data string from the response to the callback.
                callback?.onSuccess(responseBody.data);
            } else {
                callback?.onFailed(responseBody?.code ?: -1, responseBody?.message ?: "unknown message")
            }
        }

    })
}

/**
 * Queries the v2 path by country only, building a fresh client as the deprecated functions do.
 */
fun getV2MinorLimit(country: String, callback: IMinorsCallback?) {
    val minorApi =
        ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(IMinorsApi::class.java)

    minorApi.getV2MinorsLimit(country)
        .enqueue(object : Callback<MinorsLimitResponse> {
            override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
                callback?.onFailed(-1, t?.localizedMessage);
            }

            override fun onResponse(
                call: Call<MinorsLimitResponse>?,
                response: SsResponse<MinorsLimitResponse>?
            ) {
                val responseBody = response?.body()

                if (responseBody != null && responseBody.isSuccess()) {
                    callback?.onSuccess(responseBody.data);
                } else {
                    callback?.onFailed(
                        responseBody?.code ?: -1,
                        responseBody?.message ?: "unknown message"
                    )
                }
            }

        })
}

/**
 * Posts content for the country to the v2 path; success passes null, so no data comes back.
 */
fun setV2MinorLimit(country: String, content: String, callback: IMinorsCallback?) {
    val minorApi =
        ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(IMinorsApi::class.java)


    minorApi.setV2MinorsLimit(
        country,
        content
    ).enqueue(object : Callback<MinorsLimitResponse> {
        override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
            callback?.onFailed(-1, t?.localizedMessage);
        }

        override fun onResponse(
            call: Call<MinorsLimitResponse>?,
            response: SsResponse<MinorsLimitResponse>?
        ) {
            val responseBody = response?.body()

            if (responseBody != null && responseBody.isSuccess()) {
                callback?.onSuccess(null);
            } else {
                callback?.onFailed(
                    responseBody?.code ?: -1,
                    responseBody?.message ?: "unknown message"
                )
            }
        }

    })
}
}
