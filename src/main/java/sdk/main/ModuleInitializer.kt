/*
 * Starts a named SDK sub-module by looking up its ModuleLifecycle in a fixed table and calling
 * onInit with the application context and the SDK config.
 */
package sdk.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.SubModuleContext

@Suppress("HasPlatformType")
object ModuleInitializer {
    /**
     * All fifteen lifecycle instances are created together when the object is first accessed, and
     * each later initModule call reuses the same instance.
     */
    private val lifecycles: Map<String, ModuleLifecycle> = mapOf(
        "abtest" to com.bytedance.ttgame.module.abtest.Lifecycle(),
        "cdkey" to com.bytedance.ttgame.module.cdkey.Lifecycle(),
        "crash" to com.bytedance.ttgame.module.crash.Lifecycle(),
        "fileupload" to com.bytedance.ttgame.module.fileupload.Lifecycle(),
        "gameinfo" to com.bytedance.ttgame.module.gameinfo.Lifecycle(),
        "godzilla" to com.bytedance.ttgame.module.godzilla.Lifecycle(),
        "loccom" to com.bytedance.ttgame.module.loccom.Lifecycle(),
        "monitor" to com.bytedance.ttgame.module.monitor.Lifecycle(),
        "netdiagnose" to com.bytedance.ttgame.module.netdiagnose.Lifecycle(),
        "notice" to com.bytedance.ttgame.module.notice.Lifecycle(),
        "privacy" to com.bytedance.ttgame.module.privacy.Lifecycle(),
        "redpacket" to com.bytedance.ttgame.module.redpacket.Lifecycle(),
        "secure" to com.bytedance.ttgame.module.secure.Lifecycle(),
        "webview" to com.bytedance.ttgame.module.webview.Lifecycle(),
        "gpm" to com.bytedance.ttgame.module.gpm.Lifecycle(),
    )


    fun initModule(name: String, appContext: Context, sdkConfig: SdkConfig) {
        // A name missing from the table throws a NullPointerException here, before any context is
        // built.
        val lifecycle = lifecycles[name]!!
        // Sub modules are always initialized with the application context
        val context: Context = appContext.applicationContext
        // Nothing records earlier calls, so calling initModule twice with the same name runs that
        // lifecycle's onInit twice.
        lifecycle.onInit(SubModuleContext(context, sdkConfig))
    }
}
