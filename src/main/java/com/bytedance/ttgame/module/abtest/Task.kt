/*
 * Boot task for the A/B test module: it fetches the module's service and initializes it with the
 * sub-module's application context.
 */
package com.bytedance.ttgame.module.abtest

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The cast throws ClassCastException if the registered service is not an ABTestService.
        val service = ModuleManager.getService(IABTestService::class.java) as ABTestService
        // moduleContext is nullable; when it is null, init receives null.
        service.init(moduleContext?.appContext)
    }
}
