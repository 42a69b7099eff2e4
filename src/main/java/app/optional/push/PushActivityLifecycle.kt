/*
 * Counts activity creations and, on the first one only, asks PushStateManager to removeCount for
 * that activity, ignoring any PushException. Every activity's resume and pause go to
 * ForegroundTracker, which is looked up from that activity.
 */
package app.optional.push

import android.app.Activity
import android.app.Application
import android.os.Bundle
import timber.log.Timber

/**
 * 首个 Activity 创建时调用 removeCount，并在 Activity 恢复/暂停时通知前后台状态
 */
class PushActivityLifecycle() : Application.ActivityLifecycleCallbacks {
    /**
     * Never decremented, so "first" means the first activity created since this callback was
     * registered, not the first after all activities are destroyed.
     */
    private var createdCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
        if (createdCount == 1) {
            try {
                Timber.tag("gsdk_push_service").d("PushActivityLifecycle.onActivityCreated -> invoke removeCount method")
                PushStateManager.getInstance().removeCount(activity)
            }catch (e:PushException){}
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        ForegroundTracker.getInstance(activity).onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        ForegroundTracker.getInstance(activity).onPause()
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
