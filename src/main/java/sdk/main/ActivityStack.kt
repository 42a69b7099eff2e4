package sdk.main

import android.app.Activity
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import java.util.Stack

/**
 * Process-wide singleton; activities must be pushed and removed by the caller's lifecycle hooks.
 */
class ActivityStack private constructor() {
    private val activities = Stack<Activity>()

    fun push(activity: Activity) {
        activities.add(activity)
    }

    /**
     * Only finishing activities are removed, so an activity paused but still alive stays on the
     * stack.
     */
    fun removeIfFinished(activity: Activity) {
        if (activities.contains(activity) && activity.isFinishing) {
            activities.remove(activity)
        }
    }

    /**
     * Takes a destroyed activity off the stack, finishing or not (one recreated for a
     * configuration change).
     */
    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }

    fun size(): Int = activities.size

    /**
     * Finishes without removing entries; each activity's destroy must remove it for the stack to
     * shrink.
     */
    fun finishAll() {
        for (item in activities) {
            if (item != null && !item.isFinishing) {
                item.finish()
            }
        }
    }

    companion object {
        val instance: ActivityStack by lazy { ActivityStack() }

        /**
         * Held statically, so a callback outlives any activity until it is cleared with null.
         */
        private var exitCallback: IExitWebViewCallback? = null

        fun setExitCallback(callback: IExitWebViewCallback?) {
            exitCallback = callback
        }

        fun getExitCallback(): IExitWebViewCallback? {
            return exitCallback
        }
    }
}
