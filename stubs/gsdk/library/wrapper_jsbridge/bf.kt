// Stand-in for the maker's JS bridge library (not served by any registry): events to a page under the name the newer generation's modules use.
package gsdk.library.wrapper_jsbridge

import android.webkit.WebView
import bridge.wrapper_jsbridge.JsEventSender
import org.json.JSONObject

/** bf.a.a(event, params, webView) sends an event to the page (JsEventSender). */
class bf {
    companion object a {
        fun a(event: String, params: JSONObject?, webView: WebView) {
            JsEventSender.send(event, params, webView)
        }
    }
}
