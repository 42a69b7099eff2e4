/*
 * Module init hook that passes the SDK config and app context to the concrete GPM service.
 */
package com.bytedance.ttgame.module.gpm

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.gpm.api.IGPMService

/**
 * Starts the game performance monitor with the SDK config.
 */
class Lifecycle : ModuleLifecycle {
    /**
     * The cast requires the registered IGPMService implementation to be GPMService, or init fails
     * here.
     */
    override fun onInit(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(IGPMService::class.java) as GPMService)
            .init(subModuleContext.sdkConfig, subModuleContext.appContext)
    }
}
