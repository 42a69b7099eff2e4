/*
 * Bundles the application Context and SdkConfig; JvmField exposes both as Java fields without
 * getters.
 */
package com.bytedance.ttgame.framework.module.spi

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import kotlin.jvm.JvmField

data class SubModuleContext (
    @JvmField
    val appContext: Context,
    @JvmField
    val sdkConfig: SdkConfig,
)
