/*
 * Defines the activity-lifecycle service. init receives the application context and SdkConfig and
 * can skip main-activity handling. afterSdkInitialized then marks completion, and callers read the
 * main activity or register callbacks.
 */
package com.bytedance.ttgame.main.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi

import java.lang.ref.WeakReference

@InternalApi
interface ILifecycleService : IModuleApi {

    /**
     * 启动点
     */
    fun init(application: Context, config: SdkConfig, ignoreMainActivity: Boolean = false)

    fun afterSdkInitialized()

    /**
     * The result is nullable and held weakly, so callers must check both the reference and its
     * get().
     */
    fun getMainActivity(): WeakReference<Activity>?

    fun registerActivityLifecycleCallbacks(callback: IActivityLifecycleCallback)

    /**
     * Unregistering accepts any ActivityLifecycleCallbacks, while registering requires the
     * narrower IActivityLifecycleCallback.
     */
    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks)
}
