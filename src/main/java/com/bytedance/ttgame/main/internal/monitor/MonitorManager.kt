/*
 * Starts the app monitor once and exposes thin wrappers that trace each call through WsLogger
 * before forwarding it to MonitorApi or DurationMonitor. initMonitor reads the domain switch from
 * local settings, requests fresh settings, initializes MonitorCore and then builds the config in
 * sendInitRequest. There, the host getters pick primary or backup domains and CN or international
 * paths. initMonitor must assign sdkConfig before sendInitRequest reads the channel from it.
 */
package com.bytedance.ttgame.main.internal.monitor

import android.content.Context
import com.bytedance.memory.MemoryWidget
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import sdk.wrapper_commonmonitor.MonitorCore
import sdk.wrapper_commonmonitor.MonitorApi
import sdk.wrapper_commonmonitor.MonitorConfig
import sdk.wrapper_commonmonitor.DurationMonitor
import sdk.wrapper_applog.AppLog
import sdk.wrapper_utility.WsLogger
import org.json.JSONException
import org.json.JSONObject
import sdk.main.DefaultMonitorPlugin
import sdk.main.UuidHelper

object MonitorManager {
    const val TAG = "MonitorManager"
    /**
     * This key is read from both the local and the fetched app settings. When it is absent the
     * value is true, so the primary hosts are the default.
     */
    private const val domainSwitchKey = "monitor_domain_switch"
    /**
     * Only initMonitor assigns this, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sdkConfig: SdkConfig

    /**
     * Set only after the whole init sequence completes. If any step throws, it stays false and a
     * later call runs everything again.
     */
    private var initialized = false

    /**
     * The getter re-evaluates mUseGPMDomain on each read, so the value at the moment
     * sendInitRequest runs decides which URL goes into the config.
     */
    private val internal_settingsUrl: String
        get() = if (mUseGPMDomain) {
            "https://primary-cn.monitor.example/monitor/appmonitor/v2/settings" // 国内
        } else {
            "https://backup-cn.monitor.example/monitor/appmonitor/v2/settings"
        }

    private val internal_collectUrl: String
        get() = if (mUseGPMDomain) {
            "https://primary-cn.monitor.example/monitor/collect/" // 国内
        } else {
            "https://backup-cn.monitor.example/monitor/collect/"
        }

    private val internal_americaHost: String
        get() = if (mUseGPMDomain) {
            "https://primary-us.monitor.example" // 美区gpm
        } else {
            "https://backup-us.monitor.example"
        }

    private val internal_sgHost: String
        get() = if (mUseGPMDomain) {
            "https://primary-sg.monitor.example" // 加坡区gpm
        } else {
            "https://backup-sg.monitor.example"
        }

    /**
     * Written by initMonitor and by the settings callback. A write from the callback affects only
     * URL getters read afterwards, not a config that has already been built.
     */
    private var mUseGPMDomain = true

    /**
     * Builds on the region host: America uses the US host and any other region uses the SG host,
     * both with the same path.
     */
    private val internal_i18nSettingsUrl: String
        get() = if (I18nUtils.isAmerica()) {
            internal_americaHost + "/monitor/appmonitor/v2/settings"
        } else {
            internal_sgHost + "/monitor/appmonitor/v2/settings"
        }

    private val internal_i18nCollectUrl: String
        get() = if (I18nUtils.isAmerica()) {
            internal_americaHost + "/monitor/collect/"
        } else {
            internal_sgHost + "/monitor/collect/"
        }

    /**
     * Used only for international builds, because the CN branch of sendInitRequest sets no
     * exception URL.
     */
    private val internal_i18nExceptionUrl: String
        get() = if (I18nUtils.isAmerica()) {
            internal_americaHost + "/monitor/collect/c/exception"
        } else {
            internal_sgHost + "/monitor/collect/c/exception"
        }

    /**
     * Repeat calls after a completed init return immediately and ignore the new arguments.
     */
    fun initMonitor(context: Context, isI18n: Boolean, sdkConfig: SdkConfig) {
        if (initialized) {
            return
        }
        this.sdkConfig = sdkConfig
        val customParams = JSONObject()
        try {
            customParams.put("git_sha", "013512f")
            customParams.put("git_branch", "release_3.1.8.0")
            // The !! throws NullPointerException when IGameSdkConfigService is not registered.
            // Only JSONException is caught here, so that exception escapes initMonitor.
            customParams.put(
                "sdkVersion",
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.sdkVersion
            )
            customParams.put(
                "gm_patch_version",
                (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService?)!!.gmPatchVersion
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The result of initAPPSettings(null) is dereferenced with !!, so a missing settings
        // service also aborts init before initialized is set.
        val settingsService = ModuleManager.getService(
            IGsdkSettingsService::class.java
        )?.initAPPSettings(null)
        mUseGPMDomain = settingsService!!.getAPPLocalSettings().optBoolean(domainSwitchKey, true)

        // Fetched settings overwrite the switch only when the callback receives a non-null object,
        // so a null response keeps the local value.
        settingsService.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
            override fun onSettingsUpdate(obj: JSONObject?) {
                if (obj != null) {
                    mUseGPMDomain = obj.optBoolean(domainSwitchKey, true)
                }
            }
        })

        // MonitorCore is initialized with the context here, before sendInitRequest calls start on
        // it.
        MonitorCore.getInstance().init(context)
        // An updateVersionCode of 0 means unset and falls back to the app's own version code. A
        // value such as 1200 is passed through and sent as "1200".
        sendInitRequest(
            context,
            if (sdkConfig.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context) else sdkConfig.updateVersionCode,
            customParams,
            isI18n
        )
        initialized = true
    }

    private fun sendInitRequest(
        application: Context,
        updateVersionCode: Int,
        customParams: JSONObject,
        isI18n: Boolean
    ) {
        // The builder chain enables reporting, collection, exception and traffic monitoring. It
        // also attaches MonitorParamsProvider, which supplies the uid, common params and session
        // id for each report.
        val builder: MonitorConfig.Builder = MonitorConfig.builder()
        builder
            .setAppId(AppLog.j())
            .addWidget(DefaultMonitorPlugin())
            .addWidget(
                MemoryWidget(
                    UuidHelper.getInstance().getContext(),
                    null
                )
            )
            .setDeviceId(AppLog.n())
            .setAppVersion(AppLog.a(application))
            .setUpdateVersionCode(updateVersionCode.toString())
            .setReportEnabled(true)
            .setCollectEnabled(true)
            .setDelayMillis(2500L)
            .setExceptionEnabled(true)
            .setTrafficEnabled(true)
            .setCustomParams(customParams)
            .setDynamicParams(MonitorParamsProvider())

        // International builds get settings, collect and exception URLs, while CN builds get only
        // settings and collect URLs.
        if (isI18n) {
            builder.setSettingsUrls(listOf(internal_i18nSettingsUrl))
            builder.setCollectUrls(listOf(internal_i18nCollectUrl))
            builder.setExceptionUrls(listOf(internal_i18nExceptionUrl))
        } else {
            builder.setSettingsUrls(listOf(internal_settingsUrl))
            builder.setCollectUrls(listOf(internal_collectUrl))
        }
        // Reads the lateinit sdkConfig that initMonitor assigned before calling this method.
        builder.setChannel(sdkConfig.channel)
        MonitorCore.getInstance().start(
            builder.build()
        )
    }

    //  Api
    fun sendLog(logType: String?, ext: JSONObject) {
        // Does the same forwarding as monitorCommonLog, but without the WsLogger trace.
        MonitorApi.monitorCommonLog(logType, ext)
    }

    fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        // The trace goes to WsLogger first, and then the same arguments go unchanged to
        // MonitorApi.
        logSlaCall("monitorSLA", sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        MonitorApi.monitorSLA(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        logSlaCall("monitorApiError", duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        MonitorApi.monitorApiError(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }

    fun monitorDirectOnTimer(type: String?, key: String?, value: Float) {
        // Fields a method lacks are traced as placeholders. Here value0, traceCode, duration and
        // logJson show as null, and status shows as 0.
        logMonitorDetail("monitorDirectOnTimer", type, key, null, value, null, 0, null, null)
        MonitorApi.monitorDirectOnTimer(type, key, value)
    }

    fun monitorCommonLog(log_type: String?, logExtr: JSONObject?) {
        logMonitorDetail("monitorCommonLog", log_type, null, null, 0f, null, 0, null, logExtr)
        MonitorApi.monitorCommonLog(log_type, logExtr)
    }

    /**
     * serviceName is traced in the key slot of the detail line.
     */
    fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) {
        logMonitorDetail("monitorStatusRate", null, serviceName, null, 0f, null, status, null, logExtr)
        MonitorApi.monitorStatusRate(serviceName, status, logExtr)
    }

    fun monitorDuration(serviceName: String?, duration: JSONObject?, logExtr: JSONObject?) {
        logMonitorDetail("monitorDuration", null, serviceName, null, 0f, null, 0, duration, logExtr)
        // Both duration methods forward to DurationMonitor rather than MonitorApi.
        DurationMonitor.monitorDuration(serviceName, duration, logExtr)
    }

    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject,
        logExtr: JSONObject
    ) {
        logMonitorDetail("monitorStatusAndDuration", null, serviceName, null, 0f, null, status, duration, logExtr)
        DurationMonitor.monitorStatusAndDuration(serviceName, status, duration, logExtr)
    }

    fun monitorEvent(serviceName: String?, category: JSONObject?, metric: JSONObject?, extraLog: JSONObject?) {
        // Forwarded without a trace line.
        MonitorApi.monitorEvent(serviceName, category, metric, extraLog)
    }

    /**
     * Formats all arguments into one comma-separated key=value line under TAG, and null values
     * print as "null".
     */
    private fun logSlaCall(
        method: String?, sendDuration: Long?, sendTime: Long?, sendUrl: String?, sendIp: String?, traceCode: String?,
        status: Int?, extJson: JSONObject?
    ) {
        WsLogger.log(TAG,
            "method=$method,sendDuratio=$sendDuration,sendTime=$sendTime,sendUrl=$sendUrl,sendIp=$sendIp,traceCode=$traceCode,status=$status,extJson=$extJson"
        )
    }

    /**
     * Produces one line for every wrapper, so each caller fills the slots it lacks with null or
     * zero.
     */
    private fun logMonitorDetail(
        method: String?,
        type: String?,
        key: String?,
        value0: String?,
        value: Float?,
        traceCode: String?,
        status: Int?,
        duration: JSONObject?,
        logJson: JSONObject?
    ) {
        WsLogger.log(TAG,
            "method=$method,type=$type,key=$key,value0=$value0,value=$value,traceCode=$traceCode,status=$status,duration=$duration,logJson=$logJson"
        )
    }
}
