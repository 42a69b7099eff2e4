/*
 * Writes the rating module's log lines through one module logger from the SDK monitor service,
 * using a fixed tag for each method. The logger is resolved once, on first access to the object,
 * and the !! throws if that service is absent. logDataPoints is the only method that also raises a
 * monitor event.
 */
package app.optional.rating

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object RatingLogger {

    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        .newModuleLogger("gsdk_rating_service")

    fun logOperation(customUI: Boolean, operationType: String) {
        logger.i("operation_log", "是否为自定义UI = $customUI & 点击了 -> $operationType")
    }

    fun logSettingsResult(result: String?) {
        logger.i("settings_result", "settings -> $result")
    }

    fun logSettingsCheck(msg: String) {
        logger.i("settings_check", msg)
    }

    @JvmStatic
    fun logJsonFormatError(error: String) {
        logger.w("jsonFormat_error", error, null)
    }

    fun logDataPoints(msg: String) {
        logger.i("data_points", msg)
        logger.monitorEvent("data_points", msg, 0, -1, null, null, null)
    }

}
