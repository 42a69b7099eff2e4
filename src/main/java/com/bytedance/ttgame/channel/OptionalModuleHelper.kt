/*
 * Reports component versions as "gsdk_version_upload" log events on a background executor. It
 * sends one event for "gsdk" first, then one for each module that ModuleManager lists. Each
 * payload holds the platform, the app version name taken from ctx, the component name and the
 * config service's sdkVersion, so every component reports that same version value.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import sdk.main.ConfigLoader
import sdk.main.ExecutorManager
import org.json.JSONObject

class OptionalModuleHelper(private val ctx: Context) {
    companion object {
        const val UPLOAD_EVENT = "gsdk_version_upload"
        const val T = "gsdk_optional_module"
    }

    fun uploadOptionalModuleData(config: ConfigLoader.ConfigHolder) {
        // The whole loop runs on executor 0, off the caller's thread. There is no catch here, so
        // an exception in one upload ends the loops that follow.
        ExecutorManager.getInstance().getExecutor(0).execute {
            uploadModuleData("gsdk")

            for (module in ModuleManager.getAllModules()) {
                uploadModuleData(module.name)
            }
        }
    }

    private fun uploadModuleData(module: String) {
        val param = mapOf(
            "platform" to "android",
            "game_version" to AppInfoUtil.getAppVersionName(ctx),
            "component_name" to module,
            "component_version" to ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        )
        // The map keys become the JSON field names of the event payload.
        val obj = JSONObject(param)

        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(UPLOAD_EVENT, obj)
    }
}
