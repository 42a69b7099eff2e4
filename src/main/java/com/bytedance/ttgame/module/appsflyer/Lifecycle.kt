/*
 * Records the submodule context in a shared companion field, then starts the AppsFlyer service
 * with that context's application context and SDK config.
 */
package com.bytedance.ttgame.module.appsflyer

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService

class Lifecycle : ModuleLifecycle {

    override fun onInit(subModuleContext: SubModuleContext) {
        // Stored first, so code reading moduleContext during service init sees it; the registered
        // service must be an AppsFlyerService or the cast throws.
        moduleContext = subModuleContext
        val setService = ModuleManager.getService(IAppsFlyerService::class.java)
        (setService as AppsFlyerService).init(subModuleContext.appContext, subModuleContext.sdkConfig)
    }

    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }
}
