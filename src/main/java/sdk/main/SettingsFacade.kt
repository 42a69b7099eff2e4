/*
 * Sets up and reads two separate settings instances, SDK-scoped and APP-scoped, each obtained from
 * IndividualManager by its service name. initSdk and initApp give the named instance a config
 * whose holder uses a SdkSettingsFetcher of the matching SettingsType, optionally hand request
 * params to that fetcher, and log the init. addSdkCallback and addAppCallback register a one-shot
 * listener, then trigger a fetch. getSdkSettings and getAppSettings read the locally held values
 * as JSON. The init call sets the config on the same named instance that callbacks and getters
 * later obtain.
 */
package sdk.main

import android.content.Context
import com.bytedance.news.common.settings.LazyConfig
import com.bytedance.ttgame.main.internal.settings.APPSettings
import com.bytedance.ttgame.main.internal.settings.SDKSettings
import sdk.wrapper_setting_manager.IndividualManager
import config.wrapper_setting_manager.SettingsHolder
import config.wrapper_setting_manager.SettingsSnapshot
import config.wrapper_setting_manager.SettingsUpdateListener
import org.json.JSONObject

/**
 * Settings业务
 */
class SettingsFacade private constructor(private val context: Context) {

    /**
     * The constructor is private, so create is the only way to build a facade.
     */
    companion object Factory {
        private const val SDK_SERVICE_NAME = "gsdk_settings_SDK"
        private const val APP_SERVICE_NAME = "gsdk_settings_APP"

        fun create(ctx: Context): SettingsFacade {
            return SettingsFacade(ctx)
        }
    }

    /**
     * Settings指标初始化
     */
    fun initSdk(params: Map<String, Any>? = null): SettingsFacade {
        // The anonymous config captures this fetcher, so setParams below acts on the same object
        // the holder is built with.
        val fetcher = SdkSettingsFetcher(SettingsType.SDK)
        val settingsInstance = IndividualManager.obtain(SDK_SERVICE_NAME)
        settingsInstance.setConfig(object : LazyConfig {
            override fun create(): SettingsHolder {
                return SettingsHolder.Builder()
                    .context(context)
                    .provider(fetcher)
                    .build()
            }
        })
        // Null or empty params leave the fetcher's params unset.
        if (!params.isNullOrEmpty()) {
            // The params are copied into a HashMap, so any map works, such as one from
            // mapOf().
            fetcher.setParams(HashMap(params))
        }

        SettingsLogger.logSdkInit()
        // Returning this allows chaining, for example create(ctx).initSdk().initApp().
        return this
    }

    fun initApp(params: Map<String, Any>? = null): SettingsFacade {
        val fetcher = SdkSettingsFetcher(SettingsType.APP)
        val settingsInstance = IndividualManager.obtain(APP_SERVICE_NAME)
        settingsInstance.setConfig(object : LazyConfig {
            override fun create(): SettingsHolder {
                return SettingsHolder.Builder()
                    .context(context)
                    .provider(fetcher)
                    .build()
            }
        })
        if (!params.isNullOrEmpty()) {
            fetcher.setParams(HashMap(params))
        }
        SettingsLogger.logAppInit()
        return this
    }

    /**
     * The listener is added before the fetch so it can see the result; it removes itself after its
     * first change, so each call delivers one notification.
     */
    fun addSdkCallback(callback: ((SettingsSnapshot) -> Unit)? = null) {
        IndividualManager.obtain(SDK_SERVICE_NAME)
            .addListener(SdkSettingsCallback(callback), true)

        IndividualManager.obtain(SDK_SERVICE_NAME).fetchSettings(true)
    }

    fun addAppCallback(callback: ((SettingsSnapshot) -> Unit)? = null) {
        IndividualManager.obtain(APP_SERVICE_NAME)
            .addListener(AppSettingsCallback(callback), true)

        IndividualManager.obtain(APP_SERVICE_NAME).fetchSettings(true)
    }

    /**
     * An empty stored value gives an empty JSONObject; otherwise the string is parsed, and
     * JSONObject throws JSONException if it is not valid JSON.
     */
    fun getAppSettings(): JSONObject {
        val settings =
            IndividualManager.obtain(APP_SERVICE_NAME).getSettings(APPSettings::class.java)
                .value
        SettingsLogger.logLocalApp(settings)

        return if (settings.isEmpty()) JSONObject() else JSONObject(settings)
    }

    fun getSdkSettings(): JSONObject {
        val settings =
            IndividualManager.obtain(SDK_SERVICE_NAME).getSettings(SDKSettings::class.java)
                .value

        SettingsLogger.logLocalSdk(settings)
        return if (settings.isEmpty()) JSONObject() else JSONObject(settings)
    }

    /**
     * Calls the caller's callback first, then unregisters itself from the SDK instance so it fires
     * once. It logs the snapshot's appSettings inside runCatching, so a failure while logging is
     * swallowed.
     */
    private class SdkSettingsCallback(val callback: ((SettingsSnapshot) -> Unit)?) :
        SettingsUpdateListener {
        override fun onSettingsChanged(settingsData: SettingsSnapshot) {
            callback?.invoke(settingsData)
            IndividualManager.obtain(SDK_SERVICE_NAME)
                .removeListener(this)

            settingsData.appSettings?.let {
                runCatching {
                    val settings = it.toString()
                    SettingsLogger.logRequestSdk(settings)
                }
            }
        }
    }

    /**
     * Mirrors SdkSettingsCallback for the APP instance, unregistering after the first change and
     * logging appSettings without letting errors escape.
     */
    private class AppSettingsCallback(val callback: ((SettingsSnapshot) -> Unit)?) :
        SettingsUpdateListener {
        override fun onSettingsChanged(settingsData: SettingsSnapshot) {
            callback?.invoke(settingsData)
            IndividualManager.obtain(APP_SERVICE_NAME)
                .removeListener(this)

            settingsData.appSettings?.let {
                runCatching {
                    val settings = it.toString()
                    SettingsLogger.logRequestApp(settings)
                }
            }
        }
    }
}
