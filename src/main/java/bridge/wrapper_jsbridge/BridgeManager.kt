/*
 * A process-wide entry point for the JavaScript bridge: module registration, attaching, detaching
 * and privilege calls go straight to BridgeModuleRegistry, while interface injection,
 * WebViewClient wrapping and message, request and url handling go to BridgeDelegate. Overloads
 * that take a plain WebView first convert it with BridgeDelegate.asBridgeWebView; the
 * BridgeWebView overloads pass it through as is. Each delivery call except handleUrl catches any
 * Exception, prints it and reports it through the located BridgeService when one exists. The
 * Boolean calls then return false. The three public hooks are shared, mutable, and null until set.
 */
package bridge.wrapper_jsbridge

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import bridge.wrapper_service_manager.ServiceLocator
import com.bytedance.sdk.bridge.annotation.BridgePrivilege
import com.bytedance.sdk.bridge.api.BridgeService

/**
 * JsBridge Manager: registers bridge modules and passes WebView messages and requests
 * on to the bridge.
 */
object BridgeManager {

    /**
     * Nullable and settable from anywhere; it stays null until a caller assigns it.
     */
    var messageCallback: MessageCallback<String>? = null

    var requestInterceptor: RequestInterceptor? = null

    var navigationInterceptor: NavigationInterceptor? = null

    /**
     * Looked up once, when the object is first used; it may be null, so every error report below
     * is guarded with ?.run and is skipped silently in that case.
     */
    private val bridgeService = ServiceLocator.get(BridgeService::class.java)

    /**
     * This overload forwards the lifecycle and passes null as the registry's third argument.
     */
    fun registerModule(bridgeModule: Any, lifecycle: Lifecycle) {
        BridgeModuleRegistry.registerModule(
            bridgeModule, lifecycle, null
        )
    }

    fun registerModule(bridgeModule: Any) {
        BridgeModuleRegistry.registerModule(bridgeModule)
    }

    /**
     * Two attachModule overloads exist so callers can hand over either a plain WebView or a
     * BridgeWebView without converting it themselves.
     */
    fun attachModule(bridgeModule: Any, webView: WebView) {

        BridgeModuleRegistry.attachModule(bridgeModule, webView)
    }

    fun attachModule(bridgeModule: Any, webView: BridgeWebView) {

        BridgeModuleRegistry.attachModule(bridgeModule, webView)
    }

    fun detachModule(bridgeModule: Any, webView: WebView) {

        BridgeModuleRegistry.detachModule(bridgeModule, webView)
    }

    @Deprecated(
        message = "Naming is not standardized, please refer to repalceWith.",
        replaceWith = ReplaceWith("unregisterJsBridgeWithWebView(webView: IWebView)")
    )
    fun detachModule(bridgeModule: Any, webView: BridgeWebView) {
        BridgeModuleRegistry.detachModule(bridgeModule, webView)
    }

    fun releaseWebView(webView: BridgeWebView) {

        BridgeModuleRegistry.releaseWebView(webView)
    }

    fun unbindModule(bridgeModule: Any, webView: WebView) {
        BridgeModuleRegistry.unbindModule(bridgeModule, webView)
    }

    fun registerPrivilege(event: String, @BridgePrivilege privilege: String) {

        BridgeModuleRegistry.registerPrivilege(event, privilege)
    }


    /**
     * Injects the bridge's JavaScript interface into the web view.
     */
    @JvmOverloads
    fun injectJavaScriptInterface(webView: WebView, lifecycle: Lifecycle? = null) {
        // Both the conversion and the injection are inside the try, so a failure in either is
        // caught and does not reach the caller.
        try {
            BridgeDelegate.injectJavaScriptInterface(

                BridgeDelegate.asBridgeWebView(
                    webView
                ), lifecycle
            )

        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(this@BridgeManager.TAG, "delegateJavaScriptInterface ${e.printStackTrace()}")
            }
        }
    }

    /**
     * Proxy webView
     */
    @JvmOverloads
    fun delegateWebViewClient(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle? = null) {
        try {
            BridgeDelegate.delegateWebViewClient(webView, client, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(TAG, "delegateWebView ${e.printStackTrace()}")
            }
        }
    }

    /**
     * Passes the url to the bridge; returns false if that failed.
     */
    @JvmOverloads
    fun delegateMessage(
        webView: WebView, url: String, lifecycle: Lifecycle? = null
    ): Boolean {
        // Returns whatever the delegate returns. A caller sees false both when the delegate
        // answers false and when it throws.
        return try {
            BridgeDelegate.delegateMessage(
                BridgeDelegate.asBridgeWebView(
                    webView
                ), url, lifecycle
            )
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(this@BridgeManager.TAG, "delegateMessage ${e.printStackTrace()}")
            }
            false
        }
    }

    /**
     * Takes the BridgeWebView directly, so no asBridgeWebView conversion happens before
     * delegating.
     */
    @JvmOverloads
    fun delegateMessage(
        webView: BridgeWebView, url: String, lifecycle: Lifecycle? = null
    ): Boolean {
        return try {
            BridgeDelegate.delegateMessage(webView, url, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(this@BridgeManager.TAG, "delegateMessage ${e.printStackTrace()}")
            }
            false
        }
    }

    /**
     * Injects the bridge's JavaScript interface into the web view.
     */
    @JvmOverloads
    fun injectJavaScriptInterface(webView: BridgeWebView, lifecycle: Lifecycle? = null) {
        try {
            BridgeDelegate.injectJavaScriptInterface(webView, lifecycle)

        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(this@BridgeManager.TAG, "delegateJavaScriptInterface ${e.printStackTrace()}")
            }
        }
    }

    /**
     * Passes the request to the bridge; returns false if that failed.
     */
    @JvmOverloads
    fun delegateRequest(request: BridgeRequest, bridgeContext: BridgeCallContext, lifecycle: Lifecycle? = null): Boolean {
        // A thrown exception is reported and turned into false, the same as the message overloads.
        return try {
            BridgeDelegate.delegateRequest(request, bridgeContext, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.run {
                this.reportErrorInfo(this@BridgeManager.TAG, "delegateRequest ${e.printStackTrace()}")
            }
            false
        }
    }

    /**
     * Not wrapped in try, unlike the other delegating calls, so exceptions from
     * BridgeDelegate.handleUrl propagate to the caller.
     */
    fun handleUrl(url: String): Boolean {
        return BridgeDelegate.handleUrl(url)
    }

    /**
     * Passed as the first argument of every reportErrorInfo call in this object.
     */
    const val TAG = "JsBridgeManager"
}
