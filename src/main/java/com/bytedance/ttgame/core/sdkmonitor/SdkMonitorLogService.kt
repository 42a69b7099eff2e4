/*
 * Implements ISdkMonitorLogService as a thin facade: logger creation and the debug switch go to
 * ModuleLogger, and every monitoring call is passed unchanged to SdkMonitorManager. Each method
 * surrounds its delegate call with moduleApiMonitor.onApiEnter and onApiExit and passes the same
 * descriptor both times. The descriptor is a scope string, the interface name, the implementing
 * class name, the method name, the parameter type names and the return type name. The `.also` form
 * runs the exit hook after the delegate has produced its result and still returns that result to
 * the caller.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import org.json.JSONObject

class SdkMonitorLogService : ISdkMonitorLogService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Creates a new ModuleLogger on every call; loggers are not cached per filter, so two calls
     * with the same filter give separate instances.
     */
    override fun newModuleLogger(moduleFilter: String) :IModuleLogger {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")
            return ModuleLogger(moduleFilter).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", arrayOf("java.lang.String"), "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")}
    }

    /**
     * A null switch throws at the !! before delegation. The flag lives in ModuleLogger's
     * companion, so it changes debug forwarding for every ModuleLogger, including ones created
     * earlier.
     */
    override fun setModuleLoggerDebug(switch: Boolean?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf("java.lang.Boolean"), "void")
        return ModuleLogger.setDebug(switch!!).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", arrayOf("java.lang.Boolean"), "void") }
    }

    /**
     * All arguments pass straight through to SdkMonitorManager.initMonitor; the only thing this
     * class adds is the pair of enter and exit hooks.
     */
    override fun initMonitor(
        context: Context,
        did: String,
        config: SdkConfig,
        ext: Map<String?, String?>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"), "void")
            return SdkMonitorManager.initMonitor(context, did, config, ext, dataProvider).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", arrayOf("android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"), "void") }
    }

    /**
     * The descriptor lists status as the primitive "int" and the other parameters by their class
     * names, following the parameter types declared here.
     */
    override fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"), "void")
            SdkMonitorManager.monitorStatusAndDuration(
            serviceName,
            status,
            duration,
            logExtr
        ).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"), "void") }
    }

    /**
     * When ModuleManager returns this implementation, ModuleLogger's commonLog records arrive here
     * with the module filter as logType.
     */
    override fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void")
            SdkMonitorManager.monitorCommonLog(logType, logExtr).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", arrayOf("java.lang.String", "org.json.JSONObject"), "void") }
    }

    /**
     * The exit hook is a separate statement instead of an .also block; the effect is the same
     * because the delegate returns nothing.
     */
    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
            SdkMonitorManager.monitorEvent(serviceName, category, metric, logExtr)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void") }

    /**
     * Like newModuleLogger, it returns the delegate's Boolean unchanged, after the exit hook has
     * run.
     */
    override fun getLogTypeSwitch(logType: String): Boolean {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf("java.lang.String"), "java.lang.Boolean")
            return SdkMonitorManager.getLogTypeSwitch(logType).also { moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", arrayOf("java.lang.String"), "java.lang.Boolean") }
    }

    /**
     * The exit hook follows the delegate, so it is reached only when the delegate returns
     * normally; this ordering holds for every wrapped method in this class.
     */
    override fun monitorApiError(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
            SdkMonitorManager.monitorApiError(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void") }

    /**
     * Same shape as monitorApiError, except that extJson is non-null, so callers must always
     * supply an object.
     */
    override fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void")
            SdkMonitorManager.monitorSLA(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
            moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", arrayOf("long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"), "void") }

}
