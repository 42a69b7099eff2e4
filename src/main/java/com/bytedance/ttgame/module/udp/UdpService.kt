/*
 * Runs a UDP network diagnosis from the app's main process. On init it requests feature toggles
 * from the settings service and starts the collector and, if enabled, GPU mode. It then fetches a
 * "common" strategy from a regional server and, on a ticker, pings every speed server in it, while
 * a one-second monitor samples CPU, signal, traffic and FPS. startManually runs the same loop for
 * a "game" strategy tied to an address and tag, replacing any earlier manual run; endManually
 * cancels it. Both loops write the shared interval fields that the monitor reads, and they read
 * the enable flags at each tick.
 */
package com.bytedance.ttgame.module.udp

import android.content.Context

import app.optional.udp.GpuModeController
import app.optional.udp.MonitorLog
import app.optional.udp.PerfSampler
import app.optional.udp.SpeedServer
import app.optional.udp.Strategy
import app.optional.udp.StrategyData
import app.optional.udp.UdpCollector
import app.optional.udp.UdpConfigApi
import app.optional.udp.UdpPingClient

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.udp.api.IUdpService
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import timber.log.Timber

import kotlin.time.ExperimentalTime

class UdpService : IUdpService {
    /**
     * Holds the automatic (common) loop; the manual (game) loop lives in mJobManually and is
     * replaced on each startManually call.
     */
    var mJobAuto: Job? = null;
    var mJobManually: Job? = null;

    /**
     * Whole seconds (strategy milliseconds / 1000), read on every monitor tick; 0 switches that
     * sampling off, e.g. 1500 ms becomes 1 and 800 ms becomes 0.
     */
    var systemInfoInterval: Int = 0
    var fpsInterval: Int = 0

    /**
     * Guards onInit so the collector, GPU controller and common loop start at most once per
     * instance.
     */
    var initialized = false
    /**
     * Both default to true and may be overwritten by the settings callback at any time; the loops
     * check them at each tick, so a change applies from the next round on.
     */
    public var enableCommon = true
    public var enableScene = true

    /**
     * Per-metric toggles for the monitor and GPU mode; fetchSettings sets any key missing from
     * sys_info back to true.
     */
    public var enableCpuUsage = true
    public var enableDbm = true
    public var enableFps = true
    public var enableNetPackets = true
    public var enableGPUMode = true

    /**
     * Resolved on first use and then cached: the CN flavor wins first, then America, otherwise the
     * third host.
     */
    private val baseUrl by lazy {
        when {
            isCnFlavor() -> "https://diagnosis-cn.example/"
            I18nUtils.isAmerica() -> "https://diagnosis-us.example/"
            else        -> "https://diagnosis-sg.example/"
        }
    }

    /**
     * Does nothing; all start-up work happens in onInit.
     */
    override fun init() {
    }

    @ExperimentalTime
    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    fun onInit(app: Context?, sdkConfig: SdkConfig?) {
        // Outside the main process this returns before initialized is set, so nothing starts
        // there.
        if (!ProcessUtils.isInMainProcess(app)) return
        if (!initialized) {
            // Initialize
            initialized = true
            Timber.tag("{gsdk_udp}").i("onInit")

            // Read from settings center
            fetchSettings(app)

            UdpCollector.start()

            if (enableGPUMode) {
                GpuModeController.start()
            }

            mJobAuto?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            // Runs on Main with a handler that only logs, so any exception from fetching or
            // pinging ends this job without crashing; a null strategy also ends it.
            mJobAuto =
                CoroutineScope(Dispatchers.Main).launch(
                    CoroutineExceptionHandler { _, exception ->
                        Timber.tag("{gsdk_udp}").w("common Exception!!!!: ${exception.localizedMessage}")
                        MonitorLog.logMonitor("common Exception!!!!: ${exception.localizedMessage}")
                    }) {
                    Timber.tag("{gsdk_udp}").i("start common fetchConfig")
                    MonitorLog.logMonitor("start common fetchConfig")
                    val strategyData = fetchConfig(0) ?: return@launch
                    val strategy = strategyData.strategy
                    // Example: systemInfoInterval 5000 ms makes the monitor sample every 5 ticks,
                    // and the limit 60000 / 5000 = 12 keeps about one minute of samples; the zero
                    // checks avoid dividing by zero.
                    systemInfoInterval = strategy.systemInfoInterval / 1000
                    fpsInterval = strategy.fpsInterval / 1000
                    if (strategy.systemInfoInterval != 0) {
                        PerfSampler.setSampleLimit(60 * 1000 / strategy.systemInfoInterval)
                    }
                    if (strategy.fpsInterval != 0) {
                        PerfSampler.setHistoryLimit(60 * 1000 / strategy.fpsInterval)
                    }
                    Timber.tag("{gsdk_udp}").i("strategyData:$strategyData")
                    MonitorLog.logMonitor("strategyData:$strategyData")
                    // Launched as a child of this job, so cancelling mJobAuto also stops the
                    // monitor.
                    startMonitor(this, strategy)
                    // initialDelayMillis 0 makes the first round run at once, then every
                    // testInterval ms.
                    val ticker = ticker(strategy.testInterval, initialDelayMillis = 0)
                    while (!ticker.isClosedForReceive) {
                        ticker.receive()
                        // The time window is checked again each round; once the current time is
                        // outside it, rounds stop for good for this job.
                        if (!validConfig(strategy)) {
                            Timber.tag("{gsdk_udp}").i("Config is not valid")
                            MonitorLog.logMonitor("Config is not valid")
                            ticker.cancel()
                            return@launch
                        }
                        // Turning common off stops the rounds permanently; turning it back on does
                        // not restart them.
                        if (!enableCommon) {
                            ticker.cancel()
                            break
                        }
                        // start only launches coroutines and returns, so a round whose sending and
                        // waiting outlasts testInterval overlaps the next one.
                        for (speedServer in strategyData.speedSvrList.filterNotNull()) {
                            start(this, strategy, speedServer)
                        }
                    }
                }
        }
    }

    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    private fun startMonitor(coroutineScope: CoroutineScope, strategy: Strategy) {
        // Runs on IO with one tick per second; timerCounter counts seconds, so a section fires
        // whenever the count is a multiple of its interval, e.g. ticks 3, 6, 9 for an interval of
        // 3.
        coroutineScope.launch(Dispatchers.IO) {
            val ticker = ticker(1000, 0)
            var timerCounter = 0

            while (!ticker.isClosedForReceive) {
                ticker.receive()
                ++timerCounter
                if (systemInfoInterval != 0 && timerCounter % systemInfoInterval == 0) {
                    if (enableCpuUsage) {
                        PerfSampler.sampleCpu()
                    } else {
                        // A disabled metric is cleared on each due tick rather than left holding
                        // old samples.
                        PerfSampler.clearCpuSamples()
                    }

                    if (enableDbm) {
                        PerfSampler.sampleSignal()
                    } else {
                        PerfSampler.clearSignalSamples()
                    }

                    if (enableNetPackets) {
                        // Traffic sampling gets the raw interval in milliseconds, not the rounded
                        // seconds.
                        PerfSampler.sampleTraffic(strategy.systemInfoInterval)
                    } else {
                        PerfSampler.clearTrafficSamples()
                    }
                }

                // The FPS toggle picks between flushing and clearing the CPU usage history on its
                // own interval.
                if (fpsInterval != 0 && timerCounter % fpsInterval == 0) {
                    if (enableFps) {
                        PerfSampler.flushCpuUsage()
                    } else {
                        PerfSampler.clearCpuUsageHistory()
                    }
                }
            }
        }
    }

    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun startManually(address: String, tag: String) {
        // Cancelling first keeps at most one manual loop running; even a call with a blank address
        // or tag ends the earlier run.
        mJobManually?.cancel()
        mJobManually =
            CoroutineScope(Dispatchers.Main).launch(
                CoroutineExceptionHandler { _, exception ->
                    Timber.tag("{gsdk_udp}").i("game Exception!!!!: ${exception.localizedMessage}")
                    MonitorLog.logMonitor("game Exception!!!!: ${exception.localizedMessage}")
                }) {
                Timber.tag("{gsdk_udp}").i("start game fetchConfig")
                MonitorLog.logMonitor("start game fetchConfig")
                // Taken before the fetch and passed to every client of this session.
                val startTime = System.currentTimeMillis()
                if (address.isBlank() || tag.isBlank()) {
                    Timber.tag("{gsdk_udp}").e("address is null or tag is null")
                    return@launch
                }
                val strategyData = fetchConfig(1, address) ?: return@launch
                val strategy = strategyData.strategy
                // Overwrites the intervals that the monitor started by onInit reads, so a manual
                // session changes the automatic sampling rate too.
                systemInfoInterval = strategy.systemInfoInterval / 1000
                fpsInterval = strategy.fpsInterval / 1000
                if (strategy.systemInfoInterval != 0) {
                    PerfSampler.setSampleLimit(60 * 1000 / strategy.systemInfoInterval)
                }
                if (strategy.fpsInterval != 0) {
                    PerfSampler.setHistoryLimit(60 * 1000 / strategy.fpsInterval)
                }
                Timber.tag("{gsdk_udp}").i("strategyData:$strategyData")
                MonitorLog.logMonitor("strategyData:$strategyData")
                val ticker = ticker(strategy.testInterval, initialDelayMillis = 0)
                while (!ticker.isClosedForReceive) {
                    ticker.receive()
                    if (!validConfig(strategy)) {
                        Timber.tag("{gsdk_udp}").i("Config is not valid")
                        MonitorLog.logMonitor("Config is not valid")
                        ticker.cancel()
                        return@launch
                    }
                    // Same as the common loop, but driven by the scene toggle.
                    if (!enableScene) {
                        ticker.cancel()
                        break
                    }
                    for (speedServer in strategyData.speedSvrList.filterNotNull()) {
                        start(this, strategy, speedServer, tag, address, startTime)
                    }
                }
            }
    }

    override fun endManually() {
        // The send coroutines are children of this job, so they are cancelled too and their
        // finally blocks close each client.
        mJobManually?.cancel()
    }

    @ObsoleteCoroutinesApi
    private fun start(
        coroutineScope: CoroutineScope,
        strategy: Strategy,
        speedServer: SpeedServer,
        tag: String = "",
        address: String = "",
        time: Long = 0
    ) {
        // A new client per server per round; receiving starts before any packet is sent.
        val client = UdpPingClient(strategy, speedServer, tag, address, time)

        Timber.tag("{gsdk_udp}").i("${client.describe()}:startReceive")
        MonitorLog.logMonitor("${client.describe()}:startReceive")

        client.startReceiving()

        Timber.tag("{gsdk_udp}").i("${client.describe()}:startSend")
        MonitorLog.logMonitor("${client.describe()}:startSend")
        coroutineScope.launch {
            try {
                val tickerSend = ticker(strategy.sendInterval, 0)
                // Packets 0 to sendCount-1 go out with the first at once and then one every
                // sendInterval ms, e.g. 10 packets 100 ms apart finish at about 900 ms.
                for (i in 0 until strategy.sendCount) {
                    tickerSend.receive()

                    Timber.tag("{gsdk_udp}").d("${client.describe()}:send---> $i")
                    MonitorLog.logMonitor("${client.describe()}:send---> $i")
                    // A null cmd is sent as an empty string.
                    client.sendPacket(speedServer.ip, speedServer.port, strategy.cmd ?: "", i)
                }
                tickerSend.cancel()
                // With no initial delay given, the first tick comes after waitTime ms, which is
                // how long replies are awaited after the last send.
                val tickerEnd = ticker(strategy.waitTime)
                try {
                    tickerEnd.receive()
                } finally {
                    tickerEnd.cancel()
                }

                Timber.tag("{gsdk_udp}").i("${client.describe()} endSend")
                MonitorLog.logMonitor("${client.describe()} endSend")
            } finally {
                // Runs on normal end, on failure and on cancellation, so the client is always
                // closed.
                client.close()
            }
        }
    }

    // The strategy only applies between its begin and end timestamps
    private fun validConfig(strategy: Strategy): Boolean =
        System.currentTimeMillis() >= strategy.beginTimestamp.toLong() &&
            System.currentTimeMillis() <= strategy.endTimestamp.toLong()

    /**
     * Makes a blocking Retrofit call on IO; mode 0 asks for "common" and any other value asks for
     * "game". It returns the response's data field, which may be null.
     */
    internal suspend fun fetchConfig(mode: Int, address: String = ""): StrategyData? =
        withContext(Dispatchers.IO) {
            // The !! throws if no Retrofit service is registered; inside the launched jobs this
            // reaches their exception handler.
            val api = ModuleManager.getService(IRetrofitService::class.java)!!
                .createNewRetrofit(baseUrl).create(UdpConfigApi::class.java)
            val strategyResponse =
                if (mode == 0) {
                    api.getConfig("common", address).execute().body()
                } else {
                    api.getConfig("game", address).execute().body()
                }
            MonitorLog.logMonitor("getConfig: code is ${strategyResponse.status},message is ${strategyResponse.msg}")
            strategyResponse.data
        }
    /**
     * Reads gsdk_diagnosis_setting from the settings callback. If that object is missing, no flags
     * change. If sys_info is missing, only the common and scene flags are updated. Any exception
     * raised while reading is logged, and flags set before it keep their new values.
     */
    private fun fetchSettings(context: Context?) {
        if(context == null) return
        ModuleManager.getService(IGsdkSettingsService::class.java)?.apply {
            initAPPSettings(null)?.let {
                it.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
                    override fun onSettingsUpdate(settings: JSONObject?) {
                       settings?: return
                        try {
                            val obj = settings.optJSONObject("gsdk_diagnosis_setting")
                            obj ?: return
                            enableCommon = obj.optBoolean("common", true)
                            enableScene = obj.optBoolean("scene", true)

                            val sysInfo = obj.optJSONObject("sys_info")
                            sysInfo ?: return
                            enableCpuUsage = sysInfo.optBoolean("cpu_usage", true)
                            enableDbm = sysInfo.optBoolean("dbm", true)
                            enableFps = sysInfo.optBoolean("fps", true)
                            enableNetPackets = sysInfo.optBoolean("net_packets", true)
                            enableGPUMode = sysInfo.optBoolean("gpu_mode", true)
                        } catch (e: Exception) {
                            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
                        }
                    }
                })
            }
        }

    }
}
