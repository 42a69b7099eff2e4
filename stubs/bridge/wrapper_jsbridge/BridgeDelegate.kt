// Stand-in for the maker's JS bridge library (not served by any registry): dispatches page calls to bridge modules.
package bridge.wrapper_jsbridge

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeParam
import gsdk.library.wrapper_jsbridge.bo
import org.json.JSONObject
import sdk.main.WebViewSafetyChecker
import sdk.wrapper_jsbridge.BridgeResult

/**
 * Pages reach the bridge modules in two ways: the JavaScript object named after the scheme
 * (`<scheme>.call(method, paramsJson, callbackId)`, returning the result JSON when the method
 * answered at once), or a navigation to `<scheme>://<method>?params=<json>&callback_id=<id>`.
 * The scheme is the bridge config's name, "nativeapp" when none is set. A method is found by its
 * BridgeMethod name; BridgeParam arguments come from the parameters ("__all_params__": all of
 * them), the BridgeContext argument is the call's context, and a returned BridgeResult (or bo)
 * answers the call. The page's whitelist check is the SDK's (WebViewSafetyChecker).
 */
object BridgeDelegate {

    fun scheme(): String = BridgeSdk.bridgeConfig.host ?: "nativeapp"

    fun asBridgeWebView(webView: WebView): BridgeWebView = WebViewWrapper(webView)

    fun handleUrl(url: String): Boolean = Uri.parse(url).scheme == scheme()

    fun delegateMessage(webView: BridgeWebView, url: String, lifecycle: Lifecycle?): Boolean {
        if (!handleUrl(url)) return false
        val uri = Uri.parse(url)
        val request = BridgeRequest(uri.host ?: "", JSONObject(uri.getQueryParameter("params") ?: "{}"),
            uri.getQueryParameter("callback_id"))
        if (BridgeManager.messageCallback?.handle(url, request) == true) return true
        return delegateRequest(request, BridgeCallContext(webView, request.callbackId), lifecycle)
    }

    fun injectJavaScriptInterface(webView: BridgeWebView, lifecycle: Lifecycle?) {
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun call(method: String, params: String?, callbackId: String?): String {
                val context = BridgeCallContext(webView, callbackId, true)
                delegateRequest(BridgeRequest(method, JSONObject(params ?: "{}"), callbackId), context, lifecycle)
                return context.returnResult()?.toString() ?: ""
            }
        }, scheme())
    }

    /** Bridge navigations go to delegateMessage; everything else goes on to the given client. */
    fun delegateWebViewClient(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) {
        val bridgeView = asBridgeWebView(webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                delegateMessage(bridgeView, request.url.toString(), lifecycle) ||
                    client?.shouldOverrideUrlLoading(view, request) == true

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                client?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                client?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                client?.onReceivedError(view, request, error)
            }
        }
    }

    /**
     * False when no registered module has the method or the lifecycle is destroyed. A page off the
     * web whitelist may call public methods only; a call without a parameter its method marks
     * required is refused.
     */
    fun delegateRequest(request: BridgeRequest, bridgeContext: BridgeCallContext, lifecycle: Lifecycle?): Boolean {
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return false
        val (module, method) = BridgeModuleRegistry.find(request.method, bridgeContext.webView) ?: return false
        if (BridgeModuleRegistry.privilege(request.method, method) != "public" &&
            !WebViewSafetyChecker.isAllowed(bridgeContext)) {
            bridgeContext.respond(BridgeResult.DEFAULT.permissionDenied())
            return true
        }
        method.parameterAnnotations.flatMap { it.filterIsInstance<BridgeParam>() }
            .firstOrNull { it.required && request.params.isNull(it.value) }?.let {
                bridgeContext.respond(BridgeResult.DEFAULT.failure("lack params: ${it.value}", JSONObject()))
                return true
            }
        val args = method.parameterAnnotations.mapIndexed { i, annotations ->
            if (annotations.any { it is BridgeContext }) bridgeContext
            else annotations.filterIsInstance<BridgeParam>().firstOrNull()?.let {
                if (it.value == "__all_params__") request.params
                else argument(request.params.opt(it.value), method.parameterTypes[i])
            } ?: argument(null, method.parameterTypes[i])
        }
        val result = method.invoke(module, *args.toTypedArray())
        if (result is BridgeResult) bridgeContext.respond(result)
        if (result is bo) bridgeContext.a(result)
        return true
    }

    /** A JSON value as the parameter's type; primitives default to 0/false. */
    private fun argument(value: Any?, type: Class<*>): Any? {
        val number = value as? Number
        return when (type) {
            Int::class.java, Int::class.javaObjectType -> number?.toInt() ?: 0
            Long::class.java, Long::class.javaObjectType -> number?.toLong() ?: 0L
            Double::class.java, Double::class.javaObjectType -> number?.toDouble() ?: 0.0
            Float::class.java, Float::class.javaObjectType -> number?.toFloat() ?: 0f
            Boolean::class.java, Boolean::class.javaObjectType -> value as? Boolean ?: false
            String::class.java -> if (value == null || value == JSONObject.NULL) null else value.toString()
            else -> if (type.isInstance(value)) value else null
        }
    }
}
