/*
 * Service contract fetched through the module manager, whose registered implementation Lifecycle
 * casts to AdjustService; it covers named events with JSON params, analytics and payment events,
 * opened URIs, push tokens and reading the adid.
 */
package com.bytedance.ttgame.module.adjust.api

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import org.json.JSONObject

interface IAdjustService: IModuleApi {

    /**
     * All three arguments are nullable, unlike those of the other methods.
     */
    fun onEventWithAdjust(eventName: String?, eventToken: String?, eventParams: JSONObject?)

    fun sendAnalyticsEvent(activity: Context, eventName: String, eventParams: Bundle)

    fun sendPayAnalyticsEvent(activity: Context, currencyName: String, currencyAmount: Float, currency: String)

    fun appWillOpenUrl(uri: Uri, activity: Context)

    fun setPushToken(token: String, activity: Context)

    fun getAdid(): String
}
