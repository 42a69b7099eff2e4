// Stand-in for the maker's JS bridge library (not served by any registry): answers one page call.
package bridge.wrapper_jsbridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import gsdk.library.wrapper_jsbridge.bo
import gsdk.library.wrapper_jsbridge.bq
import org.json.JSONObject
import sdk.wrapper_jsbridge.BridgeResult

/**
 * The context of one call from a page. A response is kept as the call's result; when the page
 * gave a callback id it is passed to the page's `<scheme>_callback(id, result)` function, unless
 * the call returns its result itself (returnsResult) and the response came before it returned.
 */
class BridgeCallContext @JvmOverloads constructor(
    override val webView: BridgeWebView?, private val callbackId: String?, returnsResult: Boolean = false
) : bq {
    @Volatile
    var result: JSONObject? = null
        private set
    private var returned = !returnsResult

    /** The result given so far, which the call returns; a later response goes to the callback. */
    @Synchronized
    fun returnResult(): JSONObject? {
        returned = true
        return result
    }

    override fun getActivity(): Activity? = webView?.getActivity()

    override fun d(): Activity? = getActivity()

    override fun a(result: bo) = respond(result.result)

    override fun respond(result: BridgeResult) {
        val json = JSONObject().put("code", result.code).put("message", result.message)
            .put("data", result.data ?: JSONObject())
        synchronized(this) {
            this.result = json
            if (!returned) return
        }
        val view = webView ?: return
        callbackId ?: return
        val script = "window.${BridgeDelegate.scheme()}_callback&&" +
            "window.${BridgeDelegate.scheme()}_callback(${JSONObject.quote(callbackId)},$json)"
        Handler(Looper.getMainLooper()).post { view.evaluateJavascript(script, null) }
    }
}
