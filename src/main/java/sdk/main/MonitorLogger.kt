/*
 * Writes debug and warning messages to Timber and also sends each one to the monitoring services
 * as a JSON record with tag, level and message. Crash portraits go out as a separate event
 * together with the login id. Reporting failures are caught and ignored.
 */
package sdk.main

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

/**
 * log信息回传云控&打印logcat
 */
object MonitorLogger {

  private const val LOG_TYPE_KEY = "godzilla_log_type"
  private const val HIT_PORTRAIT_EVENT = "godzilla_hit_crash_portrait_result"

  private fun sendMonitorLog(log: JSONObject?) {
    if (log == null) return

    val internalService = ModuleManager.getService(IMainInternalService::class.java)
    // The internal service is required and is sent to first, while the SDK monitor service is
    // optional and is skipped when absent. A missing internal service throws, and the callers'
    // catch blocks absorb that.
    internalService!!.monitorCommonLog(LOG_TYPE_KEY, log)

    val sdkLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)
    sdkLogService?.monitorCommonLog(LOG_TYPE_KEY, log)
  }

  fun reportCrashPortrait(crashPortrait: LoginViewModel?) {
    crashPortrait ?: return
    try {
      val log = JSONObject().apply {
        val sdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        put("login_id", sdkConfigService!!.loginId)
        // The portrait is sent as its toString text, not as structured fields.
        put("crash_msg", crashPortrait.toString())
      }

      val internalService = ModuleManager.getService(IMainInternalService::class.java)
      internalService!!.sendLog(HIT_PORTRAIT_EVENT, log)
    } catch (e: Exception) {
    }
  }

  fun logDebug(tag: String?, msg: String?) {
    Timber.tag(tag ?: "").d(msg)

    try {
      val log = JSONObject().apply {
        put("tag", tag ?: "")
        put("level", "d")
        put("message", msg ?: "")
      }
      sendMonitorLog(log)
    } catch (e: Exception) {
    }
  }

  fun logWarn(tag: String?, msg: String?) {
    Timber.tag(tag ?: "").w(msg)

    try {
      val log = JSONObject().apply {
        put("tag", tag ?: "")
        put("level", "w")
        put("message", msg ?: "")
      }
      sendMonitorLog(log)
    } catch (e: Exception) {
    }
  }
}
