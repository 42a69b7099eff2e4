/*
 * Theme wrapper whose override configuration is replaced by a fixed Configuration given at
 * construction.
 */
package com.bytedance.ttgame.module.webview

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper

class ConfigContextWrapper(private val configuration: Configuration, private val sourceContext: Context, context: Context, themeRes: Int) : ContextThemeWrapper(context, themeRes) {

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // override 내용 무시
        overrideConfiguration?.setTo(configuration)
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
