/*
 * Bridge handler that gates and forwards JS bridge calls for WebView containers. isAllowed takes
 * the current page URL through getContextData and checks it with DomainWhitelist. handleBridgeCall
 * sends an event with its params to the same WebView through JsEventSender. A null context, a
 * context of another type or a missing WebView gives null or false.
 */
package sdk.main

import android.text.TextUtils
import bridge.wrapper_jsbridge.JsEventSender
import bridge.wrapper_jsbridge.WebBridgeContext
import sdk.wrapper_jsbridge.WebViewBridgeContext
import com.bytedance.ttgame.module.webview.WebViewService
import org.json.JSONObject

object WebViewSafetyChecker : BridgeHandler {

    override fun isAllowed(bridgeContext: WebBridgeContext?): Boolean {
        val url: String? = getContextData(bridgeContext)
        // A null or empty URL logs a warning and denies the call.
        return if (!TextUtils.isEmpty(url)) {
            val good: Boolean = DomainWhitelist.isSafeDomain(url)
            good
        } else {
            WebViewService.logUtil?.w("isSafeIdentification", "false")
            false
        }
    }

    override fun <T> getContextData(bridgeContext: WebBridgeContext?): T? {
        if (bridgeContext != null) {
            //web容器是webview
            if (bridgeContext is WebViewBridgeContext) {
                val realWebView = bridgeContext.webView ?: return null
                // Gives the WebView's current url, which isAllowed reads as a String.
                return (realWebView.url as? T?)
            }
        }
        return null
    }

    override fun handleBridgeCall(bridgeContext: WebBridgeContext?, event: String, params: JSONObject): Boolean {
        if (bridgeContext != null) {
            if (bridgeContext is WebViewBridgeContext) {
                val webview = bridgeContext.webView ?: return false
                // Returns whatever JsEventSender reports for the send.
                return JsEventSender.sendEvent(event, params, webview)
            }
        }
        return false
    }

}
