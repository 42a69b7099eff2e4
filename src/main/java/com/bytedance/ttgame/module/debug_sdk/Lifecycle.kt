/*
 * Gives the application to the debug service at module init, so that the service can follow
 * activities.
 */
package com.bytedance.ttgame.module.debug_sdk

import android.app.Application
import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.debug.api.IDebugService
import com.bytedance.ttgame.module.debug.impl.DebugService

/**
 * The debug module, started first of all (Channel.initAfterAttachBaseContext): its service follows
 * the app's activities from then on.
 */
class Lifecycle : ModuleLifecycle {
    /**
     * Both casts throw unless the registered IDebugService is a DebugService and appContext is an
     * Application.
     */
    override fun onInit(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(IDebugService::class.java) as DebugService)
            .init(subModuleContext.appContext as Application)
    }
}
