/*
 * Logs module events to Timber under the tag given at construction, and forwards them to the
 * ISdkMonitorLogService obtained from ModuleManager. Each level method writes a formatted line
 * locally, then passes level, event and message to logToMonitor, which wraps them in JSON. Debug
 * lines are forwarded only while the companion's debugEnabled flag is on, and that flag is shared
 * by every instance. monitorEvent merges status, error code, duration and module into three JSON
 * objects for the service's event call.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ModuleLoggerImpl(private val moduleFilter: String) : IModuleLogger {

    companion object {
        /**
         * False by default, so debug lines stay local until setDebugEnabled(true) is called.
         */
        private var debugEnabled = false

        // 设置 debug 模式开关
        fun setDebugEnabled(enabled: Boolean) {
            debugEnabled = enabled
        }

        // 获取 debug 模式开关状态
        fun getDebugEnabled(): Boolean {
            return debugEnabled
        }
    }

    private fun formatMessage(event: String?, message: String?) =
        "event: $event message: $message"

    override fun d(
        event: String?,
        message: String?
    ) {
        Timber.tag(moduleFilter).d(formatMessage(event, message))
        // Info, warn and error are always forwarded; only debug depends on the flag.
        if (isDebugEnabled()) {
            logToMonitor(IModuleLogger.LogLevel.DEBUG, event, message)
        }
    }

    override fun i(
        event: String?,
        message: String?
    ) {
        Timber.tag(moduleFilter).i(formatMessage(event, message))
        logToMonitor(IModuleLogger.LogLevel.INFO, event, message)

    }

    override fun w(event: String?, msg: String?) {
        w(event, msg, null)
    }

    override fun w(
        event: String?,
        message: String?,
        e: Throwable?
    ) {
        // The throwable goes to Timber only; the monitor never receives it.
        if (e == null) {
            Timber.tag(moduleFilter).w(formatMessage(event, message))
        } else {
            Timber.tag(moduleFilter).w(e, formatMessage(event, message))
        }
        logToMonitor(IModuleLogger.LogLevel.WARN, event, message)

    }

    override fun e(event: String?, msg: String?) {
        e(event, msg, null)
    }

    override fun e(
        event: String?,
        message: String?,
        e: Throwable?
    ) {
        if (e == null) {
            Timber.tag(moduleFilter).e(formatMessage(event, message))
        } else {
            Timber.tag(moduleFilter).e(e, formatMessage(event, message))
        }
        logToMonitor(IModuleLogger.LogLevel.ERROR, event, message)
    }

    /**
     * @param event module 方法/事件
     */
    private fun logToMonitor(
        logLevel: IModuleLogger.LogLevel,
        event: String?,
        message: String?
    ) {
        // Per org.json, putting a null value removes the key, so a null event or message is left
        // out of the forwarded object.
        val dimensionsData = JSONObject()
        try {
            dimensionsData.put("logLevel", logLevel)
            dimensionsData.put("event", event)
            dimensionsData.put("message", message)
        } catch (e: JSONException) {
            // The error is only logged; the partial object is still forwarded below.
            Timber.tag(moduleFilter).e(e.message)
        }
        // When no service is registered, getService returns null and the log is dropped.
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog(moduleFilter, dimensionsData)
    }

    override fun monitorEvent(
        service: String,
        status: Any
    ) {
        // Fills in error code 0, duration -1 and null maps.
        monitorEvent(service, status, 0, -1L, null, null, null)
    }

    /**
     * @param dimensions category
     */
    override fun monitorEvent(
        service: String,
        status: Any,
        errorCode: Any,
        duration: Long,
        dimensions: MutableMap<String, Any>?,
        values: MutableMap<String, Any>?,
        extraValues: MutableMap<String, Any>?
    ) {
        // A non-null caller map is changed in place: status and error_code are written into it,
        // overwriting any keys with the same names.
        val map = (dimensions ?: mutableMapOf()).apply {
            put("status", status)
            put("error_code", errorCode)
        }
        val dimensionsData = JSONObject(map.toMap())
        val map2 = (values ?: mutableMapOf()).apply {
            put("duration", duration) //metrics
        }
        val valueData = JSONObject(map2.toMap())
        // module always becomes this logger's tag, replacing any value the caller supplied.
        val map3 = (extraValues ?: mutableMapOf()).apply {
            put("module", moduleFilter)
        }
        val extraValuesData = JSONObject(map3.toMap())
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorEvent(service, dimensionsData, valueData, extraValuesData)
    }

    // 当前 debug 模式开关状态
    fun isDebugEnabled(): Boolean {
        return debugEnabled
    }

}
