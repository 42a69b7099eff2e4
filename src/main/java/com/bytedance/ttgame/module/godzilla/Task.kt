/*
 * Boot task that initialises the Godzilla service. init fetches IGodzillaService, casts it to
 * GodzillaService and passes appContext cast to Application, so a null context or a
 * non-Application context fails that cast.
 */
package com.bytedance.ttgame.module.godzilla

import android.app.Application
import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService
import com.bytedance.ttgame.module.godzilla.impl.GodzillaService
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

@Keep
class Task(context: SubModuleContext) : BootTask(context){
    override fun init() {
        (ModuleManager.getService(IGodzillaService::class.java) as GodzillaService).run {
            init(moduleContext?.appContext as Application)
        }
    }
}
