/*
 * Sets up the UDP module on init: it saves the sub-module context in a static companion field,
 * then passes the app context and SDK config to the registered UDP service.
 */
package com.bytedance.ttgame.module.udp

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.udp.api.IUdpService

import kotlin.jvm.JvmField
import kotlin.time.ExperimentalTime

class Lifecycle : ModuleLifecycle {
    companion object UdpLifecycleCompanion {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    @ExperimentalTime
    override fun onInit(subModuleContext: SubModuleContext) {
        // Set first, so the context is already available while the service initializes.
        moduleContext = subModuleContext
        ModuleManager.getService(IUdpService::class.java).let {
            (it as UdpService).onInit(subModuleContext.appContext, subModuleContext.sdkConfig)
        }
    }
}
