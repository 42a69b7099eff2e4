/*
 * Wraps the JS bridge SDK and the domain whitelist behind one object. init configures and starts
 * the bridge, then calls getWhiteList, which asynchronously fetches the whitelist and hands the
 * reply to WhiteListCallback. That callback fills DomainWhitelist and caches the list in shared
 * preferences, and hasWhiteList checks both of these. URL checks and message delivery are passed
 * to DomainWhitelist and BridgeManager.
 */
package com.bytedance.ttgame.module.bridge.base

import android.webkit.WebView
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.bridge.api.IBridgeApi
import com.bytedance.ttgame.module.webview.WebViewService
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import sdk.main.BridgeModuleRegistry
import sdk.main.DomainWhitelist
import sdk.main.MonitorUtil
import sdk.main.SdkEntry
import sdk.wrapper_commonmonitor.CommonMonitor
import bridge.wrapper_jsbridge.BridgeManager
import bridge.wrapper_jsbridge.BridgeSdk
import bridge.wrapper_jsbridge.BridgeSwitchConfig
import org.json.JSONObject

object BridgeService {

    var bsdkUserInfo: BsdkUserInfoContext? = null

    /**
     * True as soon as either the in-memory list or the copy persisted under "bridge_white_list"
     * exists, so a cached list counts even before this session's fetch returns.
     */
    fun hasWhiteList(): Boolean {
        if (DomainWhitelist.whiteList != null) {
            return true
        }
        // Fall back to the list cached by a previous fetch
        val setService = ModuleManager.getService(IMainInternalService::class.java)
        // Throws if no IMainInternalService is registered.
        return SpUtil.getSharedPreferenceList("bridge_white_list", setService!!.getAppContext()) != null
    }

    fun isSafeDomain(url: String?): Boolean {
        return DomainWhitelist.isSafeDomain(url)
    }

    /**
     * Any exception from module registration or SDK initialization is only printed, so the
     * whitelist fetch still runs.
     */
    fun init() {
        val config = BridgeSwitchConfig.Builder().withEnabled(false).withCacheable(true).build()
        BridgeSdk.setBridgeConfigLegacy(config)
        try {
            val registry = BridgeModuleRegistry.getInstance()
            registry.registerModules()
            SdkEntry.getInstance().initialize()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Passing true makes WhiteListCallback skip failure monitoring for this startup fetch.
        getWhiteList(true)
    }

    /**
     * Builds a fresh Retrofit client for the GSDK server on every call and returns at once; the
     * result arrives only through WhiteListCallback.
     */
    fun getWhiteList(isInit: Boolean) {
        val setService = ModuleManager.getService(IRetrofitService::class.java)!!
        val retrofitService = setService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        retrofitService.create(IBridgeApi::class.java)
            .fetchBridgeWhiteList(true, "/gsdk/web/whitelist").apply {
                WebViewService.logUtil?.d("getWhiteList", "execute getWhitelist")
                enqueue(WhiteListCallback(isInit))
            }
    }

    /**
     * Sends the same "white_list_fail" event and parameters to both CommonMonitor and the SDK
     * monitor service; any exception is caught and printed, so callers never see it.
     */
    internal fun whiteBridgeMonitor(code: Int, message: String?, status: Int, url: String?) {
        try {
            val params = JSONObject()
            params.put("msg", message)
            params.put("status", status)
            params.put("url", url)
            CommonMonitor.reportEvent(
                "white_list_fail",
                MonitorUtil.codeParam(code),
                MonitorUtil.emptyParam(),
                MonitorUtil.jsonParam(params)
            )

            // The nullable cast and safe call skip this second report when no
            // ISdkMonitorLogService is registered.
            val sdkMonitor = ModuleManager.getService(
                ISdkMonitorLogService::class.java
            ) as ISdkMonitorLogService?
            sdkMonitor?.monitorEvent(
                "white_list_fail",
                MonitorUtil.codeParam(code),
                MonitorUtil.emptyParam(),
                MonitorUtil.jsonParam(params)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null URL returns false without consulting BridgeManager.
     */
    fun canHandleUrl(url: String?): Boolean {
        if (url == null) return false
        return BridgeManager.handleUrl(url)
    }

    fun delegateMessage(webView: WebView, url: String): Boolean {
        return BridgeManager.delegateMessage(webView, url)
    }
}
