/*
 * Links the secure module to the module lifecycle. onInit records the sub-module context, then
 * starts SecureService with the app context and SDK config, and onRelease tells that same service
 * to release.
 */
package com.bytedance.ttgame.module.secure

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.module.secure.impl.SecureService

class Lifecycle : ModuleLifecycle {
    internal companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        // Assigned first, so the context is already set when SecureService.onInit runs.
        moduleContext = subModuleContext
        (ModuleManager.getService(
            ISecureService::class.java
        ) as SecureService).onInit(
            subModuleContext.appContext, subModuleContext.sdkConfig
        )
    }

    /**
     * moduleContext is left set here; only onInit writes it.
     */
    override fun onRelease(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(ISecureService::class.java) as SecureService).onRelease()
    }
}
