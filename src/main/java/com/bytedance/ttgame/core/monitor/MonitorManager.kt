/*
 * Sets up a monitoring (APM) component once per process and then passes metric and log calls on to
 * it. initMonitor reads a cached domain switch into mUseGPMDomain and builds a header JSON of
 * build and SDK version fields. It then hands both to configAndStartAPM, which chains builder
 * options and picks setting, report and exception URLs by region and domain set. Most monitor
 * methods first pass a text dump of their arguments to s.c through beforeMonitor and then forward
 * to d or yp. monitorEvent and sendLog forward without that step, and none of the forwarding
 * methods checks isInit.
 */
package com.bytedance.ttgame.core.monitor

import android.content.Context

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils

import gsdk.impl.core.DEFAULT.DefaultRequestListener
import gsdk.library.wrapper_apm.c
import gsdk.library.wrapper_apm.d
import gsdk.library.wrapper_apm.dp
import gsdk.library.wrapper_apm.ep
import gsdk.library.wrapper_apm.yp
import gsdk.library.wrapper_applog.AppLog
import gsdk.library.wrapper_applog.ag
import gsdk.library.wrapper_utility.s

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object MonitorManager {
    const val TAG = "MonitorManager"
    /**
     * Set true only as the last step of initMonitor, so later calls return at once; if anything
     * throws earlier, it stays false and a later call retries.
     */
    private var isInit = false
    // Chooses between the two monitor domain sets; switched remotely through SETTINGS_ID
    private var mUseGPMDomain = true
    /**
     * Cache key read in initMonitor; if the cache service or the key is missing, the value
     * defaults to true.
     */
    private const val SETTINGS_ID = "monitor_domain_switch"

    /**
     * Assigned in initMonitor before configAndStartAPM reads its channel; reading it before
     * initMonitor runs throws UninitializedPropertyAccessException.
     */
    private lateinit var sdkConfig: SdkConfig

    /**
     * Used only when isI18n is false; mUseGPMDomain picks the domain, and the settings path is
     * appended to it.
     */
    private fun getCN_CONFIG_URL(): String {
        val cnDomain = if (mUseGPMDomain) "https://mon-cn-a.example" else "https://mon-cn-b.example"
        return "$cnDomain/monitor/appmonitor/v2/settings"
    }

    private fun getCN_REPORT_URL(): String {
        val cnDomain = if (mUseGPMDomain) "https://mon-cn-a.example" else "https://mon-cn-b.example"
        return "$cnDomain/monitor/collect/"
    }

    /**
     * The URL getters below build the i18n URLs from this domain or the one after it.
     */
    private fun getAMERICA_DOMAIN(): String {
        return if (mUseGPMDomain) "https://mon-us-a.example" else "https://mon-us-b.example"
    }

    private fun getSINGAPORE_DOMAIN(): String {
        return if (mUseGPMDomain) "https://mon-sg-a.example" else "https://mon-sg-b.example"
    }

    /**
     * Any region for which I18nUtils.isAmerica() is false, not just Singapore, gets the Singapore
     * domain.
     */
    private fun getMONITOR_SETTING_URL(): String {
        return if (I18nUtils.isAmerica()) {
            getAMERICA_DOMAIN() + "/monitor/appmonitor/v2/settings"
        } else {
            getSINGAPORE_DOMAIN() + "/monitor/appmonitor/v2/settings"
        }
    }

    private fun getMONITOR_REPORT_URL(): String {
        return if (I18nUtils.isAmerica()) {
            getAMERICA_DOMAIN() + "/monitor/collect/"
        } else {
            getSINGAPORE_DOMAIN() + "/monitor/collect/"
        }
    }

    /**
     * Only the i18n branch sets an exception URL; the CN branch passes none.
     */
    private fun getMONITOR_EXCEPTION_URL(): String {
        return if (I18nUtils.isAmerica()) {
            getAMERICA_DOMAIN() + "/monitor/collect/c/exception"
        } else {
            getSINGAPORE_DOMAIN() + "/monitor/collect/c/exception"
        }
    }

    fun initMonitor(context: Context, isI18n: Boolean, sdkConfig: SdkConfig) {
        if (isInit) {
            return
        }
        this.sdkConfig = sdkConfig
        val headeInfo = JSONObject()
        try {
            headeInfo.put("git_sha", "2e1882e")
            headeInfo.put("git_branch", "release_3.7.0.4")
            // The !! throws NullPointerException when IGameSdkConfigService is not registered;
            // only JSONException is caught, so initMonitor aborts and isInit stays false.
            headeInfo.put(
                "sdkVersion",
                ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!.sdkVersion
            )
            headeInfo.put(
                "gm_patch_version",
                ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!.gmPatchVersion
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Must run before configAndStartAPM, because the URL getters read mUseGPMDomain while the
        // URL lists are built; changing it later does not change URLs already passed.
        val useDomain: Boolean =
            ModuleManager.getService<ICacheService>(ICacheService::class.java)?.optBoolean(SETTINGS_ID, true)
                ?: true
        mUseGPMDomain = useDomain
        // Called on c.a() before the configurator is built and passed to c.a() in
        // configAndStartAPM; this order is kept.
        c.a().a(context)
        // An updateVersionCode of 0 counts as unset: with 0 in the config and an app version code
        // of 370, the builder gets "370".
        configAndStartAPM(
            context,
            if (sdkConfig.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context) else sdkConfig.updateVersionCode,
            headeInfo,
            isI18n
        )
        isInit = true
    }

    private fun configAndStartAPM(
        context: Context,
        updateVersionCode: Int,
        headeInfo: JSONObject,
        isI18n: Boolean
    ) {
        // The three detection flags below are each read from the cached "gsdk_middleware" object
        // and are false if the service, the object or the key is missing.
        val configuratorBuilder = dp.a()
        configuratorBuilder
            .a(AppLog.k())
            .a(DefaultRequestListener())
            .b(AppLog.o())
            .c(AppLog.a(context))
            .d(updateVersionCode.toString())
            .e(
                ModuleManager.getService<ICacheService>(ICacheService::class.java)
                    ?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("block_detect", false) ?: false
            )
            .g(
                ModuleManager.getService<ICacheService>(ICacheService::class.java)
                    ?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("serious_block_detect", false) ?: false
            )
            .a(2500L)
            .l(true)
            .j(
                ModuleManager.getService<ICacheService>(ICacheService::class.java)
                    ?.optJsonObject("gsdk_middleware")
                    ?.optBoolean("battery_detect", false) ?: false
            )
            .a(headeInfo)
            .a(object : ep {
                // uniqueId is parsed as a Long; a missing service or id gives 0, and a non-numeric
                // id such as "abc" is logged and also gives 0.
                override fun c(): Long {
                    return try {
                        ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)
                            ?.uniqueId
                            ?.toLong() ?: 0L
                    } catch (e: NumberFormatException) {
                        Timber.e("monitor get uid error: " + e.message)
                        0L
                    }
                }

                override fun a(): MutableMap<String, String> {
                    // After ag.a(map, true) runs on this map, any "mac_address" entry is dropped
                    // and "game_sdk_type" is set to "gapp", replacing any value already there.
                    val lowerCaseHeader: MutableMap<String, String> = LinkedHashMap<String, String>()
                    ag.a(lowerCaseHeader, true)
                    lowerCaseHeader.remove("mac_address")
                    lowerCaseHeader["game_sdk_type"] = "gapp"
                    return lowerCaseHeader
                }

                override fun b(): String {
                    return AppLog.getSessionKey()
                }
            })
        // Each URL goes in as a one-element list; the region and domain are fixed at this call.
        if (isI18n) {
            configuratorBuilder.c(listOf(getMONITOR_SETTING_URL()))
            configuratorBuilder.a(listOf(getMONITOR_REPORT_URL()))
            configuratorBuilder.b(listOf(getMONITOR_EXCEPTION_URL()))
        } else {
            configuratorBuilder.c(listOf(getCN_CONFIG_URL()))
            configuratorBuilder.a(listOf(getCN_REPORT_URL()))
        }
        configuratorBuilder.e(sdkConfig.channel)

        // The builder's a() result is passed to c.a(), so every option must be set before this
        // line.
        c.a().a(configuratorBuilder.a())
    }

    /**
     * Forwards directly, with no beforeMonitor call.
     */
    fun sendLog(logType: String?, ext: JSONObject) {
        d.a(logType, ext)
    }

    /**
     * Passes the arguments to beforeMonitor first and then forwards the same values unchanged to
     * d.a.
     */
    fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        beforeMonitor(
            "monitorSLA",
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        d.a(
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
     * Same flow as monitorSLA, but it forwards to d.b and extJson may be null.
     */
    fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        beforeMonitor(
            "monitorApiError",
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
        d.b(
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    /**
     * Because the second argument is a String, this call resolves to the nine-parameter
     * beforeMonitor; type, key and value go into its type, key and value slots.
     */
    fun monitorDirectOnTimer(type: String?, key: String?, value: Float) {
        beforeMonitor(
            "monitorDirectOnTimer",
            type,
            key,
            null,
            value,
            null,
            0,
            null,
            null
        )
        d.a(type, key, value)
    }

    /**
     * log_type fills the type slot of beforeMonitor; the other slots get null, 0f or 0.
     */
    fun monitorCommonLog(log_type: String?, logExtr: JSONObject?) {
        beforeMonitor(
            "monitorCommonLog",
            log_type,
            null,
            null,
            0f,
            null,
            0,
            null,
            logExtr
        )
        d.a(log_type, logExtr)
    }

    /**
     * serviceName goes into the key slot and status into the status slot of beforeMonitor before
     * forwarding to d.a.
     */
    fun monitorStatusRate(serviceName: String?, status: Int, logExtr: JSONObject?) {
        beforeMonitor(
            "monitorStatusRate",
            null,
            serviceName,
            null,
            0f,
            null,
            status,
            null,
            logExtr
        )
        d.a(serviceName, status, logExtr)
    }

    /**
     * The duration JSON is forwarded to yp.a rather than d, together with serviceName and logExtr.
     */
    fun monitorDuration(
        serviceName: String?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        beforeMonitor(
            "monitorDuration",
            null,
            serviceName,
            null,
            0f,
            null,
            0,
            duration,
            logExtr
        )
        yp.a(serviceName, duration, logExtr)
    }

    /**
     * Like monitorDuration, but it adds status and requires non-null duration and logExtr.
     */
    fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        duration: JSONObject,
        logExtr: JSONObject
    ) {
        beforeMonitor(
            "monitorStatusAndDuration",
            null,
            serviceName,
            null,
            0f,
            null,
            status,
            duration,
            logExtr
        )
        yp.a(serviceName, status, duration, logExtr)
    }

    /**
     * Unlike the other monitor methods, it forwards to d.a without calling beforeMonitor.
     */
    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        d.a(
            serviceName,
            category,
            metric,
            extraLog
        )
    }

    /**
     * Builds one string from all arguments, with nulls rendered as "null", and passes it to s.c
     * with TAG; the string is built on every call.
     */
    private fun beforeMonitor(
        method: String,
        sendDuration: Long?,
        sendTime: Long?,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int?,
        extJson: JSONObject?
    ) {
        s.c(
            TAG,
            "method=" + method + ",sendDuratio=" + sendDuration + ",sendTime=" + sendTime + ",sendUrl=" + sendUrl + ",sendIp=" + sendIp + ",traceCode=" + traceCode + ",status=" + status + ",extJson=" + extJson
        )
    }

    /**
     * Overload for the non-network calls; value0 and traceCode are passed as null by every caller
     * shown here.
     */
    private fun beforeMonitor(
        method: String,
        type: String?,
        key: String?,
        value0: String?,
        value: Float?,
        traceCode: String?,
        status: Int?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        s.c(
            TAG,
            ("method=" + method + ",type=" + type + ",key=" + key + ",value0=" + value0
                    + ",value=" + value + ",traceCode=" + traceCode + ",status="
                    + status + ",duration=" + duration + ",logJson=" + logExtr)
        )
    }
}
