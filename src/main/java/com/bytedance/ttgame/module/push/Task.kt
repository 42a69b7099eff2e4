/*
 * Runs push setup as a boot task: it looks up the push service and, if one is found, calls its
 * application-level init with the app context and SDK config, logging the process name first. If
 * the lookup yields null, only a log line is written. The boot manager gets two child tasks, the
 * init-push task and then the start task, plus a task name and a trigger value.
 */
package com.bytedance.ttgame.module.push

import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import timber.log.Timber

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        (ModuleManager.getService(IPushService::class.java) as PushService?)?.let {
            Timber.tag("gsdk_push_service").v(ProcessUtils.getProcessName(moduleContext?.appContext) + " initOnApplication")
            // `moduleContext!!` throws if the context is null, while the app context itself may
            // still be passed as null.
            it.initOnApplication(moduleContext?.appContext, moduleContext!!.sdkConfig)
        } ?: let {
            Timber.tag("gsdk_push_service").v("can not find push service")
        }
    }

    override fun subTasks(): List<BootTask> {
        // Listed in this order: the init-push task before the start task.
        return listOf<BootTask>(
            PushBootTaskInitPush(moduleContext!!),
            PushBootTaskStart(moduleContext!!)
        )
    }

    override fun getName(): String {
        return "PushInitOnApplication"
    }

    /**
     * Same trigger value as the share registration task.
     */
    override fun triggerOn(): Int {
        return 8
    }
}
