/*
 * Registers sharing at boot, but only in the main process or in a process whose name contains
 * "webview". It looks up the share service, requires it to be the concrete ShareService and the
 * app context to be an Application, then registers it and hands a web share bridge module over.
 * Each failed check writes an error log with the reason and stops. A share init task runs as a
 * child task, and the task name is the same string as the log tag.
 */
package com.bytedance.ttgame.module.share

import android.app.Application
import androidx.annotation.Keep
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.bridge.WebShareBridgeModule
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.library.wrapper_jsbridge.g_2
import timber.log.Timber

@Keep
class Task(context: SubModuleContext) : BootTask(context) {
    /**
     * Used both as the log tag and as the task name returned to the boot manager.
     */
    private val TAG: String = "ShareRegisterTask"

    override fun init() {
        // Holds the failure text; it is only used to build the log messages.
        var failReason: String? = ""
        // Skips only when both checks fail: a process named like "app:push" is skipped, while
        // "app:webview" goes on.
        if (!ProcessUtils.isInMainProcess(moduleContext?.appContext)
            && (!ProcessUtils.getProcessName(moduleContext?.appContext).contains("webview"))
        ) {
            failReason = "Not in Main Process or WebView Process，context is: " +
                    moduleContext?.appContext +
                    "process is: " + ProcessUtils.getProcessName(moduleContext?.appContext)
            Timber.tag(TAG).e("ShareRegisterTask Canceled: $failReason")
            ProcessUtils.getProcessName(moduleContext?.appContext)
            return
        }

        // The `is` check below covers both a null lookup and a different implementation, logging
        // either case instead of throwing.
        val service: IShareService? = ModuleManager.getService(IShareService::class.java)
        if (service is ShareService) {
            // register needs an Application, so any other context type is logged and left
            // unregistered.
            if (moduleContext?.appContext is Application) {
                service.register(moduleContext?.appContext as Application)
                // The bridge module is handed over only after a successful register.
                g_2.a(WebShareBridgeModule())
            } else {
                failReason =
                    "context.appContext is not instanceof Application, appContext is " + moduleContext?.appContext
                Timber.tag(TAG).e("ShareRegisterTask Failed: $failReason")
            }
        } else {
            failReason = "service is is not instanceof ShareService, service is $service"
            Timber.tag(TAG).e("ShareRegisterTask Failed: $failReason")
        }
        ProcessUtils.getProcessName(moduleContext?.appContext)
    }

    override fun subTasks(): List<BootTask> {
        // `moduleContext!!` throws if the boot manager built this task without a context.
        return listOf<BootTask>(ShareInitTask(moduleContext!!))
    }

    override fun getName(): String {
        return TAG
    }

    override fun triggerOn(): Int {
        return 8
    }
}
