// Stand-in for the maker's JS bridge library (not served by any registry): a call's context in a web view.
package sdk.wrapper_jsbridge

import bridge.wrapper_jsbridge.BridgeWebView
import bridge.wrapper_jsbridge.WebBridgeContext

/** The context of a bridge call made by a page in a web view, which it names. */
interface WebViewBridgeContext : WebBridgeContext {
    val webView: BridgeWebView?
}
