package app.optional.udp

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * Does nothing when the monitor service is not registered, so logging here never throws for a
 * missing service.
 */
fun logMonitor(message: String) {
    val module = ModuleManager.getService(ISdkMonitorLogService::class.java)
    if (module != null) {
        val json = JSONObject()
        json.put("msg", message)
        module.monitorCommonLog("udp_monitor_log", json)
    }
}

/** The same log under the object name UdpService and PerfSampler call it by. */
object MonitorLog {
    fun logMonitor(message: String) = app.optional.udp.logMonitor(message)
}
