/*
 * Sets up the sdk_monitor client through start, then forwards metrics, events and performance data
 * to the SdkMonitorClient instance for monitorAppId. start builds the common payload from
 * SdkConfig and IGameSdkConfigService and reads the domain switch from local app settings. It then
 * registers settings and collect URLs chosen by build flavor and region, and initializes the
 * client with a provider for the session id and common params. The useOverseaDomain value read
 * there decides which host each URL getter returns, so the URLs are chosen only after the switch
 * is read. The report methods each check isEnabled first.
 */
package sdk.main

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import org.json.JSONObject
import sdk.wrapper_sdk_monitor.MonitorCallbacks
import sdk.wrapper_sdk_monitor.SdkMonitorClient

/**
 * SDK 监控上报入口，封装 sdk_monitor 的初始化与事件上报。
 * 提供启动监控、上报指标/事件/性能数据等能力，并集中管理 settings 与 collect URL 的域名切换。
 */
object SdkMonitorReporter {
    private const val monitorAppId = "YOUR_MONITOR_APP_ID"
    private const val domainSwitchKey = "monitor_domain_switch"
    /**
     * Stays true until start reads the switch, so URL getters called before start return the
     * switch-on hosts.
     */
    private var useOverseaDomain = true

    /**
     * 按域名开关选择主监控域名，开关默认开启。
     */
    private fun getPrimaryDomain(): String {
        // The switch picks one of two hosts here and in getBackupDomain; the region then decides
        // between primary and backup.
        return if (useOverseaDomain) {
            "https://telemetry-a.example"
        } else {
            "https://telemetry-b.example"
        }
    }

    /**
     * 按域名开关选择备用监控域名，开关默认开启。
     */

    private fun getBackupDomain(): String {
        return if (useOverseaDomain) {
            "https://telemetry-c.example"
        } else {
            "https://telemetry-d.example"
        }
    }


    /**
     * settings 请求地址，美国地区使用主域名，其它使用备用域名。
     */
    private fun getSettingsUrl(): String {
        // Example: in an international build with the switch on and the region America, settings
        // go to the switch-on primary host; outside America, the switch-on backup host is used.
        return if (I18nUtils.isAmerica()) {
            "${getPrimaryDomain()}/monitor/appmonitor/v2/settings"
        } else {
            "${getBackupDomain()}/monitor/appmonitor/v2/settings"
        }
    }

    /**
     * 监控数据上报地址，美国地区使用主域名，其它使用备用域名。
     */
    private fun getCollectUrl(): String {
        return if (I18nUtils.isAmerica()) {
            "${getPrimaryDomain()}/monitor/collect/"
        } else {
            "${getBackupDomain()}/monitor/collect/"
        }
    }

    /**
     * Used only for non-international builds; the region is not consulted, only the domain switch.
     */
    private fun getCnSettingsUrl(): String {
        return if (useOverseaDomain) {
            "https://telemetry-e.example/monitor/appmonitor/v2/settings"
        } else {
            "https://telemetry-f.example/monitor/appmonitor/v2/settings"
        }
    }

    private fun getCnCollectUrl(): String {
        return if (useOverseaDomain) {
            "https://telemetry-e.example/monitor/collect/"
        } else {
            "https://telemetry-f.example/monitor/collect/"
        }
    }

    /**
     * 初始化监控 client，设置应用 ID、URL、公共参数与 session 提供器。
     * @param context 初始化可用的 Context
     * @param did 当前设备/用户标识
     * @param config sdkConfig
     * @param customData 额外自定义上报字段，允许覆盖默认字段
     * @param dataProvider provider
     */
    fun start(
        context: Context,
        did: String,
        config: SdkConfig,
        customData: Map<String, String?>?,
        dataProvider: ISdkMonitorLogService.DataProvider,
    ) {
        if (!isEnabled()) return

        // Base fields passed to initMonitor; customData added below may replace any of them.
        val initialData = JSONObject()
        initialData.put("device_id", did)
        initialData.put("channel", config.channel)
        initialData.put("host_aid", config.appId)
        // Requires IGameSdkConfigService to be registered, because the !! lookups throw
        // NullPointerException otherwise. CN builds send sdkVersion here and others send
        // globalSdkVersion.
        initialData.put(
            "app_version",
            (if (isCnFlavor()) ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
            else ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion)
        )
        // A configured value of 0 falls back to the app's version code; for example, 0 becomes
        // AppInfoUtil's value and 120 stays 120.
        initialData.put("update_version_code", config.updateVersionCode
            .takeIf { it != 0 } ?: AppInfoUtil.getAppVersionCode(context))
        initialData.put("git_sha", "013512f")
        initialData.put("git_branch", "release_3.1.8.0")
        initialData.put("sdkVersion", ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion)
        // Uses a null-safe lookup; with org.json a null value removes the key, so gm_patch_version
        // is omitted when the service or value is missing.
        initialData.put("gm_patch_version", ModuleManager.getService(IGameSdkConfigService::class.java)?.gmPatchVersion)

        // 追加外部自定义字段
        customData?.let { extra ->
            for ((key, value) in extra) {
                // put replaces an existing key, so a custom entry overrides the default of the
                // same name, and a null value removes that field.
                initialData.put(key, value)
            }
        }

        // The local switch is read before the remote request, so this call uses the locally stored
        // value, or true when it is absent; the remote result goes to SettingsUpdateListener.
        val settings = ModuleManager.getService(IGsdkSettingsService::class.java)!!.initAPPSettings(null)
        useOverseaDomain = settings.getAPPLocalSettings().optBoolean(domainSwitchKey, true)
        settings.requestAPPSettings(SettingsUpdateListener)
        // International builds choose hosts by region and switch; other builds choose by the
        // switch alone.
        if (isI18nFlavor()) {
            // 设置 settings/上传 url
            SdkMonitorClient.setSettingsUrls(monitorAppId, mutableListOf(getSettingsUrl()))
            SdkMonitorClient.setCollectUrls(
                monitorAppId,
                mutableListOf(getCollectUrl())
            )
        } else {
            // 设置 settings/上传 url
            SdkMonitorClient.setSettingsUrls(
                monitorAppId,
                mutableListOf(getCnSettingsUrl())
            )
            SdkMonitorClient.setCollectUrls(
                monitorAppId,
                mutableListOf(getCnCollectUrl())
            )
        }


        // Initialization is skipped when applicationContext is null; the given context, not the
        // application context, is passed on.
        context.applicationContext?.let {
            SdkMonitorClient.initMonitor(
                context,
                monitorAppId,
                initialData,
                object : MonitorCallbacks.ParamsProvider, MonitorCallbacks.SessionProvider {
                    // The session id is fetched from dataProvider on each call, so it follows the
                    // provider's current value.
                    override fun getSessionId(): String = dataProvider.provideSessionId()
                    // A fresh map is built on every call, holding gm_region, gm_version and
                    // host_appid (empty when appId is null), plus oversea=1 only in international
                    // builds.
                    override fun getCommonParams(): Map<String, String> =
                        mutableMapOf<String, String>().apply {
                            val regionID = if (isI18nFlavor()) "oversea" else "domestic"
                            put("gm_region", regionID)
                            put(
                                "gm_version",
                                if (isCnFlavor()) ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
                                else ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
                            )
                            val hostAid: String = config.appId ?: ""
                            put("host_appid", hostAid)
                            if(isI18nFlavor()) put("oversea","1")
                        }
                }
            )
        }
    }

    /**
     * 上报自定义指标与额外维度。
     *
     * @param name        指标名称
     * @param value       指标值
     * @param dimensions  指标维度
     * @param metrics     指标统计
     */
    fun reportMetric(
        name: String?,
        value: Int?,
        dimensions: JSONObject?,
        metrics: JSONObject?
    ) {
        // A null value is reported as 0.
        if (!isEnabled()) return
        // Every report call uses the client instance keyed by monitorAppId, the same id that start
        // initialized.
        SdkMonitorClient.getInstance(monitorAppId)
            .monitorStatus(name, value ?: 0, dimensions, metrics)
    }

    /**
     * 上报事件数据。
     */
    fun reportEvent(logType: String?, data: JSONObject?) {
        if (!isEnabled()) return
        SdkMonitorClient.getInstance(monitorAppId).monitorCommonLog(logType, data)
    }

    /**
     * 上报包含指标与额外信息的事件数据。
     */
    fun reportEventWithMetrics(
        logType: String?,
        category: JSONObject?,
        metrics: JSONObject?,
        extra: JSONObject?
    ) {
        if (!isEnabled()) return
        SdkMonitorClient.getInstance(monitorAppId)
            .monitorEvent(logType, category, metrics, extra)
    }

    /**
     * 判断指定事件类型是否被启用。
     * @param logType 事件类型
     */
    fun isLogTypeEnabled(logType: String): Boolean {
        // Unlike the report methods, this one does not check isEnabled.
        return SdkMonitorClient.getInstance(monitorAppId).getLogTypeSwitch(logType)
    }

    /**
     * 上报性能耗时信息。
     */
    fun reportPerformance(
        entryTime: Long,
        duration: Long,
        metricName: String?,
        platform: String?,
        timer: String?,
        status: Int,
        extra: JSONObject?
    ) {
        if (!isEnabled()) return
        SdkMonitorClient.getInstance(monitorAppId)
            .monitorPerformance(entryTime, duration, metricName, platform, timer, status, extra)
    }

    /**
     * 上报性能扩展数据（附加自定义分类/指标）。
     */
    fun reportPerformanceExt(
        entryTime: Long,
        duration: Long,
        metricName: String?,
        category: String?,
        aggType: String?,
        intervalMs: Int,
        extJson: JSONObject
    ) {
        if (!isEnabled()) return
        SdkMonitorClient.getInstance(monitorAppId)
        SdkMonitorClient.getInstance(monitorAppId)
            .monitorPerformanceExt(entryTime, duration, metricName, category, aggType, intervalMs, extJson)
    }

    /**
     * 是否开启监控上报，当前固定为开启状态。
     */
    private fun isEnabled(): Boolean {
        return true
    }
}
