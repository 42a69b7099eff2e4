/*
 * Sets up a crash-reporting client and adds extra data to its reports. init runs once: it reads a
 * settings flag that picks primary or backup collector domains, chooses upload URLs by flavor and
 * region, attaches emulator data and an init timestamp, then starts Npth and registers the SDK.
 * init registers the npthAttachUserData map with Npth for all crash types, and addCustomParams
 * writes into that same map. Tags, scene tags and script stacks go straight to Npth. The
 * five-argument reportCrash builds a game crash and uploads it on a background executor.
 */
package com.bytedance.ttgame.module.crash

import android.content.Context
import android.text.TextUtils

import com.bytedance.crash.AttachUserData
import com.bytedance.crash.CrashType
import com.bytedance.crash.ICrashFilter
import com.bytedance.crash.Npth
import com.bytedance.crash.runtime.ConfigManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.channel.LifecycleCallback
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.module.secure.api.ISecureService
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.crash.DEFAULT.NpthAttachUserData
import gsdk.impl.crash.DEFAULT.NpthCommonParams
import gsdk.library.wrapper_apm.ApmExecutor
import gsdk.library.wrapper_apm.ApmLogger
import gsdk.library.wrapper_apm.ApmRuntime
import gsdk.library.wrapper_apm.CrashAssembler
import gsdk.library.wrapper_apm.CrashData
import gsdk.library.wrapper_apm.CrashUploader
import gsdk.library.wrapper_apm.ScriptStackProvider

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

import com.google.gson.Gson

class CrashService : ICrashService {

    private val IS_EMULATOR = "is_emulator"
    /**
     * addCustomParams and init both write into this map. init writes is_emulator, emulator_type
     * and npthInitTime, and a later put under the same key replaces the earlier value.
     */
    private var npthAttachUserData = NpthAttachUserData()
    /**
     * The first init call flips this to true. Every later call fails compareAndSet and returns
     * without touching Npth.
     */
    private val initialized = AtomicBoolean(false)

    companion object {

        const val SCENE_TAG_KEY = "scene"

        private const val SETTINGS_ID = "monitor_domain_switch"

        const val TAG = "CrashService"

        // Every domain getter below reads this flag. It starts as true, and init overwrites it
        // from settings.
        private var mUseGPMDomain = true

        // These three URLs are computed once, when the companion is initialized. At that point
        // mUseGPMDomain still holds its initial true, so later changes to the flag do not alter
        // them.
        var API_JAVA_CRASH_UPLOAD_URL = "$sgDomain/monitor/collect/c/crash"

        var API_LAUNCH_CRASH_UPLOAD_URL = "$sgDomain/monitor/collect/c/exception"

        var API_NATIVE_CRASH_UPLOAD_URL = "$sgDomain/monitor/collect/c/native_bin_crash"

        @Suppress("ConstantConditionIf")
        private val vaDomain: String
            get() = if (mUseGPMDomain) "https://collector-east.example" else "https://collector-east-backup.example"

        @Suppress("ConstantConditionIf")
        private val sgDomain: String
            get() = if (mUseGPMDomain) "https://collector-asia.example" else "https://collector-asia-backup.example"

        // init reads this on the i18n flavor. The region picks vaDomain for America and sgDomain
        // otherwise, and each domain then picks primary or backup by mUseGPMDomain. For example, a
        // non-America region with the flag false gives the sgDomain backup host plus
        // /monitor/collect/c/crash.
        val i18nJavaCrashUrl: String
            get() = if (I18nUtils.isAmerica()) {
                "$vaDomain/monitor/collect/c/crash"
            } else {
                "$sgDomain/monitor/collect/c/crash"
            }

        val i18nLaunchCrashUrl: String
            get() = if (I18nUtils.isAmerica()) {
                "$vaDomain/monitor/collect/c/exception"
            } else {
                "$sgDomain/monitor/collect/c/exception"
            }

        val i18nNativeCrashUrl: String
            get() = if (I18nUtils.isAmerica()) {
                "$vaDomain/monitor/collect/c/native_bin_crash"
            } else {
                "$sgDomain/monitor/collect/c/native_bin_crash"
            }

        // These non-i18n URLs ignore region and change only with mUseGPMDomain.
        @Suppress("ConstantConditionIf")
        private val defaultJavaCrashUrl: String
            get() = if (mUseGPMDomain) {
                "https://collector-home.example/monitor/collect/c/crash"
            } else {
                "https://collector-home-backup.example/monitor/collect/c/crash"
            }

        @Suppress("ConstantConditionIf")
        private val defaultLaunchCrashUrl: String
            get() = if (mUseGPMDomain) {
                "https://collector-home.example/monitor/collect/c/exception"
            } else {
                "https://collector-home-backup.example/monitor/collect/c/exception"
            }

        @Suppress("ConstantConditionIf")
        private val defaultNativeCrashUrl: String
            get() = if (mUseGPMDomain) {
                "https://collector-home.example/monitor/collect/c/native_bin_crash"
            } else {
                "https://collector-home-backup.example/monitor/collect/c/native_bin_crash"
            }
    }

    override fun addCustomParams(extraParams: MutableMap<String, String>) {
        // putAll overwrites existing keys, so a repeated key keeps the last value. init registers
        // this map for CrashType.ALL, so the entries reach every crash type.
        npthAttachUserData.getUserDataMap().putAll(extraParams)
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        Npth.addTags(tagMap)
    }

    override fun addSceneTag(sence: String) {
        // Each call registers a new provider whose map holds only the scene key.
        // npthAttachUserData is left unchanged.
        Npth.addAttachUserData(object : AttachUserData {
            override fun getUserData(type: CrashType?): MutableMap<String, String> {
                val map: MutableMap<String, String> = LinkedHashMap()
                map[SCENE_TAG_KEY] = sence
                return map
            }
        }, CrashType.ALL)
    }

    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        // Npth takes name before reason, the reverse of this method's parameter order.
        Npth.reportGameException(name, reason, stackTrace)
    }

    override fun reportCrash(reason: String?, name: String?, stacktrace: String?, filters: Map<String, String>?, customParams: Map<String, String>?) {
        // TextUtils.isEmpty treats null as empty, so the report is dropped only when all three
        // strings are null or empty. One non-empty field is enough to go on.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            Timber.w("report content null")
            return
        }

        // The work runs on the APM executor, so this method returns before the crash is built or
        // uploaded. The caller gets no result and sees no exception.
        ApmExecutor.getInstance().execute(Runnable {
            try {
                val readData = CrashData.create(ApmRuntime.getContext(), name, reason, stacktrace)
                val crashBuilder = CrashAssembler.getInstance().assemble(CrashType.GAME, readData)
                // Filters and custom params are copied onto the builder before toJson. A null map
                // adds nothing.
                filters?.forEach { (k, v) ->
                    crashBuilder.putFilter(k, v)
                }
                customParams?.forEach { (k, v) ->
                    crashBuilder.putCustomParam(k, v)
                }
                CrashUploader.getInstance().upload(crashBuilder.toJson())
            } catch (t: Throwable) {
                // Any failure while building or uploading is logged here and not rethrown, because
                // no caller waits on this thread.
                ApmLogger.logError(t)
            }
        })
    }

    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        // The provider asks the callback for fresh values each time a script stack is requested,
        // not once at registration.
        Npth.setScriptStackCallback(object : ScriptStackProvider {
            override fun getScriptStack(): String {
                val crashReason = callback.getCrashReason()
                val crashName = callback.getCrashName()
                val crashStack = callback.getCrashStack()
                // Null or empty values become empty strings, so the JSON holds a string under all
                // three keys.
                val params = mapOf(
                    "crash_reason" to (if (TextUtils.isEmpty(crashReason)) "" else crashReason),
                    "crash_name" to (if (TextUtils.isEmpty(crashName)) "" else crashName),
                    "crash_data" to (if (TextUtils.isEmpty(crashStack)) "" else crashStack)
                )
                return Gson().toJson(params)
            }
        })
    }

    fun init(context: Context) {

        if (!initialized.compareAndSet(false, true)) {
            return
        }

        // 1. get gpm domain switch
        val appSettings = ModuleManager.getService(IGsdkSettingsService::class.java)?.getAPPLocalSettings()
        // Must run before the upload URLs are read below, because every domain getter branches on
        // mUseGPMDomain; a missing settings service or key keeps the primary domains.
        mUseGPMDomain = appSettings?.optBoolean(SETTINGS_ID, true) ?: true

        // 2. disable game crash filter
        Npth.setCrashFilter(object : ICrashFilter {
            override fun onJavaCrashFilter(throwable: Throwable?, thread: Thread?): Boolean {
                // 继续上传
                return true
            }

            override fun onNativeCrashFilter(nativeStack: String?, threadName: String?): Boolean {
                // 继续上传
                return true
            }
        })

        // The i18n branch adds a region choice on top of the domain flag. The default branch uses
        // the home collector URLs.
        val configManager: ConfigManager = Npth.getConfigManager()
        if (isI18nFlavor()) {
            configManager.setJavaCrashUploadUrl(i18nJavaCrashUrl)
            configManager.setLaunchCrashUrl(i18nLaunchCrashUrl)
            configManager.setNativeCrashUrl(i18nNativeCrashUrl)
        } else {
            configManager.setJavaCrashUploadUrl(defaultJavaCrashUrl)
            configManager.setLaunchCrashUrl(defaultLaunchCrashUrl)
            configManager.setNativeCrashUrl(defaultNativeCrashUrl)
        }
        // Debug mode is off when the main service is unavailable.
        configManager.setDebugMode(ModuleManager.getService(IMainInternalService::class.java)?.isDebug ?: false)

        //增加当前设备的模拟器字段, 这里只针对明确返回是非模拟器与是模拟器的情况进行上报
        var isEnmulator = "-1" //0代表非模拟器，1代表模拟器，查询失败为-1
        // Stays empty unless the secure service reports a type, and a null emulatorType also
        // becomes empty.
        var cpu: String
        try {
            // The double-bang throws when the secure service is missing; the catch then leaves
            // isEnmulator at "-1" and cpu empty.
            val secureService = ModuleManager.getService(ISecureService::class.java)!!
            val emulatorFlag = secureService.isEmulatorResult.toString()
            cpu = secureService.emulatorType ?: ""
            Timber.tag(TAG).i("$IS_EMULATOR: $emulatorFlag emulator_type: $cpu")
            isEnmulator = emulatorFlag
        } catch (e: Exception) {
            cpu = ""
            Timber.tag(TAG).i(e.toString())
        }

        // Only a definite answer is attached. With "1", both keys go into the map. With "-1" from
        // a failed lookup, or any other value, neither key is attached, not even emulator_type.
        if ("0" == isEnmulator || "1" == isEnmulator) {
            npthAttachUserData.getUserDataMap().put(IS_EMULATOR, isEnmulator)
            npthAttachUserData.getUserDataMap().put("emulator_type", cpu)
        }
        // Stores the init moment as epoch milliseconds in text form.
        npthAttachUserData.getUserDataMap().put("npthInitTime", System.currentTimeMillis().toString())
        // The map stays shared after registration, so addCustomParams entries made later still
        // reach reports.
        Npth.addAttachUserData(npthAttachUserData, CrashType.ALL)
        // True in every process except the main one. It is passed as the fourth argument to
        // Npth.init.
        val isNative = !ProcessUtils.isInMainProcess(context)
        Npth.init(context, NpthCommonParams(), true, isNative, true)
        Timber.tag(TAG).d("npth init, native = $isNative")

        // The SDK id and version name both follow the flavor. i18n gives globalSdkId with
        // globalSdkVersion, otherwise cnSdkId with sdkVersion. The config service must be
        // registered, or the !! throws.
        val globalSdkId = 2293
        val cnSdkId = 2292
        var sdkId = cnSdkId
        var sdkVersionName = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        if (isI18nFlavor()) {
            sdkId = globalSdkId
            sdkVersionName = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        }

        Npth.registerSdk(sdkId, sdkVersionName)
        // Runs last, after Npth.init and registerSdk.
        LifecycleCallback.tryStartNativeCrashMonitorAfterNpthInited()
    }
}
