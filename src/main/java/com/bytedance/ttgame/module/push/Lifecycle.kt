/*
 * Connects the push module to the SDK lifecycle. On init it stores the module context in a static
 * field, then passes the app context and SDK config to the push service.
 */
package com.bytedance.ttgame.module.push

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.push.api.IPushService

class Lifecycle : ModuleLifecycle {

    companion object {


        @JvmField
        var moduleContext: SubModuleContext? = null

    }

    override fun onInit(subModuleContext: SubModuleContext) {
        moduleContext = subModuleContext
        // The cast throws unless the registered IPushService is a PushService instance.
        val api = ModuleManager.getService(IPushService::class.java)
        (api as PushService).onInit(subModuleContext.appContext, subModuleContext.sdkConfig)
    }






}
