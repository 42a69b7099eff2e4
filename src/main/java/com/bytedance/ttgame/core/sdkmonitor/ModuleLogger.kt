/*
 * Sends each module log call to two places: Timber, tagged with the module filter, and the
 * ISdkMonitorLogService that ModuleManager returns. The level methods format text for Timber, and
 * commonLog sends a {logLevel, event, message} JSON object to monitorCommonLog. Debug records
 * reach the service only while the shared companion flag is on. monitorEvent turns three optional
 * maps into category, metric and extra JSON before forwarding them.
 */
package com.bytedance.ttgame.core.sdkmonitor

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ModuleLogger constructor(
    moduleFilter: String
) : IModuleLogger {

    /**
     * The filter is used as the Timber tag, as the log type passed to monitorCommonLog, and as the
     * "module" extra value.
     */
    private var mModuleFilter: String = moduleFilter

    companion object {
        /**
         * There is one flag for the whole process, shared by every instance, so changing it also
         * affects loggers that already exist.
         */
        private var isDebug: Boolean = false

        fun isDebug(): Boolean {
            return isDebug
        }

        fun setDebug(switch: Boolean) {
            isDebug = switch
        }
    }

    fun isDebug(): Boolean {
        return isDebug
    }

    /**
     * Debug output always goes to Timber but reaches the monitor service only when the shared flag
     * is on; the other levels always forward.
     */
    override fun d(event: String?, message: String?) {
        Timber.tag(mModuleFilter).d(combineMessage(event, message))
        if (ModuleLogger.isDebug()) {
            commonLog(IModuleLogger.LogLevel.DEBUG, event, message)
        }
    }

    override fun i(event: String?, message: String?) {
        Timber.tag(mModuleFilter).i(combineMessage(event, message))
        commonLog(IModuleLogger.LogLevel.INFO, event, message)
    }

    override fun w(event: String?, msg: String?) {
        w(event, msg, null)
    }

    /**
     * The throwable goes only to Timber; the monitor record carries just the level, event and
     * message.
     */
    override fun w(event: String?, message: String?, e: Throwable?) {
        if (e == null) {
            Timber.tag(mModuleFilter).w(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).w(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.WARN, event, message)
    }

    override fun e(event: String?, msg: String?) {
        e(event, msg, null)
    }

    override fun e(event: String?, message: String?, e: Throwable?) {
        if (e == null) {
            Timber.tag(mModuleFilter).e(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).e(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.ERROR, event, message)
    }

    private fun combineMessage(event: String?, message: String?): String {
        // Null parts print as "null": event "init" with a null message gives "event: init message:
        // null".
        return "event: ${event} message: ${message}"
    }

    private fun commonLog(logLevel: IModuleLogger.LogLevel, event: String?, message: String?) {
        var jsonObject = JSONObject()
        try {
            jsonObject.put("logLevel", logLevel)
            // org.json drops the key when the value is null, so a null event or message is omitted
            // from the record.
            jsonObject.put("event", event)
            jsonObject.put("message", message)
        } catch (e: JSONException) {
            Timber.tag(mModuleFilter).e(e.message)
        }
        // The service must be registered, or the !! throws; the record is sent even if a put
        // failed.
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!
            .monitorCommonLog(mModuleFilter, jsonObject)
    }

    override fun monitorEvent(service: String, status: Any) {
        monitorEvent(service, status, 0, -1L, null, null, null)
    }

    override fun monitorEvent(service: String, status: Any, errorCode: Any, duration: Long,
                              categoryMap: MutableMap<String, Any>?,
                              metricMap: MutableMap<String, Any>?,
                              extraMap: MutableMap<String, Any>?) {
        // Caller maps are changed in place, and fixed keys overwrite caller entries with the same
        // name; monitorEvent("login", 1) sends category {status:1, error_code:0}, metric
        // {duration:-1} and extra {module: filter}.
        val tempCategoryMap = categoryMap ?: mutableMapOf()
        tempCategoryMap["status"] = status
        tempCategoryMap["error_code"] = errorCode
        val cateJson = JSONObject(tempCategoryMap.toMap())

        val tempMetricMap = metricMap ?: mutableMapOf()
        tempMetricMap["duration"] = duration
        val metricJson = JSONObject(tempMetricMap.toMap())

        val tempExtraMap = extraMap ?: mutableMapOf()
        tempExtraMap["module"] = mModuleFilter
        val extraJson = JSONObject(tempExtraMap.toMap())

        ModuleManager.getService(
            ISdkMonitorLogService::class.java
        )!!.monitorEvent(service, cateJson, metricJson, extraJson)

    }

}
