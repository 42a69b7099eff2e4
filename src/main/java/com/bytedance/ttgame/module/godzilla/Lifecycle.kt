/*
 * Module init hook that only stores the Application in GodzillaService; nothing is fetched until
 * start is called.
 */
package com.bytedance.ttgame.module.godzilla

import android.app.Application
import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import com.bytedance.ttgame.module.godzilla.impl.GodzillaService

/**
 * Gives the crash protection service the application; Channel starts it later.
 */
class Lifecycle : ModuleLifecycle {
    /**
     * Requires appContext to be an Application and the registered service to be GodzillaService,
     * or the casts fail.
     */
    override fun onInit(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(IGodzillaService::class.java) as GodzillaService)
            .init(subModuleContext.appContext as Application)
    }
}
