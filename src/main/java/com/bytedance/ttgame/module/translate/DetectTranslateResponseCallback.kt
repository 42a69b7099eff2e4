/*
 * Turns a reply on whether texts need translating into calls on a DetectTranslateCallback, and
 * reports each outcome to TranslateStats. Each reply takes exactly one branch: success, a server
 * failure with the body's code and message, or the network-failure path.
 */
package com.bytedance.ttgame.module.translate

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.module.translate.api.DetectTranslateCallback

import g.optional.translate.DetectTranslateResponse
import g.optional.translate.TranslateStats

class DetectTranslateResponseCallback(
    private val callback: DetectTranslateCallback
) : Callback<DetectTranslateResponse> {

    override fun onResponse(
        call: Call<DetectTranslateResponse>?,
        response: SsResponse<DetectTranslateResponse>?
    ) {
        // Success requires an HTTP success and a body code of 0; any other code falls through to
        // the server-failure branch.
        if (response != null && response.isSuccessful && response.body().code == 0) {
            // Each result is negated, so server values [true, false] reach the callback as [false,
            // true]; missing data or results gives an empty list.
            callback.onSuccess(
                (response.body().data?.results?.map { !it }) ?: emptyList()
            )
            TranslateStats.stats.report(0)
        } else if (response != null && response.body() != null) {
            callback.onFail(response.body().code, response.body().message)
            TranslateStats.stats.report(1, response.body().code, response.body().message)
        } else {
            // With no response or no body, -3000 is reported as a network error.
            callback.onFail()
            TranslateStats.stats.report(1, -3000, "network error")
        }

    }

    /**
     * A transport failure is handled the same way as a missing response.
     */
    override fun onFailure(call: Call<DetectTranslateResponse>?, t: Throwable?) {
        callback.onFail()
        TranslateStats.stats.report(1, -3000, "network error")
    }
}
