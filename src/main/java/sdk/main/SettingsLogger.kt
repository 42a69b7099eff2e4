/*
 * Writes debug-level entries for settings events to one module logger tagged gsdk_settings. It has
 * one method per event: init of each scope, settings received from a request, and settings read
 * locally. Each event has its own event name.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

/**
 * Settings监控日志
 */
internal object SettingsLogger {

    private const val LOG_TAG = "gsdk_settings"

    private const val EVENT_SDK_INIT = "settings_sdk_init"
    private const val EVENT_APP_INIT = "settings_app_init"
    private const val EVENT_REQUEST_SDK = "request_settings_sdk"
    private const val EVENT_REQUEST_APP = "request_settings_app"
    private const val EVENT_LOCAL_APP = "local_settings_app"
    private const val EVENT_LOCAL_SDK = "local_settings_sdk"

    /**
     * Resolved when the object is first initialized; if the monitor service is not registered, the
     * double-bang throws then, and every method fails.
     */
    private val logger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger(LOG_TAG)

    fun logSdkInit() {
        logger.d(EVENT_SDK_INIT, "初始化SDK维度Settings")
    }

    fun logAppInit() {
        logger.d(EVENT_APP_INIT, "初始化APP维度Settings")
    }

    fun logRequestSdk(settingsData: String) {
        logger.d(EVENT_REQUEST_SDK, settingsData)
    }

    fun logRequestApp(settingsData: String) {
        logger.d(EVENT_REQUEST_APP, settingsData)
    }

    fun logLocalSdk(settingsData: String) {
        logger.d(EVENT_LOCAL_SDK, settingsData)
    }

    fun logLocalApp(settingsData: String) {
        logger.d(EVENT_LOCAL_APP, settingsData)
    }
}
