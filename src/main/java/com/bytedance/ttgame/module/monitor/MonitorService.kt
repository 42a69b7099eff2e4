/*
 * Keeps its timing state in the service itself: span start times keyed by module and task, one
 * trace start, and a running sampler per current scene. Start calls record elapsed realtime; end
 * calls remove that record, subtract, and send the result through the main internal service's
 * monitor calls. An end without a matching start only logs a warning. Every method that touches
 * this state is synchronized on the service, so starts and ends may come from any thread.
 */
package com.bytedance.ttgame.module.monitor

import android.content.Context
import android.os.BatteryManager
import android.os.SystemClock
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.monitor.api.IMonitorService
import java.io.File
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import timber.log.Timber

/**
 * The game's performance monitoring, reported to the SDK monitor: spans and launch traces timed
 * between their start and end, the process's thread count, and the battery current sampled each
 * second between the start and stop of a scene.
 */
class MonitorService : IMonitorService {

    /**
     * Key is "module/task", where a null name prints as "null"; starting the same span again
     * overwrites its start time.
     */
    private val spanStarts = HashMap<String, Long>()
    /**
     * 0 means no trace is running; there is one trace at a time, and startTrace restarts it.
     */
    private var traceStart = 0L
    /**
     * Maps a scene (null taken as "") to its sampling task and samples list; the list has its own
     * lock because the task fills it on the executor thread.
     */
    private val currents = HashMap<String, Pair<ScheduledFuture<*>, MutableList<Int>>>()

    /**
     * The !! throws if the main internal service is not registered.
     */
    private fun main() = ModuleManager.getService(IMainInternalService::class.java)!!

    @Synchronized
    override fun startTrace() {
        traceStart = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun startSpan(moduleName: String?, taskName: String?) {
        spanStarts["$moduleName/$taskName"] = SystemClock.elapsedRealtime()
    }

    @Synchronized
    override fun endSpan(moduleName: String?, taskName: String?) {
        val start = spanStarts.remove("$moduleName/$taskName")
        if (start == null) {
            Timber.tag(TAG).w("span %s/%s ended but never started", moduleName, taskName)
            return
        }
        main().monitorDuration(SPAN, JSONObject().put("duration", SystemClock.elapsedRealtime() - start),
            JSONObject().put("module_name", moduleName).put("task_name", taskName))
    }

    /** Reports the trace under launchTag; one longer than maxTimeMs (when above 0) is dropped. */
    @Synchronized
    override fun endTrace(launchTag: String?, endActivityName: String?, maxTimeMs: Long) {
        // Read and cleared together, so a second endTrace, or one after cancelTrace, is reported
        // as never started.
        val start = traceStart
        traceStart = 0
        if (start == 0L) {
            Timber.tag(TAG).w("trace %s ended but never started", launchTag)
            return
        }
        val duration = SystemClock.elapsedRealtime() - start
        // Drops only when maxTimeMs > 0 and duration > maxTimeMs: max 3000 with duration 4200 is
        // dropped, duration 3000 is kept, and max 0 always keeps.
        if (maxTimeMs in 1 until duration) {
            Timber.tag(TAG).w("trace %s took %d ms, more than %d: dropped", launchTag, duration, maxTimeMs)
            return
        }
        main().monitorDuration(launchTag, JSONObject().put("duration", duration),
            JSONObject().put("end_activity", endActivityName))
    }

    @Synchronized
    override fun cancelTrace() {
        traceStart = 0
    }

    override fun reportThreadCount(scene: String?) {
        // /proc/self/task has one entry per thread of the process; when it cannot be listed,
        // Thread.activeCount gives only an estimate for the caller's thread group.
        val count = File("/proc/self/task").list()?.size ?: Thread.activeCount()
        main().monitorEvent(THREADS, JSONObject().put("scene", scene), JSONObject().put("thread_count", count), null)
    }

    @Synchronized
    override fun startCollectCurrent(scene: String?) {
        val key = scene ?: ""
        if (currents.containsKey(key)) {
            return
        }
        val samples = ArrayList<Int>()
        // An initial delay of 0 takes one sample at once, then one every second.
        val task = main().scheduledExecutor.scheduleAtFixedRate({
            synchronized(samples) { samples.add(currentNow()) }
        }, 0, 1, TimeUnit.SECONDS)
        currents[key] = Pair(task, samples)
    }

    /** Reports how many current samples the scene had and their average (µA, negative while discharging). */
    @Synchronized
    override fun stopCollectCurrent(scene: String?) {
        val (task, samples) = currents.remove(scene ?: "") ?: run {
            Timber.tag(TAG).w("current of %s stopped but never started", scene)
            return
        }
        // false lets a sample that is already running finish instead of interrupting it.
        task.cancel(false)
        val metric = synchronized(samples) {
            // The final sample at stop gives even a very short collection a reading; for example,
            // -150000 and -170000 plus one unknown give samples 2 and current_avg -160000.0.
            samples.add(currentNow())
            // A device that cannot tell its current answers Int.MIN_VALUE: such samples are left out.
            val known = samples.filter { it != Int.MIN_VALUE }
            JSONObject().put("samples", known.size).apply { if (known.isNotEmpty()) put("current_avg", known.average()) }
        }
        main().monitorEvent(CURRENT, JSONObject().put("scene", scene), metric, null)
    }

    private fun currentNow(): Int = (main().appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)

    private companion object {
        const val TAG = "MonitorService"
        const val SPAN = "gsdk_trace_span"
        const val THREADS = "gsdk_thread_count"
        const val CURRENT = "gsdk_battery_current"
    }
}
