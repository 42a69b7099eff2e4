package com.bytedance.ttgame.main.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Adds engine-specific hooks on top of the standard activity callbacks, so implementers must also
 * provide every ActivityLifecycleCallbacks method.
 */
interface IActivityLifecycleCallback: Application.ActivityLifecycleCallbacks {

    /**
     * 初始化主页面之前最后一个引擎Activity被启动
     *
     * @param activity 引擎Activity
     * @param savedInstanceState savedInstanceState
     */
    fun onLaunchActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    /**
     * 初始化好主页面后，接下来才启动的引擎主页面。
     *
     * @param activity 第一个新的引擎Activity
     * @param savedInstanceState savedInstanceState
     */
    fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    /**
     * 当初始化完主页面后，立刻回调主页面 [android.app.Activity.onCreate]方法
     */
    fun onMainActivityCreatedAfterSdkInitialized()

}
