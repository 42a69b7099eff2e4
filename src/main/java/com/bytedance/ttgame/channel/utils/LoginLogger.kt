/*
 * Logs login messages at five levels, each going both to Timber and to the monitoring services.
 * Every plain overload writes through Timber with the given tag and then passes the same text to
 * monitorLog. Every format overload builds the text with String.format and hands it to the plain
 * overload of its level. monitorLog wraps the level, tag and message in one JSON record and sends
 * it to each monitoring service that is registered.
 */
package com.bytedance.ttgame.channel.utils

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object LoginLogger {

    @JvmStatic
    fun v(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
        monitorLog("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any) {
        // String.format uses the default locale; a format that does not match its arguments throws
        // before anything is logged.
        val msg = String.format(format, *args)
        v(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
        monitorLog("DEBUG", tag, msg)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any) {
        val msg = String.format(format, *args)
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
        monitorLog("INFO", tag, msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any) {
        val msg = String.format(format, *args)
        i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
        monitorLog("WARN", tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any) {
        val msg = String.format(format, *args)
        w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Timber.tag(tag).e(msg)
        monitorLog("ERROR", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any) {
        val msg = String.format(format, *args)
        e(tag, msg)
    }

    private fun monitorLog(logType: String, tag: String, message: String) {

        // Each record carries the level name, the fixed module "gsdk_login", the tag and the
        // message, sent under the event name "game_debug_monitor".
        val logData = JSONObject()
        logData.putOpt("logType", logType)
        logData.putOpt("module", "gsdk_login")
        logData.putOpt("tag", tag)
        logData.putOpt("message", message)

        // Either service may be absent; a null lookup only skips that send, and when both services
        // exist the same record goes to both.
        val main = ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService?
        main?.monitorCommonLog("game_debug_monitor", logData)

        val sdkMonitor =
            ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?
        sdkMonitor?.monitorCommonLog("game_debug_monitor", logData)
    }
}
