/*
 * Sets up a monitoring client and forwards monitoring records to it. initMonitor builds a
 * JSONObject of common device, channel and version parameters. It reads a cached boolean that
 * selects primary or backup hosts, passes the region's settings and collect URLs to at.a and at.c,
 * then hands the context, the parameters and a callback object to at.a. The monitor methods and
 * getLogTypeSwitch fetch the object returned by at.a(SDK_APP_ID) and call it with their arguments.
 * The URLs are recomputed on every read from mUseGPMDomain, so their values depend on the last
 * initMonitor call.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import gsdk.library.wrapper_sdk_monitor.`as`
import gsdk.library.wrapper_sdk_monitor.at
import java.util.LinkedHashMap
import org.json.JSONObject

object SdkMonitorManager {

    //游戏通用参数中的APPID
    private const val SDK_APP_ID = "YOUR_APP_ID"

    /**
     * Cache key read in initMonitor to set mUseGPMDomain; a missing cache service or a missing key
     * yields true.
     */
    private const val SETTINGS_ID = "monitor_domain_switch"

    //海外监控域名
    private val AMERICA_DOMAIN: String
        get() {
            // The host is chosen on every read: mUseGPMDomain true gives the primary host and
            // false gives the backup host.
            return if(mUseGPMDomain) "https://mon-va-primary.example" else "https://mon-va-backup.example"
        }

    private val SINGAPORE_DOMAIN: String
        get() {
            return if(mUseGPMDomain) "https://mon-sg-primary.example" else "https://mon-sg-backup.example"
        }

    //海外sdk监控域名
    private val OVERSEA_CONFIG_URL: String
        get() {
            //美国
            return if (I18nUtils.isAmerica()) {
                "$AMERICA_DOMAIN/monitor/appmonitor/v2/settings"
            } else {
                "$SINGAPORE_DOMAIN/monitor/appmonitor/v2/settings"
            }
        }

    /**
     * The region picks the host and mUseGPMDomain picks primary or backup; for example,
     * mUseGPMDomain false with I18nUtils.isAmerica() true gives the backup US host followed by
     * /monitor/collect/.
     */
    private val OVERSEA_REPORT_URL: String
        get() {
            //美国
            return if (I18nUtils.isAmerica()) {
                "$AMERICA_DOMAIN/monitor/collect/"
            } else {
                "$SINGAPORE_DOMAIN/monitor/collect/"
            }
        }

    //国内监控域名
    private val CN_CONFIG_URL: String
        get() =
        if(mUseGPMDomain) "https://mon-cn-primary.example/monitor/appmonitor/v2/settings"
        else "https://mon-cn-backup.example/monitor/appmonitor/v2/settings"

    //国内监控上报域名
    private val CN_REPORT_URL: String
        get() =
        if(mUseGPMDomain) "https://mon-cn-primary.example/monitor/collect/"
        else "https://mon-cn-backup.example/monitor/collect/"

    /**
     * Starts true and is overwritten on each initMonitor call; every URL getter above reads it at
     * access time.
     */
    private var mUseGPMDomain = true

    //初始化Sdk Monitor， 这里拿配置参数监控日志管理类
    fun initMonitor(
        context: Context,
        did: String,
        config: SdkConfig,
        ext: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {
        // Every entry point except getLogTypeSwitch checks checkSetting() first.
        if (!checkSetting()) {
            return
        }

        val commonParams = JSONObject()
        commonParams.put("device_id", did)
        commonParams.put("channel", config.channel)
        commonParams.put("host_aid", config.appId)
        // The CN flavor reports getSdkVersion() and any other flavor reports
        // getGlobalSdkVersion(); the !! throws a NullPointerException if IGameSdkConfigService
        // isn't registered with ModuleManager.
        commonParams.put(
            "app_version",
            if (isCnFlavor()) (ModuleManager.getService(IGameSdkConfigService::class.java)!!).getSdkVersion() else (ModuleManager.getService(
                IGameSdkConfigService::class.java
            )!!).getGlobalSdkVersion()
        )
        // A config value of 0 falls back to the installed app's version code from AppInfoUtil; any
        // other value is used as given.
        commonParams.put(
            "update_version_code",
            if (config.updateVersionCode == 0) (AppInfoUtil.getAppVersionCode(context)) else config.updateVersionCode
        )

        commonParams.put("git_sha", "2e1882e")
        commonParams.put("git_branch", "release_3.7.0.4")
        commonParams.put(
            "sdkVersion",
            (ModuleManager.getService(IGameSdkConfigService::class.java)!!).getSdkVersion()
        )
        commonParams.put(
            "gm_patch_version",
            (ModuleManager.getService(IGameSdkConfigService::class.java)!!).getGMPatchVersion()
        )

        // Extra entries are added last, so an ext key such as channel replaces the value set
        // above, because JSONObject.put overwrites an existing key.
        ext?.let {
            for ((key, value) in ext) {
                commonParams.put(key, value)
            }
        }
        // Must run before the URL getters below are read, because they evaluate mUseGPMDomain on
        // each access.
        mUseGPMDomain = (ModuleManager.getService(ICacheService::class.java))?.optBoolean(SETTINGS_ID, true) ?: true
        // The I18n flavor uses the overseas URLs and every other flavor uses the CN ones; each
        // list holds one URL.
        if (isI18nFlavor()) {
            //海外sdk平台的监控参数配置
            at.a(
                SDK_APP_ID,
                mutableListOf(OVERSEA_CONFIG_URL)
            )
            at.c(
                SDK_APP_ID,
                mutableListOf(OVERSEA_REPORT_URL)
            )

        } else {
            at.a(
                SDK_APP_ID,
                mutableListOf(CN_CONFIG_URL)
            )
            at.c(
                SDK_APP_ID,
                mutableListOf(CN_REPORT_URL)
            )
        }

        //初始化监控参数
        if (context.applicationContext != null) {
            // Skipped when the context has no application context; in that case the URLs above
            // have been passed on but this call isn't made.
            at.a(
                context,
                SDK_APP_ID,
                commonParams,
                object : `as`.b, `as`.c {
                    // Returns the session id from the caller's dataProvider each time it is asked.
                    override fun a(): String {
                        return dataProvider.provideSessionId()
                    }

                    override fun b(): MutableMap<String, String> {
                        // LinkedHashMap keeps the filter keys in insertion order.
                        val dataFilter = LinkedHashMap<String, String>()
                        dataFilter["gm_region"] = if (isI18nFlavor()) "oversea" else "domestic"
                        val sdkVersion = if (isCnFlavor())  (ModuleManager.getService(
                            IGameSdkConfigService::class.java)!!).sdkVersion else  (ModuleManager.getService(
                            IGameSdkConfigService::class.java)!!).globalSdkVersion
                        // gm_version is left out when the version is null, while host_appid falls
                        // back to an empty string.
                        if (sdkVersion != null) {
                            dataFilter["gm_version"] = sdkVersion
                        }
                        dataFilter["host_appid"] = config.appId ?: ""
                        if (isI18nFlavor()) {
                            // oversea is added only for the I18n flavor; other builds carry just
                            // gm_region to mark their region.
                            dataFilter["oversea"] = "1"
                        }
                        dataFilter["game_sdk_type"] = "gsdk"
                        return dataFilter
                    }
                })
        }
    }

    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (!checkSetting()) {
            return
        }
        // A null status is reported as 0.
        at.a(SDK_APP_ID)
            .a(serviceName, status ?: 0, duration, logExtr)
    }

    fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        if (!checkSetting()) {
            return
        }
        at.a(SDK_APP_ID)
            .a(logType, logExtr)
    }

    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        logExtr: JSONObject?
    ) {
        if (!checkSetting()) {
            return
        }
        at.a(SDK_APP_ID)
            .a(serviceName, category, metric, logExtr)
    }

    /**
     * Not gated by checkSetting, so it queries the at.a(SDK_APP_ID) object directly.
     */
    fun getLogTypeSwitch(logType: String): Boolean {
        return at.a(SDK_APP_ID).c(logType)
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
        if (!checkSetting()) {
            return
        }
        at.a(SDK_APP_ID)
            .b(duration, sendTime, sendUrl, sendIp, traceCode, status, extJson)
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
        if (!checkSetting()) {
            return
        }
        at.a(SDK_APP_ID)
         at.a(SDK_APP_ID).a(
             sendDuration,
             sendTime,
             sendUrl,
             sendIp,
             traceCode,
             status,
             extJson
         )
    }

    /**
     * Gate for initMonitor and the monitor methods; it returns true, so none of them returns
     * early.
     */
    private fun checkSetting(): Boolean {
        return true
    }
}
