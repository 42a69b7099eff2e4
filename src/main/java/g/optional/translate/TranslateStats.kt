/*
 * Process-wide reporter, reached through the companion's stats, that sends one
 * gsdk_translate_service monitor event per report call.
 */
package g.optional.translate

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * Reports each translate outcome to the SDK monitor: status 0 for success, 1 for failure with the
 * error code and message.
 */
class TranslateStats private constructor() {

    companion object {
        val stats = TranslateStats()
    }

    /**
     * Failure details go into extra only when status is not 0. For example, report(1, 500,
     * "timeout") sends status 1 with extra {error_code: 500, error_msg: "timeout"}, while
     * report(0) sends an empty extra.
     */
    fun report(status: Int, code: Int = 0, message: String? = "") {
        val extra = JSONObject()
        if (status != 0) {
            extra.put("error_code", code).put("error_msg", message)
        }
        // With no monitor service registered, ?. skips the call and the event is dropped.
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(
            "gsdk_translate_service", JSONObject().put("status", status), null, JSONObject().put("extra", extra)
        )
    }
}
