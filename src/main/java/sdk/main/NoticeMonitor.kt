/*
 * Reports announcement requests as game_debug_monitor events to up to two monitor services and
 * writes a local log line.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object NoticeMonitor {
    private const val MONITOR_EVENT_NAME = "game_debug_monitor"

    /**
     * IMainInternalService must be registered, or the `!!` throws, while ISdkMonitorLogService is
     * optional and is skipped when absent.
     */
    private fun sendMonitorLog(json: JSONObject) {
        val mainService = ModuleManager.getService(IMainInternalService::class.java)!!
        mainService.monitorCommonLog(MONITOR_EVENT_NAME, json)
        val sdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        sdkMonitorLogService?.let {
            sdkMonitorLogService.monitorCommonLog(MONITOR_EVENT_NAME, json)
        }
    }

    fun reportAnnouncementRequest(gameRegion: String?, gameLanguage: String?) {
        val json = JSONObject()
        json.put("game_region", gameRegion)
        json.put("game_language", gameLanguage)
        json.put("module", "gsdk_notice")
        sendMonitorLog(json)
        // Logged at error level under notice_monitor even though a request is not a failure.
        Timber.tag("notice_monitor").e("request announcement with $gameRegion, $gameLanguage")
    }
}
