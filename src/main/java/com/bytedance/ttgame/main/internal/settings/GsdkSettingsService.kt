/*
 * Wraps one SettingsFacade, created at construction from the app context of IMainInternalService.
 * It forwards settings initialisation, update callbacks and local reads to that facade. The init
 * and request methods return this, so their calls can be chained.
 */
package com.bytedance.ttgame.main.internal.settings

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject
import sdk.main.SettingsFacade

class GsdkSettingsService : IGsdkSettingsService {
    val gsdkSettingsManager: SettingsFacade

    init {
        // The !! throws NullPointerException during construction if ModuleManager has no
        // IMainInternalService, so that service must be registered before this class is built.
        gsdkSettingsManager = SettingsFacade.Factory.create(ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
    }

    override fun initSDKSettings(parmas: Map<String, Any>?): IGsdkSettingsService {
        gsdkSettingsManager.initSdk(parmas)
        return this
    }

    override fun initAPPSettings(parmas: Map<String, Any>?): IGsdkSettingsService {
        gsdkSettingsManager.initApp(parmas)
        return this
    }

    override fun requestSDKSettings(callback: IGsdkSettingsService.SettingsUpdateCallback?): IGsdkSettingsService {
        // Only registers a listener with the facade rather than fetching on the spot. With a null
        // callback, each delivered result is ignored.
        gsdkSettingsManager.addSdkCallback { result -> callback?.onSettingsUpdate(result.appSettings) }
        return this
    }

    override fun requestAPPSettings(callback: IGsdkSettingsService.SettingsUpdateCallback?): IGsdkSettingsService {
        gsdkSettingsManager.addAppCallback { result -> callback?.onSettingsUpdate(result.appSettings) }
        return this
    }

    override fun getAPPLocalSettings(): JSONObject {
        return gsdkSettingsManager.getAppSettings()
    }

    override fun getSDKLocalSettings(): JSONObject {
        return gsdkSettingsManager.getSdkSettings()
    }
}
