// Stand-in for the maker's JS bridge library (not served by any registry): events to the page.
package bridge.wrapper_jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.json.JSONObject

/** Sends an event to the page: its `<scheme>_event(name, params)` function is called on the main thread. */
object JsEventSender {

    fun send(event: String, params: JSONObject?, webView: WebView) {
        sendEvent(event, params, BridgeDelegate.asBridgeWebView(webView))
    }

    fun sendEvent(event: String, params: JSONObject?, webView: BridgeWebView): Boolean {
        val function = "window.${BridgeDelegate.scheme()}_event"
        val script = "$function&&$function(${JSONObject.quote(event)},${params ?: JSONObject()})"
        Handler(Looper.getMainLooper()).post { webView.evaluateJavascript(script, null) }
        return true
    }
}
