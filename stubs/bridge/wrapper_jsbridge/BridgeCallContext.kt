// Stand-in for the maker's JS bridge library (not served by any registry): answers one page call.
package bridge.wrapper_jsbridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import sdk.wrapper_jsbridge.BridgeResult
import sdk.wrapper_jsbridge.WebViewBridgeContext

/**
 * The context of one call from a page. A response is kept as the call's result and, when the page
 * gave a callback id, passed to the page's `<scheme>_callback(id, result)` function.
 */
class BridgeCallContext(override val webView: BridgeWebView?, private val callbackId: String?) : WebViewBridgeContext {
    @Volatile
    var result: JSONObject? = null
        private set

    override fun getActivity(): Activity? = webView?.getActivity()

    override fun respond(result: BridgeResult) {
        val json = JSONObject().put("code", result.code).put("message", result.message)
            .put("data", result.data ?: JSONObject())
        this.result = json
        val view = webView ?: return
        callbackId ?: return
        val script = "window.${BridgeDelegate.scheme()}_callback&&" +
            "window.${BridgeDelegate.scheme()}_callback(${JSONObject.quote(callbackId)},$json)"
        Handler(Looper.getMainLooper()).post { view.evaluateJavascript(script, null) }
    }
}
