/*
 * Hooks the rating module into the SDK lifecycle: on release it looks up the rating service and
 * calls its onRelease.
 */
package com.bytedance.ttgame.module.rating

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.rating.api.IRatingService

class Lifecycle : ModuleLifecycle {
    override fun onRelease(subModuleContext: SubModuleContext) {
        // The cast throws unless the registered IRatingService is a RatingService.
        val api = ModuleManager.getService(IRatingService::class.java)
        (api as RatingService).onRelease()
    }

    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null

    }
}
