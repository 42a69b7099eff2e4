/*
 * On module init, stores the SubModuleContext in a static field and initialises the registered
 * ABTestService with the app context.
 */
package com.bytedance.ttgame.module.abtest

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService

class Lifecycle : ModuleLifecycle {

    override fun onInit(subModuleContext: SubModuleContext) {
        moduleContext = subModuleContext
        // The cast fails with an exception if ModuleManager returns null or a different
        // IABTestService implementation.
        val abTestService = ModuleManager.getService<IABTestService>(IABTestService::class.java) as ABTestService
        abTestService.init(subModuleContext.appContext)
    }

    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }
}
