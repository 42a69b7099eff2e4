/*
 * Boot task that starts crash reporting by passing the app context to CrashService.init when the
 * boot manager runs it.
 */
package com.bytedance.ttgame.module.crash

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.crash.api.ICrashService

@Keep
class Task
constructor(subModuleContext: SubModuleContext) :
    BootTask(subModuleContext) {

    override fun triggerOn(): Int {
        return 32
    }

    override fun init() {
        // The cast requires the registered ICrashService to be a CrashService, since init is not
        // part of the interface.
        val service = ModuleManager.getService(ICrashService::class.java) as CrashService
        service.init(moduleContext!!.appContext)
    }
}
