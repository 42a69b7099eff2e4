/*
 * On init, saves the sub-module context in a static companion field, then has the registered
 * WebView service set up its bridge.
 */
package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.webview.api.IWebViewService

import kotlin.jvm.JvmField

class Lifecycle : ModuleLifecycle {

    companion object WebViewLifecycleCompanion {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        // Assigned before initBridge, so the context is already set when the bridge is built.
        moduleContext = subModuleContext
        ModuleManager.getService(IWebViewService::class.java).let {
            (it as WebViewService).initBridge()
        }
    }

}
