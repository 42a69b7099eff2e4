package com.bytedance.ttgame.library.boot_manager

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.ttgame.core.SdkConfig
import kotlin.jvm.JvmField

/**
 * <p>
 * boot module模块提供当前程序的上下文，外部初始化bootManager时传入
 * <p>
 */
@Keep
data class SubModuleContext(@JvmField val appContext: Context, @JvmField val sdkConfig: SdkConfig)
