/*
 * Base Application that reports itself as its own application context and, when its base context
 * is attached, installs MultiDex and starts SDK setup.
 */
package com.bytedance.ttgame.rocketapi

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

open class RocketMiniApplication : Application() {

    override fun getApplicationContext(): Context {
        return this
    }

    override fun attachBaseContext(base: Context?) {
        // Runs first, so the base context exists before MultiDex and the SDK use it.
        super.attachBaseContext(base)
        val newBase: Context = this
        MultiDex.install(newBase)
        RocketMini.initAfterAttachBaseContext(newBase)
    }
}
