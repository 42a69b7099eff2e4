// Stand-in for the maker's JS bridge library (not served by any registry): the bridge module registry.
package bridge.wrapper_jsbridge

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import java.lang.reflect.Method
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** The same registry under the name BridgeSdk uses. */
typealias LooperProvider = BridgeModuleRegistry

/**
 * Keeps the bridge modules: global ones, ones attached to a single web view (they serve only that
 * view), and the privilege level of each event. A module registered with a lifecycle is dropped
 * when that lifecycle is destroyed.
 */
object BridgeModuleRegistry {
    private val global = LinkedHashSet<Any>()
    private val attached = WeakHashMap<Any, MutableSet<Any>>()
    private val privileges = ConcurrentHashMap<String, String>()

    fun registerModule(bridgeModule: Any) = registerModule(bridgeModule, null, null)

    fun registerModuleWithLifecycle(bridgeModule: Any, lifecycle: Lifecycle) =
        registerModule(bridgeModule, lifecycle, null)

    fun registerModule(bridgeModule: Any, lifecycle: Lifecycle?, webView: BridgeWebView?) {
        if (webView == null) synchronized(this) { global.add(bridgeModule) } else attachModule(bridgeModule, webView)
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) synchronized(this) {
                global.remove(bridgeModule)
                attached.values.forEach { it.remove(bridgeModule) }
            }
        })
    }

    fun attachModule(bridgeModule: Any, webView: WebView) = attach(bridgeModule, webView)

    fun attachModule(bridgeModule: Any, webView: BridgeWebView) = attach(bridgeModule, key(webView))

    fun detachModule(bridgeModule: Any, webView: WebView) = detach(bridgeModule, webView)

    fun detachModule(bridgeModule: Any, webView: BridgeWebView) = detach(bridgeModule, key(webView))

    fun unbindModule(bridgeModule: Any, webView: WebView) = detach(bridgeModule, webView)

    @Synchronized
    fun releaseWebView(webView: BridgeWebView) {
        attached.remove(key(webView))
    }

    fun registerPrivilege(event: String, privilege: String) {
        privileges[event] = privilege
    }

    /** The privilege of a bridge method: the one registered for its name, else its annotation's. */
    internal fun privilege(name: String, method: Method): String =
        privileges[name] ?: method.getAnnotation(BridgeMethod::class.java).privilege

    /** The module and method a bridge method name calls: the view's own modules first. */
    @Synchronized
    internal fun find(name: String, webView: BridgeWebView?): Pair<Any, Method>? {
        val modules = (webView?.let { attached[key(it)] } ?: emptySet<Any>()) + global
        for (module in modules) {
            var type: Class<*>? = module.javaClass
            while (type != null) {
                type.declaredMethods.firstOrNull { it.getAnnotation(BridgeMethod::class.java)?.value == name }
                    ?.let { it.isAccessible = true; return module to it }
                type = type.superclass
            }
        }
        return null
    }

    /** A wrapped WebView counts as the WebView itself. */
    private fun key(webView: BridgeWebView): Any = (webView as? WebViewWrapper)?.getWebView() ?: webView

    @Synchronized
    private fun attach(bridgeModule: Any, view: Any) {
        attached.getOrPut(view) { LinkedHashSet() }.add(bridgeModule)
    }

    @Synchronized
    private fun detach(bridgeModule: Any, view: Any) {
        attached[view]?.remove(bridgeModule)
    }
}
