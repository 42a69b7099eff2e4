/*
 * Handles replies to the mime-type translate request the same way TranslateResponseCallback
 * handles plain ones. It maps translations to TranslateModel pairs for a TranslateCallback and
 * reports each outcome to TranslateStats. A successful reply with body code 0 delivers the list, a
 * body with any other outcome passes its code and message to onFail, and a null response or body
 * is treated as a network failure.
 */
package com.bytedance.ttgame.module.translate

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.module.translate.api.TranslateCallback
import com.bytedance.ttgame.module.translate.api.TranslateModel

import g.optional.translate.TranslateResponse
import g.optional.translate.TranslateStats

class TranslateWithMimeTypeCallback(
    private val callback: TranslateCallback
) : Callback<TranslateResponse> {

    override fun onResponse(
        call: Call<TranslateResponse>?,
        response: SsResponse<TranslateResponse>?
    ) {
        if (response != null && response.isSuccessful && response.body().code == 0) {
            callback.onSuccess(
                (response.body().data?.translations?.map {
                    // The source text and its translation are paired per entry, in the order the
                    // server returns them.
                    TranslateModel(it.originText, it.translatedText)
                }) ?: listOf()
            )
            TranslateStats.stats.report(0)
        } else if (response != null && response.body() != null) {
            callback.onFail(response.body().code, response.body().message)
            TranslateStats.stats.report(1, response.body().code, response.body().message)
        } else {
            // No response or body reaches onFail with no arguments and is reported as -3000.
            callback.onFail()
            TranslateStats.stats.report(1, -3000, "network error")
        }

    }

    /**
     * A transport failure goes down the same network-failure path as a missing response.
     */
    override fun onFailure(call: Call<TranslateResponse>?, t: Throwable?) {
        callback.onFail()
        TranslateStats.stats.report(1, -3000, "network error")
    }
}
