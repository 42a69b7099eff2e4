/*
 * Boot task that starts Firebase support. init looks up IFirebaseService, casts it to
 * FirebaseService and initialises it with the app context and SDK config; a null moduleContext
 * throws through !!.
 */
package com.bytedance.ttgame.module.firebase

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.firebase.api.IFirebaseService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        (ModuleManager.getService(IFirebaseService::class.java) as FirebaseService).run {
            init(moduleContext!!.appContext, moduleContext!!.sdkConfig)
        }
    }

}
