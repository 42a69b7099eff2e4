/*
 * Wraps Timber with one method per log level. Each method writes the message locally and then
 * sends it to the monitor services as a JSON record. The vararg overloads format the message with
 * String.format under the default locale and delegate to the plain overload, so both paths log and
 * report the same way.
 */
package app.obladex

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

/**
 * 日志工具类
 * 提供统一的日志记录和监控上报功能
 */
object Logger {

    @JvmStatic
    fun v(tag: String, msg: String) {
        Timber.tag(tag).v(msg)
        reportToMonitor("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any) {
        val message = String.format(format, *args)
        v(tag, message)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Timber.tag(tag).d(msg)
        reportToMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any) {
        val message = String.format(format, *args)
        d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Timber.tag(tag).i(msg)
        reportToMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any) {
        val message = String.format(format, *args)
        i(tag, message)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Timber.tag(tag).w(msg)
        reportToMonitor("WARN", tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any) {
        val message = String.format(format, *args)
        w(tag, message)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        Timber.tag(tag).e(msg)
        reportToMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any) {
        val message = String.format(format, *args)
        e(tag, message)
    }

    /**
     * 上报日志到监控服务
     */
    private fun reportToMonitor(logType: String, tag: String, message: String) {
        // Every record holds a fixed module name together with the level name, tag and message.
        // Each log call therefore sends one record to each service that is reached.
        val monitorObj = JSONObject().apply {
            putOpt("logType", logType)
            putOpt("module", "gsdk_login")
            putOpt("tag", tag)
            putOpt("message", message)
        }

        // The main service is cast without a null check and always receives the record. The
        // optional monitor log service below gets the same object only when it is registered.
        val gameMonitorService = ModuleManager.getService(IMainInternalService::class.java)
            as IMainInternalService
        gameMonitorService.monitorCommonLog("game_debug_monitor", monitorObj)

        // 监控日志服务可能未注册
        val sdkMonitorService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        if (sdkMonitorService != null) {
            sdkMonitorService.monitorCommonLog("game_debug_monitor", monitorObj)
        }
    }
}
