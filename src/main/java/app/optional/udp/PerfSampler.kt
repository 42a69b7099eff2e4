/*
 * Keeps in-memory lists of signal level, CPU usage, traffic bytes and per-flush frame counts, and
 * returns the newest entries as JSON arrays. On first access, the init block starts a frame
 * callback that reposts itself and registers a telephony listener that caches the cellular level.
 * Because of this, that first access must happen on a thread with a Looper. Callers drive sampling
 * through the sample and flushCpuUsage methods, then read the results back with the getters. They
 * can then clear the lists or cap their growth with trimSamples.
 */
package app.optional.udp

import android.content.Context
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Choreographer
import app.norrimex.NetworkUtils
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONArray
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile

/**
 * Collects signal level, CPU usage, traffic and frame count samples.
 */
object PerfSampler {

    /**
     * Number of newest entries the signal, CPU and traffic getters return; trimSamples uses five
     * times this value as its trigger size.
     */
    private var sampleLimit = 12
    /**
     * Plays the same role as sampleLimit, but only for cpuUsageHistory.
     */
    private var historyLimit = 60

    private var signalSamples = mutableListOf<Int>()
    private var cpuSamples = mutableListOf<Float>()
    private var trafficSamples = mutableListOf<Long>()
    private var cpuUsageHistory = mutableListOf<Int>()

    /**
     * Counts frames since the last flushCpuUsage. The value -1 means no frame has run yet, so the
     * first frame brings it to 0.
     */
    private var lastCpuUsage = -1
    /**
     * Last cellular level from the telephony listener, or -1 when the report was null or the GSM
     * strength was Int.MAX_VALUE.
     */
    private var signalLevel = 0

    /**
     * Baselines from the previous /proc read. Both stay null until the first read, which only
     * stores them and returns 0.
     */
    private var lastCpuTotal: Long? = null
    private var lastAppJiffies: Long? = null

    /**
     * The files stay open between calls and are rewound with seek(0), so each sample rereads the
     * first line without reopening.
     */
    private var procStatFile: RandomAccessFile? = null
    private var appStatFile: RandomAccessFile? = null

    init {
        // Reposting from doFrame keeps the callback firing on every frame for the life of the
        // process.
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                lastCpuUsage++
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
        ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSystemService(Context.TELEPHONY_SERVICE).let {
            val telephonyManager = (it as TelephonyManager)
            telephonyManager.listen(object :
                PhoneStateListener() {
                override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
                    try {
                        if (signalStrength != null) {
                            // From API 23 the platform level is used directly; older releases
                            // convert the GSM strength through WifiSignalHelper.
                            signalLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                signalStrength.level
                            } else {
                                val ssignal = signalStrength.gsmSignalStrength
                                if (ssignal != Int.MAX_VALUE) {
                                    val asu = ssignal
                                    val dbm = WifiSignalHelper.levelToRssi(asu)
                                    WifiSignalHelper.rssiToLevel(dbm)
                                } else {
                                    -1
                                }
                            }
                        } else {
                            signalLevel = -1
                        }
                    } catch (e: Exception) {
                        // the previous signal level is kept
                    }
                    super.onSignalStrengthsChanged(signalStrength)
                }
            }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
    }

    fun sampleSignal() {
        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        val currentNetwork = NetworkUtils.isWifi(context)
        if (currentNetwork) {
            // On Wi-Fi the level is read at call time; otherwise the cached cellular level is
            // used, which may be stale or -1.
            signalSamples.add(WifiSignalHelper.getCurrentLevel())
        } else {
            signalSamples.add(signalLevel)
        }
    }

    fun sampleCpu() {
        // API 26 and later parse top output; older releases use /proc jiffy deltas.
        val cpuUsage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) readTopCpuUsage() else readProcStatUsage()
        cpuSamples.add(cpuUsage.toFloat())
    }

    fun sampleTraffic(samplingIntervalMs: Int) {
        val currentTime = System.currentTimeMillis()
        // The measured window ends now and reaches back samplingIntervalMs, so 5000 covers the
        // last five seconds.
        val startTime = currentTime - samplingIntervalMs
        trafficSamples.add(NetworkTraffic.getBytes(ModuleManager.getService(IMainInternalService::class.java)!!.appContext, startTime, currentTime))
    }

    fun flushCpuUsage() {
        // Skipped until the first frame has run. After a flush the counter restarts at 0, so each
        // history entry is the frame count between two flushes.
        if (lastCpuUsage != -1) {
            cpuUsageHistory.add(lastCpuUsage)
            lastCpuUsage = 0
        }
    }

    private fun readProcStatUsage(): Float {
        var cpuUsage = 0f
        try {
            if (procStatFile != null && appStatFile != null) {
                procStatFile?.seek(0)
                appStatFile?.seek(0)
            } else {
                procStatFile = RandomAccessFile("/proc/stat", "r")
                appStatFile = RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r")
            }
            var procStatString = procStatFile!!.readLine()
            var appStatString = appStatFile!!.readLine()

            // The aggregate line of /proc/stat starts with cpu and two spaces, so a single-space
            // split leaves an empty token at index 1 and puts the seven times at indices 2 to 8.
            val procStats = procStatString.split(" ")
            val appStats = appStatString.split(" ")

            /**
             * This is how we calculate it. Using #usermodetime #nicemodetime #systemmodetime #idletasktime #iowaittime #irqtime #softirqtime.
             */
            val cpuTotal = (procStats[2].toLong() + procStats[3].toLong() + procStats[4].toLong() + procStats[5].toLong()
                    + procStats[6].toLong() + procStats[7].toLong() + procStats[8].toLong())

            /**
             * This is how we calculate it. Add #usertime and #kernelmodetime.
             */
            val appJiffies = (appStats[13].toLong() + appStats[14].toLong())

            // Later calls divide the app's jiffy growth by the total growth; for example, 50 app
            // jiffies over 1000 total gives 5.0.
            if (lastCpuTotal == null && lastAppJiffies == null) {
                lastCpuTotal = cpuTotal
                lastAppJiffies = appJiffies
            } else {
                cpuUsage = 100f * ((appJiffies - lastAppJiffies!!).toFloat() / (cpuTotal - lastCpuTotal!!))
                lastCpuTotal = cpuTotal
                lastAppJiffies = appJiffies
            }
        } catch (e: Exception) {
            // A parse or IO failure is logged and yields 0, and the baselines stay unchanged.
            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
            MonitorLog.logMonitor("{gsdk_udp}:Caught ${e.localizedMessage}")
        }
        return cpuUsage
    }
    private fun readTopCpuUsage(): Float {
        val cpuTempFile = "top -n 1"
        var process: Process? = null
        try {
            // Runs top once; the finally block destroys the process whether or not a value was
            // found.
            process = Runtime.getRuntime().exec(cpuTempFile)
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            var cpuIndex = -1
            var line: String
            while (true) {
                line = reader.readLine() ?: break
                line = line.trim(' ')
                if (TextUtils.isEmpty(line)) {
                    continue
                }
                // Any line containing CPU is treated as a header and sets the column index used
                // for the rows after it.
                val tempIndex = findCpuColumn(line)
                if (tempIndex != -1) {
                    cpuIndex = tempIndex
                    continue
                }
                // A row counts only if it begins with this process ID's digits and a header has
                // already set the column.
                if (line.startsWith(android.os.Process.myPid().toString()) && cpuIndex != -1) {
                    val param = line.split("\\s+".toRegex()).toTypedArray()
                    if (param.size <= cpuIndex)
                        continue
                    var cpu = param[cpuIndex]
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"))
                    }
                    val proCpu = Runtime.getRuntime().availableProcessors()
                    // The percentage is divided by the processor count, so 25% on 8 cores gives
                    // 3.125; a field that is not a number returns 0.
                    return (cpu.toFloatOrNull() ?: return 0f) / proCpu
                }
            }
        } catch (e: IOException) {
            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
            MonitorLog.logMonitor("{gsdk_udp}:Caught ${e.localizedMessage}")
        } finally {
            process?.destroy()
        }
        // Also returned when top produces no matching row or its CPU field is not a number.
        return 0f
    }

    /**
     * Returns the index of the first whitespace-separated token containing CPU, so "PID USER %CPU"
     * gives 2, or -1 when there is none.
     */
    private fun findCpuColumn(line: String): Int {
        if (line.contains("CPU")) {
            val param = line.split("\\s+".toRegex()).toTypedArray()
            for (i in param.indices) {
                if (param[i].contains("CPU")) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Returns only the newest sampleLimit entries, so 20 samples with a limit of 12 give indices 8
     * to 19; the stored list is not shortened.
     */
    fun getSignalSamples() = if (signalSamples.size > sampleLimit) JSONArray(signalSamples.subList(signalSamples.size-sampleLimit, signalSamples.size))
    else JSONArray(signalSamples)

    fun getCpuSamples() = if (cpuSamples.size > sampleLimit) JSONArray(cpuSamples.subList(cpuSamples.size-sampleLimit, cpuSamples.size))
    else JSONArray(cpuSamples)

    fun getTrafficSamples() = if (trafficSamples.size > sampleLimit) JSONArray(trafficSamples.subList(trafficSamples.size-sampleLimit, trafficSamples.size))
    else JSONArray(trafficSamples)

    fun getCpuUsageHistory() = if (cpuUsageHistory.size > historyLimit) JSONArray(cpuUsageHistory.subList(cpuUsageHistory.size-historyLimit, cpuUsageHistory.size))
    else JSONArray(cpuUsageHistory)

    fun clearSignalSamples() {
        if (signalSamples.size > 0) {
            signalSamples.clear()
        }
    }

    fun clearCpuSamples() {
        if (cpuSamples.size > 0) {
            cpuSamples.clear()
        }
    }

    fun clearTrafficSamples() {
        if (trafficSamples.size > 0) {
            trafficSamples.clear()
        }
    }

    fun clearCpuUsageHistory() {
        if (cpuUsageHistory.size > 0) {
            cpuUsageHistory.clear()
        }
    }

    /**
     * Trims each sample list to its limit once it has grown to five times that limit.
     */
    fun trimSamples() {
        // With the default limit of 12, a list that reaches 60 entries is replaced by a new list
        // holding its newest 12.
        if (signalSamples.size >= sampleLimit * 5) {
            signalSamples = signalSamples.takeLast(sampleLimit).toMutableList()
        }
        if (cpuSamples.size >= sampleLimit * 5) {
            cpuSamples = cpuSamples.takeLast(sampleLimit).toMutableList()
        }
        if (trafficSamples.size >= sampleLimit * 5) {
            trafficSamples = trafficSamples.takeLast(sampleLimit).toMutableList()
        }
        if (cpuUsageHistory.size >= historyLimit * 5) {
            cpuUsageHistory = cpuUsageHistory.takeLast(historyLimit).toMutableList()
        }
    }

    /**
     * Takes effect on the next getter or trimSamples call; nothing is trimmed here.
     */
    fun setSampleLimit(limit: Int) {
        sampleLimit = limit
    }

    fun setHistoryLimit(limit: Int) {
        historyLimit = limit
    }
}
