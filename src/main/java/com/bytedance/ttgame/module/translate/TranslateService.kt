/*
 * Implements three requests: plain translate, translate with a mime type, and a check for whether
 * texts need translating. Each method first answers an empty list at once with an empty success.
 * Otherwise it serialises the texts as a JSON array string, builds a fresh Retrofit client for the
 * GSDK server URL, adds the current language, and enqueues an asynchronous call. The matching
 * response callback then delivers the results and reports stats.
 */
package com.bytedance.ttgame.module.translate

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.translate.api.DetectTranslateCallback
import com.bytedance.ttgame.module.translate.api.ITranslateService
import com.bytedance.ttgame.module.translate.api.TranslateCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import g.optional.translate.TranslateApi
import g.optional.translate.TranslateStats

import org.json.JSONArray

class TranslateService: ITranslateService {
    override fun translate(originTexts: List<String>, callback: TranslateCallback) {
        // Empty input never reaches the network: the callback gets an empty list synchronously on
        // the calling thread, and stats record success code 0.
        if (originTexts.isEmpty()) {
            callback.onSuccess(emptyList())
            TranslateStats.stats.report(0)
            return
        }
        // JSONArray(listOf("a","b")).toString() yields ["a","b"], which is sent as the single
        // originText value.
        val originJson = JSONArray(originTexts)
        // Each !! throws NullPointerException if IRetrofitService or IMainInternalService is not
        // registered, and a new Retrofit instance is built on every call.
        ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(TranslateApi::class.java)
            .translate(
                originText = originJson.toString(),
                toLanguage = ModuleManager.getService(IMainInternalService::class.java)!!.getCurrentLanguage()
            ).enqueue(
                TranslateResponseCallback(
                    callback
                )
            )
    }

    /**
     * Same flow as translate, but mimeType is sent too, the language goes in the language
     * parameter instead of toLanguage, and replies go to TranslateWithMimeTypeCallback.
     */
    override fun translateWithMimeType(originTexts: List<String>, mimeType: String, callback: TranslateCallback) {
        // Same empty-list shortcut as translate, so no mime-type request is sent for no texts.
        if (originTexts.isEmpty()) {
            callback.onSuccess(emptyList())
            TranslateStats.stats.report(0)
            return
        }
        val originJson = JSONArray(originTexts)
        ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(TranslateApi::class.java)
            .translate(
                originText = originJson.toString(),
                language = ModuleManager.getService(IMainInternalService::class.java)!!.getCurrentLanguage(),
                mimeType = mimeType
            ).enqueue(TranslateWithMimeTypeCallback(
                    callback
                )
            )
    }

    /**
     * Checks which texts need translating; DetectTranslateResponseCallback negates each returned
     * flag before it reaches the caller.
     */
    override fun needTranslate(originTexts: List<String>, callback: DetectTranslateCallback) {
        // An empty list gets an empty result and a success report without any request.
        if (originTexts.isEmpty()) {
            callback.onSuccess(emptyList())
            TranslateStats.stats.report(0)
            return
        }
        val originJson = JSONArray(originTexts)
        ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(TranslateApi::class.java)
            .needTranslate(
                originJson.toString(),
                language = ModuleManager.getService(IMainInternalService::class.java)!!.getCurrentLanguage()
            ).enqueue(
                DetectTranslateResponseCallback(
                    callback
                )
            )
    }

}
