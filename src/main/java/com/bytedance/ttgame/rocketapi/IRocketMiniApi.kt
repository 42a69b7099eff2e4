/*
 * Module API for setting SDK config, initializing the SDK, and reading the device ID and
 * components; @Keep stops code shrinking from removing or renaming it.
 */
package com.bytedance.ttgame.rocketapi

import android.content.Context

import androidx.annotation.Keep

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.rocketapi.callback.InitCallback

@Keep
interface IRocketMiniApi : IModuleApi {
    fun setSDKConfig(sdkConfigMap: Map<String, Any>)
    fun getSDKConfig(): SdkConfig?
    fun initAfterAttachBaseContext(application: Context)
    fun initAfterAttachBaseContext(application: Context, mainProcessName: String)
    /**
     * Reports completion through InitCallback rather than a return value.
     */
    fun init(application: Context, initCallback: InitCallback)
    fun getDeviceID():String?
    fun <T : IModuleApi> getComponent(clazz: Class<T>): T?
}
