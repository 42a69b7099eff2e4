/*
 * Singleton facade that looks up the registered IRocketMiniApi implementation once, on first
 * access to the object, and forwards every call to it. If the lookup throws, the failure is logged
 * and the delegate stays null, so every method does nothing and every getter returns null instead
 * of throwing.
 */
package com.bytedance.ttgame.rocketapi

import android.content.Context
import android.util.Log

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.callback.InitCallback

object RocketMini : IRocketMiniApi {
    /**
     * Set only by the init block; null means the lookup failed or returned nothing.
     */
    private var rocketApi: IRocketMiniApi? = null
    init {
        rocketApi = try {
            ModuleManager.getPublicService(IRocketMiniApi::class.java) as IRocketMiniApi?
        } catch (e: Throwable) {
            Log.d("gsdk_init", "can not find IRocketMiniApi impl")
            null
        }
    }

    override fun setSDKConfig(sdkConfigMap: Map<String, Any>) {
        rocketApi?.setSDKConfig(sdkConfigMap)
    }

    override fun getSDKConfig(): SdkConfig? {
        return rocketApi?.getSDKConfig()
    }

    override fun initAfterAttachBaseContext(application: Context) {
        rocketApi?.initAfterAttachBaseContext(application)
    }

    override fun initAfterAttachBaseContext(application: Context, mainProcessName: String) {
        rocketApi?.initAfterAttachBaseContext(application, mainProcessName)
    }

    override fun init(application: Context, initCallback: InitCallback) {
        rocketApi?.init(application, initCallback)
    }

    override fun getDeviceID(): String? {
       return rocketApi?.getDeviceID()
    }

    /**
     * Also returns null when the delegate is missing.
     */
    override fun <T : IModuleApi> getComponent(clazz: Class<T>): T? {
        return rocketApi?.getComponent(clazz)
    }
}
