/*
 * Boot task that initialises GPM. The IGPMService instance is cast to GPMService and given the SDK
 * config and app context; both are passed as null if moduleContext is null.
 */
package com.bytedance.ttgame.module.gpm

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        (ModuleManager.getService(IGPMService::class.java) as GPMService).run {
            init(moduleContext?.sdkConfig, moduleContext?.appContext)
        }
    }
}
