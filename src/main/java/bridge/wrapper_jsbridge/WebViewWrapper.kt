package bridge.wrapper_jsbridge

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

/**
 * Android 传统 WebView 的 BridgeWebView 适配实现。
 */
class WebViewWrapper(webview: WebView) : BridgeWebView {
    // 使用弱引用持有 WebView，避免阻止其被回收。
    private val webViewRef = WeakReference(webview)

    /**
     * A context that only wraps an Activity, such as a ContextWrapper, is not unwrapped here, so
     * this also returns null for it.
     */
    override fun getActivity(): Activity? {
        // 通过 WebView 上下文反查 Activity，上下文不是 Activity 时返回 null。
        val context = webViewRef.get()?.context
        return if (context is Activity) {
            context
        } else {
            null
        }
    }

    override fun getUrl(): String? {
        // 返回当前 WebView 的 URL，WebView 已被回收时返回 null。
        return webViewRef.get()?.url
    }

    override fun loadUrl(url: String) {
        // WebView 仍存在时加载指定 URL。
        webViewRef.get()?.loadUrl(url)
    }

    /**
     * The callback is typed Any so the interface need not depend on WebView types; any other
     * object is dropped rather than rejected.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun evaluateJavascript(script: String, callback: Any?) {
        // 在 WebView 中执行 JS 脚本，回调不是 ValueCallback 时不传回调。
        if (callback is ValueCallback<*>) {
            // 接口中回调类型为 Any，这里转成 WebView 需要的回调类型。
            webViewRef.get()?.evaluateJavascript(script, callback as ValueCallback<String?>)
        } else {
            // With a null callback the script still runs, but its result is discarded.
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    /**
     * The lint suppression covers only this call; which methods the page can reach depends on the
     * bridge object passed in.
     */
    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(bridgeObject: Any, name: String) {
        // 把桥对象注入 WebView 的 JS 上下文，让页面可以通过约定入口访问原生能力。
        webViewRef.get()
            ?.addJavascriptInterface(bridgeObject, name)
    }

    /**
     * Returns null once the WebView has been collected, so callers must check it on every use and
     * must not keep a strong reference.
     */
    fun getWebView(): WebView? {
        return webViewRef.get()
    }
}
