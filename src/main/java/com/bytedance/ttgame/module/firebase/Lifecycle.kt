/*
 * Module startup hook that hands the app context and SDK config to the Firebase service when the
 * framework initialises the module.
 */
package com.bytedance.ttgame.module.firebase

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.spi.SubModuleContext
import com.bytedance.ttgame.module.firebase.api.IFirebaseService

/**
 * Starts Firebase as its boot task (Task.kt) does: token to the attribution modules, app instance id, predictions.
 */
class Lifecycle : ModuleLifecycle {
    /**
     * The cast requires the registered IFirebaseService implementation to be FirebaseService, or
     * init fails here.
     */
    override fun onInit(subModuleContext: SubModuleContext) {
        (ModuleManager.getService(IFirebaseService::class.java) as FirebaseService)
            .init(subModuleContext.appContext, subModuleContext.sdkConfig)
    }
}
