// Stand-in for the maker's JS bridge library (not served by any registry): a web view the bridge talks to.
package bridge.wrapper_jsbridge

import android.app.Activity

/** A web view as the bridge sees it (WebViewWrapper adapts android.webkit.WebView). */
interface BridgeWebView {
    fun getActivity(): Activity?

    fun getUrl(): String?

    fun loadUrl(url: String)

    /** callback: an android.webkit.ValueCallback for the script's result, or null. */
    fun evaluateJavascript(script: String, callback: Any?)

    fun addJavascriptInterface(bridgeObject: Any, name: String)
}
