/*
 * Module startup hook: on init it keeps the sub-module context in a static field, then fetches the
 * registered Adjust service and initialises it with the app context and SDK config.
 */
package com.bytedance.ttgame.module.adjust

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.adjust.api.IAdjustService

class Lifecycle: ModuleLifecycle {

    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        // This is stored before init runs, so the context is already available while init runs.
        moduleContext = subModuleContext

        val adjustService = ModuleManager.getService(IAdjustService::class.java) as AdjustService

        adjustService.init(subModuleContext.appContext, subModuleContext.sdkConfig)

    }
}
