// Stand-in for the maker's JS bridge library (not served by any registry): a call's context under the name the newer generation's modules use.
package gsdk.library.wrapper_jsbridge

import android.app.Activity
import sdk.wrapper_jsbridge.WebViewBridgeContext

/** The context of a page's bridge call: d() is the page's activity, a(result) answers the call. */
interface bq : WebViewBridgeContext {
    fun d(): Activity?

    fun a(result: bo)
}
