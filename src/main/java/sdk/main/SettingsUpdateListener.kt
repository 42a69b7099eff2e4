/*
 * A singleton with an empty callback: the fetched settings are ignored here, so nothing changes in
 * this run when they arrive.
 */
package sdk.main

import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import org.json.JSONObject

/**
 * Callback of the APP settings request SdkMonitorReporter.start makes; the monitor URLs are already
 * set by then, so the fetched domain switch takes effect at the next start, from the stored settings.
 */
internal object SettingsUpdateListener : IGsdkSettingsService.SettingsUpdateCallback {
    override fun onSettingsUpdate(settingsJson: JSONObject?) {
    }
}
