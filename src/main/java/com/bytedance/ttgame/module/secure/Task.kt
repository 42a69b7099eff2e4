/*
 * Ties the secure service to the boot lifecycle: init passes the app context and SDK config to it,
 * and release runs the base release before calling the service's own release. Both steps fetch the
 * service afresh and cast it to the concrete class.
 */
package com.bytedance.ttgame.module.secure

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.module.secure.impl.SecureService

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // Throws if the registered service is absent or not this implementation.
        val service = ModuleManager.getService(ISecureService::class.java) as SecureService
        // Both arguments can be null, since they are read through a nullable module context.
        service.onInit(moduleContext?.appContext, moduleContext?.sdkConfig)
    }

    override fun release() {
        // Base release first, then the service.
        super.release()
        val service = ModuleManager.getService(ISecureService::class.java) as SecureService
        service.onRelease()
    }
}
