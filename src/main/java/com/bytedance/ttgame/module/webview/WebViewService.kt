package com.bytedance.ttgame.module.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.bridge.base.BridgeService
import com.bytedance.ttgame.module.webview.api.ErrorResponse
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext

/**
 * The webview module's service: sets up the JS bridge when the module starts, and opens pages in
 * the device's browser.
 */
class WebViewService : IWebViewService {

    companion object {
        /** The module's logger, created by initBridge. */
        @JvmField
        var logUtil: IModuleLogger? = null

        /** The signed-in user, as web pages see it. */
        var bsdkUserInfo: BsdkUserInfoContext? = null
    }

    fun initBridge() {
        logUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.newModuleLogger("gsdk_webview_serivce")
        BridgeService.init()
    }

    override fun showWebView(context: Context?, title: String?, url: String?, callback: IWebViewErrorCodeCallback?) =
        showWebView(context, title, url, null, callback)

    /** A page that cannot be opened is reported to the callback with code -1. */
    override fun showWebView(
        context: Context?, title: String?, url: String?, bundle: Bundle?, callback: IWebViewErrorCodeCallback?
    ) {
        val uri = url?.let { Uri.parse(it) }
        if (context == null || uri?.scheme.isNullOrEmpty()) {
            callback?.onErrorResponse(ErrorResponse(-1, "cannot open url: $url"))
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            callback?.onErrorResponse(ErrorResponse(-1, "no app opens url: $url"))
        }
    }

    override fun showWebViewWithCallback(
        context: Context?, title: String?, url: String?, bundle: Bundle?, exitCallback: IExitWebViewCallback?,
        errorCallback: IWebViewErrorCodeCallback?, customCallback: IExecuteCustomCallback?
    ) = showWebView(context, title, url, bundle, errorCallback)
}
