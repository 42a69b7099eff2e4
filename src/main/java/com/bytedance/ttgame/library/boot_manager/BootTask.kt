/*
 * Base class for startup tasks that run once after a set of trigger bits has been cleared. The
 * constructor stores the shared SubModuleContext and copies triggerOn() into a bitmask.
 * clearFlagAndTryStart removes bits and calls doInit when none are left. doInit runs init() at
 * most once and reports its duration to BootManager's monitor, and waitInit forces the run for
 * callers that need the task finished.
 */
package com.bytedance.ttgame.library.boot_manager

import android.os.SystemClock
import android.util.Log
import androidx.annotation.Keep
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField

/**
 * <p>
 * 去中心化启动加载sdk，每个bootTask需要继承此基类
 * <p>
 */
@Keep
abstract class BootTask(context: SubModuleContext) {

    private var initialized: Boolean = false

    /**
     * Set before init() runs and never reset, so doInit runs init() at most once, even across
     * threads.
     */
    private val initializing: AtomicBoolean = AtomicBoolean(false)

    private var triggerOnAllFlag = 0

    init {
        moduleContext = context
        // triggerOn() is read during construction, before any subclass fields have been
        // initialized.
        triggerOnAllFlag = triggerOn()
    }

    fun isFinished(): Boolean {

        return initialized
    }
    /**
     * 当前[BootTask]触发的时机flag的位置清零，如果所有时机flag都清空了才真正触发执行[BootTask]
     * see [com.bytedance.ttgame.library.boot_manager.TriggerType]
     */
    fun clearFlagAndTryStart(@TriggerType type: Int) {
        synchronized(this) {
            // Clears the given bits; for example, a mask of 3 cleared with type 1 leaves 2, then
            // type 2 leaves 0 and starts the task.
            triggerOnAllFlag = triggerOnAllFlag and type.inv()
        }
        // Checked outside the lock; if two callers both see 0, the compareAndSet in doInit still
        // lets only one of them run init().
        if (triggerOnAllFlag == 0) {
            doInit()
        }
    }

    @Synchronized
    fun doInit() {
        if (initializing.compareAndSet(false, true)) {
            val currentTime = SystemClock.uptimeMillis()
            //正式执行初始化
            init()
            // Set only after init() returns normally, so isFinished() stays false if init()
            // throws.
            initialized = true
            if (BootManager.getInstance().getBootTaskMonitor() != null) {
                // The duration is the uptime difference around init(); for example, a start of
                // 1000 and an end of 1250 report 250 ms.
                BootManager.getInstance().getBootTaskMonitor().finishInit(getName(), SystemClock.uptimeMillis() - currentTime, runOn(), triggerOn()
                )
            }
        }
    }

    /**
     * 初始化调用具体处理
     * 必须是同步初始化
     */
    abstract fun init()

    /**
     * 当前init的前置依赖任务集合
     * 依赖的init任务优先执行
     */
    protected open fun dependOns(): List<String>? {

        return null
    }

    /**
     * 当前init的同步依赖任务
     * 子任务由依赖于当前init任务完成后才启动
     */
    open fun subTasks(): List<BootTask>? {

        return null
    }

    protected open fun getName(): String {

        return javaClass.name
    }

    fun waitInit() {
        try {
            if (!initialized) {
                synchronized(this) {
                    if (!initialized) {
                        Log.e(Constant.TAG, "所依赖初始化任务未执行，强制执行" + javaClass.canonicalName)
                        doInit()
                    }
                }
            }
        } catch (t: Throwable) {
            // If the first attempt throws, the error is logged and doInit is called once more.
            Log.e(Constant.TAG, "强制执行出错，再试一次" + javaClass.canonicalName)
            doInit()
        }
    }

    override fun toString(): String {
        return "BootTask{" +
            "name=" + getName() +
            '}'
    }

    companion object {

        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    /**
     * 当前init任务的运行线程
     */
    @RunType
    open fun runOn(): Int {

        return 0
    }

    /**
     * 触发当前任务的flag集合，所有flag都被清零后才触发当前任务执行
     */
    protected open fun triggerOn(): Int {
        // The default mask of 1 means one clearFlagAndTryStart call whose type includes bit 1
        // starts the task.
        return 1
    }

    open fun release() {}
}
