/*
 * Adapts ISdkMonitorLogService onto the static SdkMonitorReporter and ModuleLoggerImpl, so each
 * method is a single forwarding call and this class holds no state. initMonitor starts the
 * reporter with the device id, config, extra map and data provider. The report methods pass
 * metrics, events and request timings through with their arguments unchanged.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import org.json.JSONObject
import sdk.main.ModuleLoggerImpl
import sdk.main.SdkMonitorReporter

class SdkMonitorLogService : ISdkMonitorLogService {

    override fun getLogTypeSwitch(logType: String): Boolean {
        return SdkMonitorReporter.isLogTypeEnabled(logType)
    }

    override fun newModuleLogger(moduleFilter: String): IModuleLogger {
        return ModuleLoggerImpl(moduleFilter)
    }

    /**
     * The flag is set statically on ModuleLoggerImpl rather than on any one logger instance.
     */
    override fun setModuleLoggerDebug(debug: Boolean) {
        ModuleLoggerImpl.setDebugEnabled(debug)
    }

    override fun initMonitor(context: Context, did: String, config: SdkConfig, ext: Map<String, String>?, dataProvider: ISdkMonitorLogService.DataProvider) {
        SdkMonitorReporter.start(context, did, config, ext, dataProvider)
    }

    override fun monitorStatusAndDuration(serviceName: String?, status: Int, duration: JSONObject?, logExtr: JSONObject?) {
        SdkMonitorReporter.reportMetric(serviceName, status, duration, logExtr)
    }

    override fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        SdkMonitorReporter.reportEvent(logType, logExtr)
    }

    override fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, logExtr: JSONObject?) {
        SdkMonitorReporter.reportEventWithMetrics(serviceName, category, metric, logExtr)
    }

    /**
     * Request duration, send time, URL, IP, trace code and status go to reportPerformance.
     * monitorSLA uses reportPerformanceExt instead and requires a non-null extJson.
     */
    override fun monitorApiError(duration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject?) {
        SdkMonitorReporter.reportPerformance(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    override fun monitorSLA(sendDuration: Long, sendTime: Long, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int, extJson: JSONObject) {
        SdkMonitorReporter.reportPerformanceExt(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }
}
