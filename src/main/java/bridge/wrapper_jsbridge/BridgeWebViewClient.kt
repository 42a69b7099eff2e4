package bridge.wrapper_jsbridge

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Drops the cached entry for a page's url when that page starts loading.
 */
object BridgeWebViewClient : WebViewCallbacks {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        return super.shouldOverrideUrlLoading(view, url)
    }


    /**
     * Runs the default callback first, then drops the url's cached entry so the new load does not
     * reuse it; a null or empty url has no entry to drop.
     */
    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        super.onPageStarted(view, s, bitmap)
        if (!s.isNullOrEmpty()) {
            BridgeSessionHolder.evict(s)
        }
    }
}
