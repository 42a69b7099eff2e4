/*
 * Boot task whose init fetches the registered IUdpService, casts it to UdpService and hands it the
 * module context's app context and SDK config.
 */
package com.bytedance.ttgame.module.udp

import androidx.annotation.Keep

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.udp.api.IUdpService

import kotlin.time.ExperimentalTime

@Keep
class Task(context: SubModuleContext) : BootTask(context) {

    @ExperimentalTime
    override fun init() {
        (ModuleManager.getService(IUdpService::class.java) as UdpService)
                .onInit(
                        moduleContext?.appContext,
                        moduleContext?.sdkConfig
                )
    }
}
