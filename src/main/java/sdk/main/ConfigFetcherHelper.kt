/*
 * Fetches crash-monitoring settings, caches them as a JSON string in shared preferences, and
 * parses that cache on demand. fetchSettings requests app settings, and SettingsUpdateHandler
 * stores only the crash-setting object through writeSettings. getCrashPortraits and isSwitchOn
 * both read that cached string, so until a fetch has stored one they return their defaults.
 * CrashCallback hands the parsed portraits and the SDK version to the crash reporter, and it
 * forwards caught portraits to MonitorLogger.
 */
package sdk.main

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject
import timber.log.Timber

/**
 * 异常监控config拉取和解析
 */
object ConfigFetcherHelper {

  private const val TAG = "ConfigFetcherHelper"

  private const val SETTINGS_KEY = "key_godzilla_crash_settings"
  private const val CRASH_SETTING_KEY = "godzilla_crash_setting"

  /**
   * Built on first use, so IMainInternalService must be registered by then or createPrefs throws.
   */
  private val prefsLazy by lazy { PrefsProvider.createPrefs() }

  fun fetchSettings() {
    MonitorLogger.logDebug(TAG, "fetchGodzillaSettings")
    val settingService = ModuleManager.getService(IGsdkSettingsService::class.java)

    // If the settings service is missing the request is skipped silently; otherwise results arrive
    // later through SettingsUpdateHandler, not as a return value.
    settingService?.initSDKSettings(null)
      ?.requestSDKSettings(SettingsUpdateHandler)
  }

  fun getCrashPortraits(): List<LoginViewModel> {
    MonitorLogger.logDebug(TAG, "getCrashPortraits")

    val crashPortraits = ArrayList<LoginViewModel>()

    try {
      // Before any fetch this is the empty string, which JSONObject rejects, so the catch below
      // leaves the list empty.
      val jsonStr = readSettings() ?: ""
      val config = JSONObject(jsonStr)
      val portraits = config.optJSONArray("portraits") ?: return crashPortraits

      for (i in 0 until portraits.length()) {
        val crashPortrait = LoginViewModel().apply {
          // An entry that is not a JSON object makes has throw, which ends the loop with the
          // portraits added so far; keys missing from an entry leave that LoginViewModel field at
          // its default.
          portraits.optJSONObject(i).run {
            if (has("process_name")) this@apply.processName = optString("process_name")
            if (has("class_name")) this@apply.className = optString("class_name")
            if (has("method_name")) this@apply.methodName = optString("method_name")
            if (has("thread_name")) this@apply.threadName = optString("thread_name")
            if (has("app_version")) this@apply.appVersion = optString("app_version")
            if (has("update_version")) this@apply.updateVersion = optInt("update_version")
            if (has("message")) this@apply.message = optString("message")
            if (has("throwable_class_name")) this@apply.throwableClassName = optString("throwable_class_name")
            if (has("os_version")) this@apply.osVersion = optInt("os_version")
          }
        }

        crashPortraits.add(crashPortrait)
      }
    } catch (e: Exception) {
      MonitorLogger.logWarn(TAG, "getCrashPortraits -> error when convert to crashPortrait : ${e.localizedMessage}")
    }

    MonitorLogger.logDebug(TAG, "getCrashPortraits -> return portraits list : $crashPortraits")
    return crashPortraits
  }

  fun isSwitchOn(key: String): Boolean {

    return try {
      // No cache, unparsable JSON or no switch object all count as on. Example: with
      // {"switch":{"a":false}}, key a gives false and key b gives true.
      val switches = JSONObject(readSettings() ?: "").optJSONObject("switch") ?: return true
      if (switches.has(key)) switches.optBoolean(key, true) else true
    } catch (e: Throwable) {
      MonitorLogger.logWarn(TAG, "getCrashSwitch -> error when convert to switches : ${e.localizedMessage}")
      true
    }
  }

  private fun getPrefs(): SharedPreferences = prefsLazy

  private fun readSettings() = getPrefs().getString(SETTINGS_KEY, "")

  internal fun writeSettings(configString: String) {
    getPrefs().edit().putString(SETTINGS_KEY, configString).apply()
  }

  private object SettingsUpdateHandler : IGsdkSettingsService.SettingsUpdateCallback {
    override fun onSettingsUpdate(appSettings: JSONObject?) {
      if (appSettings == null) {
        MonitorLogger.logDebug(TAG, "fetchGodzillaSettings -> requestSettings return result is null, appSettings:$appSettings")
        return
      }
      try {
        // If this object is absent, an empty string overwrites the earlier cache, so readers fall
        // back to their defaults.
        val crashSetting = appSettings.optJSONObject(CRASH_SETTING_KEY)
        MonitorLogger.logDebug(TAG, "fetchGodzillaSettings -> fetched config : $crashSetting")

        val crashSettingStr = crashSetting?.toString() ?: ""

        writeSettings(crashSettingStr)
      } catch (e: Exception) {
        Timber.tag(TAG).w("fetchGodzillaSettings -> error when fetch settings : ${e.localizedMessage}")
      }
    }
  }

  private object PrefsProvider {
    fun createPrefs(): SharedPreferences {
      val internalService = ModuleManager.getService(IMainInternalService::class.java)
      return internalService!!.appContext.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }
  }

  class CrashCallback : CrashReporter.CrashListener {

    override fun onCrashCatchSucceed(crashPortrait: LoginViewModel?) {
      MonitorLogger.logDebug(TAG, "onCrashCatchSucceed -> crash portrait : $crashPortrait")
      MonitorLogger.reportCrashPortrait(crashPortrait)
    }

    override fun getSdkVersion(): String {
      val sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.let {
        // The CN flavor reports sdkVersion and other flavors report globalSdkVersion; a missing
        // config service makes the assertion throw.
        if (isCnFlavor()) it.sdkVersion else it.globalSdkVersion
      }
      return sdkVersion
    }

    override fun getCrashPortraits(): List<LoginViewModel> = ConfigFetcherHelper.getCrashPortraits()

    override fun getMinVersion(): Int {
      return -1
    }
  }
}
