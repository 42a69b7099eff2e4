/*
 * Boot task whose init fetches the registered IWebViewService, casts it to WebViewService and
 * initializes its bridge.
 */
package com.bytedance.ttgame.module.webview

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.webview.api.IWebViewService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        (ModuleManager.getService(IWebViewService::class.java) as WebViewService).initBridge()
    }
}
