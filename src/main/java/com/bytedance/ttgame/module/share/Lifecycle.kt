/*
 * When the module starts, onInit stores the sub-module context in a static companion field and
 * then starts ShareService with the app context and SDK config.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.share.api.IShareService

class Lifecycle : ModuleLifecycle {
    internal companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        // The cast throws if IShareService resolves to null or to another implementation.
        moduleContext = subModuleContext
        (ModuleManager.getService(
            IShareService::class.java
        ) as ShareService).onInit(
            subModuleContext.appContext, subModuleContext.sdkConfig
        )
    }
}
