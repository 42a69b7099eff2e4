/*
 * Only records the sub-module context in a static companion field, which stays null until onInit
 * runs; nothing else is started here.
 */
package com.bytedance.ttgame.module.translate

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.SubModuleContext

class Lifecycle : ModuleLifecycle {

    internal companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        moduleContext = subModuleContext
    }
}
