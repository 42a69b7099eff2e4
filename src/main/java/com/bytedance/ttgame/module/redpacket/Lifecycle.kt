/*
 * When the module starts, onInit stores the sub-module context in a static companion field and
 * passes the app context to the red-packet service's init.
 */
package com.bytedance.ttgame.module.redpacket

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService

class Lifecycle : ModuleLifecycle {

    internal companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        // The cast throws if the registered IRedPacketService is not a RedPacketService or is
        // absent.
        moduleContext = subModuleContext
        (ModuleManager.getService(
            IRedPacketService::class.java
        ) as RedPacketService).init(subModuleContext.appContext)
    }
}
