/*
 * Waits, under a time limit, for SDK initialization to produce a server device id, then reports
 * the outcome to a callback and to monitoring. init rejects a call while the volatile initializing
 * flag is set. Otherwise a CountDownTimer polls AppLogDevice every timerIntervalMillis: the first
 * tick that finds an id delivers success, and reaching the timeout delivers a network or timeout
 * failure. reportInitResult sends status 0 or 1, with the error code, to several monitoring sinks.
 */
package sdk.main

import android.text.TextUtils
import app.norrimex.CommonMonitor
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import sdk.wrapper_applog.AppLogDevice
import org.json.JSONObject
import timber.log.Timber

class SdkInitializer2 {

    companion object {
        // 初始化标签
        const val gsdkInitTag = "gsdk_init"

        // 默认超时计时时间
        const val defaultTimeoutMillis = 30000L
        // 计时器间隔时间
        const val timerIntervalMillis = 2000L
        private val chineseMessage = "正在初始化中，请勿重复初始化"
        private val englishMessage = "Initializing, please do not repeat initialization"
        private val chineseTimeOut = "初始化失败，超时请重试"
        private val chineseNetError = "请检查您的网络连接，然后重试"
        private val englishNetError = "Please check your network connection, please try again"

        // 是否正在初始化
        @Volatile
        private var initializing = false


        // 更新初始化状态
        fun setInitializing(value: Boolean) {
            // Both timer outcomes clear the flag, and init sets it after starting the timer; the
            // rejection path leaves it untouched.
            initializing = value
        }

        // 判断是否在初始化
        fun isInitializing(): Boolean {
            return initializing
        }

        /**
         * 初始化sdk
         * @param sdkConfig 游戏可以自定义设置
         * @param callback 初始化回调
         * @param call 初始化是否使用直接传递初始化结果
         */
        fun init(
            sdkConfig: SdkConfig,
            callback: ICallback<InitResult>?,
            call: Boolean
        ) {
            // A concurrent attempt fails with -901004 and is reported as status 1, leaving the
            // running timer and its callback in place.
            if (isInitializing()) {
                val initResult = InitResult()
                initResult.code = -901004
                val errorMsg = if (isCnFlavor()) chineseMessage else englishMessage
                initResult.message = errorMsg
                Timber.tag(gsdkInitTag).e("初始化失败,请勿重复初始化")
                callback?.onFailed(initResult)
                reportInitResult(1, initResult.code)

                return
            }
            object : CountDownTimer(
                if (sdkConfig.gsdkInitTimeout.toInt() == 0) {
                    defaultTimeoutMillis
                } else {
                    sdkConfig.gsdkInitTimeout
                }, timerIntervalMillis
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Success is detected only by polling: a non-empty server device id is the
                    // sole signal that initialization has finished.
                    if (!TextUtils.isEmpty(AppLogDevice.getServerDeviceId())) {
                        Timber.tag(gsdkInitTag).d("初始化已经成功,定时检查结束，返回初始化结果")
                        // If call is true, the callback gets the device id directly. If false, the
                        // id goes to SdkInitializer.initWithDid, which is only called when
                        // callback is non-null.
                        if (call) {
                            val result = createResult(0, AppLogDevice.getServerDeviceId(), "")
                            callback?.onSuccess(result)
                        } else {
                            callback?.let { SdkInitializer.initWithDid(AppLogDevice.getServerDeviceId(), it) }
                        }
                        // cancel stops further ticks and onFinish, so success is reported once;
                        // clearing the flag lets a later init run.
                        cancel()
                        setInitializing(false)
                        reportInitResult(0, 0)
                    }
                }

                override fun onFinish() {
                    val initResult = InitResult()
                    // The failure code separates the two causes: no network gives -901003,
                    // otherwise the wait itself timed out and gives -901002.
                    if (!BaseSdk.isNetworkAvailable()) {
                        initResult.code = -901003
                        val en = if (isCnFlavor()) chineseNetError else englishNetError
                        initResult.message = en
                        Timber.tag(gsdkInitTag).e("请检查您的网络连接，然后重试")
                    } else {
                        initResult.code = -901002
                        val ef = if (isCnFlavor()) chineseTimeOut else "init timeout"
                        initResult.message = ef
                        Timber.tag(gsdkInitTag).e("初始化失败,定时检查停止")
                    }
                    // The report is sent and the flag is cleared before the callback runs, so the
                    // callback may call init again.
                    reportInitResult(1, initResult.code)
                    setInitializing(false)
                    val result = createResult(initResult.code, "", initResult.message)
                    callback?.onFailed(result)
                }
            }.start()
            Timber.tag(gsdkInitTag).d("初始化检查，计时器开始")
            // The flag is set after start, so the guard at the top only blocks calls made once
            // this line has run.
            setInitializing(true)
        }

        fun createResult(
            code: Int,
            did: String,
            msg: String
        ): InitResult? {
            val initResult = InitResult()
            initResult.code = code
            initResult.did = did
            initResult.message = msg
            return initResult
        }

        // 初始化结果上报
        private const val initResultEvent = "init_result_status"
        private const val debugMonitorEvent = "game_debug_monitor"
        fun reportInitResult(status: Int, errorCode: Int) {
            // Any exception from the sinks is caught and ignored, so reporting never changes the
            // init outcome or the callback order.
            try {
                // The same status and error_code payload goes to four sinks: CommonMonitor and the
                // service's event API under init_result_status, then MonitorManager and the
                // service's common log under game_debug_monitor.
                val p1 = JSONObject()
                p1.put("status", status)
                p1.put("error_code", errorCode)
                CommonMonitor.monitorEvent(initResultEvent, p1, JSONObject(), JSONObject())
                val monitorLogService =
                    ModuleManager.getService(ISdkMonitorLogService::class.java)
                monitorLogService?.let {
                    monitorLogService.monitorEvent(initResultEvent, p1, JSONObject(), JSONObject())
                }
                MonitorManager.monitorCommonLog(
                    debugMonitorEvent,
                    p1
                )
                val monitorLogService2 =
                    ModuleManager.getService(ISdkMonitorLogService::class.java)
                monitorLogService2?.monitorCommonLog(debugMonitorEvent, p1)
            } catch (_: Exception) {

            }
        }
    }
}
