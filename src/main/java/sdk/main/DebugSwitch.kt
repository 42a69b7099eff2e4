/*
 * Turns the SDK's debug mode on or off from a boolean stored under OPEN_DEBUG_KEY in the app
 * settings. syncDebugFromSettings applies the locally stored value right away, and
 * fetchDebugSettings requests settings and applies the value in a callback. Both paths end in
 * applyDebugMode, which updates the main service, the module logger and DebugFlagManager together.
 * When the key is absent, the current debug state is left as it is.
 */
@file:JvmName("DebugSwitch")
package sdk.main

import android.content.Context
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject
import timber.log.Timber

private val OPEN_DEBUG_KEY = "gsdk_open_debug"

fun syncDebugFromSettings(app: Context, config: ConfigLoader.ConfigHolder) {
    // The logger is first set to the main service's current debug flag, so it matches that flag
    // even when the stored settings lack the key.
    ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        .setModuleLoggerDebug(ModuleManager.getService(IMainInternalService::class.java)!!.isDebug)

    val iGsdkSettingsService = ModuleManager.getService(IGsdkSettingsService::class.java)
    val settings = iGsdkSettingsService?.initAPPSettings(null)!!.getAPPLocalSettings()
    // The has() check keeps a missing key from turning debug off, while a present value that
    // optBoolean cannot read as a boolean becomes false.
    if (settings.has(OPEN_DEBUG_KEY)) {
        val debug = settings.optBoolean(OPEN_DEBUG_KEY, false)
        applyDebugMode(config, debug, app)
        timber.log.Timber.tag("openDebug").d("debug:$debug")
    }
}

fun fetchDebugSettings(app: Context, config: ConfigLoader.ConfigHolder) {
    val iGsdkSettingsService = ModuleManager.getService(IGsdkSettingsService::class.java)
    val initAPPSettings = iGsdkSettingsService?.initAPPSettings(null)
    // The safe calls mean that a missing settings service or a null initAPPSettings result sends
    // no request and changes nothing, and a null settings object in the callback is ignored.
    initAPPSettings?.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
        override fun onSettingsUpdate(settings: JSONObject?) {
            if (settings != null && settings.has(OPEN_DEBUG_KEY)) {
                val debug = settings.optBoolean(OPEN_DEBUG_KEY, false)
                applyDebugMode(config, debug, app)
                timber.log.Timber.tag("fetchSettings").d(settings.toString())
            }
        }
    })
}

private fun applyDebugMode(config: ConfigLoader.ConfigHolder, enable: Boolean, app: Context) {
    // The main service's flag changes only when config.sdkConfig is non-null, but the logger and
    // DebugFlagManager are updated in every case.
    if (config.sdkConfig != null) {
        ModuleManager.getService(IMainInternalService::class.java)!!.setDebug(enable)
    }

    ModuleManager.getService(ISdkMonitorLogService::class.java)!!.setModuleLoggerDebug(enable)

    if (enable) {
        DebugFlagManager.get().startDebug(app)
    } else {
        DebugFlagManager.get().stopDebug(app)
    }
}
