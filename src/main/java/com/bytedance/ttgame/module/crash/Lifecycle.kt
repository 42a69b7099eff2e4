/*
 * Module lifecycle hook that gets the ICrashService when the module starts and calls its init with
 * the app context. The cast to CrashService throws if the service is missing or belongs to another
 * class.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.crash.api.ICrashService

/**
 * Starts crash reporting (CrashService.init, once) when the crash module is initialised.
 */
class Lifecycle : ModuleLifecycle {
    override fun onInit(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(ICrashService::class.java) as CrashService).init(subModuleContext.appContext)
    }
}
