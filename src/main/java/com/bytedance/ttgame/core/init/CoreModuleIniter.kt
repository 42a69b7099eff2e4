/*
 * Brings up the SDK core in stages: network, cache and boot-task manager first, then services that
 * need the SDK config, then device-id registration and AppLog, and finally monitoring plus a
 * launch event once a device id exists. Device-id listener callbacks feed initAfterDidReady, which
 * runs the post-did work and reports the did back through the caller's ICallback. Two flags in
 * this object keep AppLog setup and the post-did work from running more than once. initBootManager
 * reads its downgrade switch from the cache service, so initCache is meant to come before it.
 */
package com.bytedance.ttgame.core.init

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.applog.ApplogUtils
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.monitor.MonitorManager
import com.bytedance.ttgame.core.net.TTNetUtil
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.boot_manager.BootConfig
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.boot_manager.IBootTaskMonitor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import gsdk.impl.core.DEFAULT.TeaAgentImpl
import gsdk.impl.core.DEFAULT.SdkAppContext
import gsdk.impl.core.DEFAULT.NetworkInitializer
import gsdk.impl.core.DEFAULT.UrlConfigProvider
import gsdk.library.wrapper_applog.TeaAgent
import gsdk.library.wrapper_applog.TeaConfigBuilder
import gsdk.library.wrapper_applog.AppLogUtil
import gsdk.library.wrapper_applog.DeviceRegisterManager
import gsdk.library.wrapper_applog.EventVerify
import gsdk.library.wrapper_utility.LogUtil
import gsdk.library.wrapper_utility.NetworkClient
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object CoreModuleIniter {

    /**
     * Set only at the very end of the post-did work, after the success callback returns; an empty
     * did or a thrown exception leaves it false, so a later listener event can run the work again.
     */
    private var afterDidInited = false

    /**
     * Guards initAppLog so repeated initDid calls do not initialise TeaAgent twice; the listener
     * and lifecycle callbacks in initDid are still added again on each call.
     */
    private var appLogInited = false

    /**
     * Values for the launch_type field built by sendLaunch; the post-did work sends
     * LAUNCH_BACKEND.
     */
    const val LAUNCH_BACKEND = "backend"
    const val LAUNCH_FRONTEND = "frontend"

    fun initNet(app: Context) {
        Log.d("gsdk_init", "init network")
        NetworkInitializer.INSTANCE.init(app)
    }

    /**
     * A missing service makes the !! throw, and that is caught here with any init error, so
     * startup goes on without a cache and only a warning is logged.
     */
    fun initCache(context: Context) {
        try {
            val service =
                ModuleManager.getService<ICacheService>(ICacheService::class.java)!!
            service.init(context)
        } catch (e: Throwable) {
            Log.w("gsdk_init", "init cache failed")
        }
    }

    fun updateCache() {
        val service =
            ModuleManager.getService<ICacheService>(ICacheService::class.java)
        // With no cache service registered the update is skipped, but the log line below still
        // runs.
        service?.update()
        Log.d("gsdk_init", "cache update")
    }

    fun initBootManager(app: Context, sdkConfig: SdkConfig) {
        // Stays false unless the cached "gsdk_middleware" object has "boot_manager_downgrade" set
        // to true; a missing service, object or key, or any exception, all keep the default.
        var downgrade = false
        try {
            val service =
                ModuleManager.getService<ICacheService>(ICacheService::class.java)
            val middleware = service?.optJsonObject("gsdk_middleware")
            if (middleware != null) {
                downgrade = middleware.optBoolean("boot_manager_downgrade", false)
            }
        } catch (e: Throwable) {
            Log.w("gsdk_init", "fetch boot manager downgrade switch failed $e")
        }

        // The three executors are taken from SchedulerService by ids 3, 2 and 4; the downgrade
        // flag read above is passed into the config.
        var bootConfig = BootConfig.Builder()
            .mainExecutor(
                SchedulerService.getInstance()
                    .getExecutor(3)
            ).serialExecutor(
                SchedulerService.getInstance()
                    .getExecutor(2)
            ).idleExecutor(
                SchedulerService.getInstance()
                    .getExecutor(4)
            ).context(app).sdkConfig(sdkConfig).downgrade(downgrade)
            .setTaskMonitorImpl(object : IBootTaskMonitor {
                // Only logs per-task timing; it has no effect on how tasks run.
                override fun finishInit(name: String?, cost: Long, run: Int, trigger: Int) {
                    Timber.tag("BootManager")
                        .d("name = " + name + ", cost = " + cost + ", trigger = " + trigger + ", run = " + run)
                }
            })
            .build()

        // The config has to be set before loadBootTasks; the loaded tasks are later started
        // through onTrigger calls made elsewhere in this object.
        BootManager.getInstance().config(bootConfig)
        BootManager.getInstance().loadBootTasks()
    }

    /**
     * did 获取成功之前初始化
     */
    fun initAfterConfigReady(app: Context) {
        // The same SdkConfig feeds ChannelConstants, ApplogUtils, I18nUtils and TTNetUtil below;
        // if ICoreInternalService is not registered, the !! throws and nothing here is caught.
        val sdkConfig =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
                .sdkConfig
        ModuleManager.setDebug(
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.isDebug
        )
        ChannelConstants.init(sdkConfig)


        val sdkConfigService =
            ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!
        sdkConfigService.init(app)

        ApplogUtils.init(app, sdkConfig)
        I18nUtils.init(app, sdkConfig)
        // addCommonParams below fetches the agent from this holder on every call, so the holder
        // has to be filled before TTNetUtil starts sending requests.
        BaseAppLogContextHolder.getInstance().init(TeaAgentImpl())
        // The cast assumes the telephony service exists; its network operator string goes to
        // TTNetUtil.
        val telephonyManager =
            app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        TTNetUtil.init(
            app,
            telephonyManager.networkOperator, sdkConfig
        )
        // Each method reads its value at call time, so TTNet requests pick up headers and ids that
        // ApplogUtils learns after init.
        TTNetUtil.setAppLogInfoContext(object : TTNetUtil.AppLogInfoContext {
            override fun getCustomHeaders(): Bundle? {
                return ApplogUtils.getCustomHeaders()
            }

            override fun getAppsFlyerUID(context: Context): String? {
                return ApplogUtils.getAppsFlyerUID(context)
            }

            override fun getAdjustDid(): String? {
                return ApplogUtils.getAdjustDid()
            }

            override fun addCommonParams(url: String?, isApi: Boolean): String {
                return BaseAppLogContextHolder.getInstance().fetchTeaAgent()
                    .addCommonParams(url, isApi)
            }

        })
    }

    fun initTimber() {
        // Plants a tree only when none exists, so a second call, or a tree the host app already
        // planted, stops a duplicate from being added.
        if (Timber.treeCount() == 0) {
            Timber.plant(object : Timber.DebugTree() {
                override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
                    // A null tag becomes empty, giving a tag such as "<main> Foo".
                    super.log(
                        priority,
                        "<${Thread.currentThread().name}> ${tag ?: ""}",
                        message,
                        t
                    )
                }

                override fun createStackElementTag(element: StackTraceElement?): String {
                    // Appends the caller's line number to the class-based tag; a null element
                    // makes the !! throw.
                    return super.createStackElementTag(element) + "(Line " + element!!.lineNumber + ")"
                }
            })
        }
    }

    fun initAfterDidReady(did: String, callback: ICallback<SdkEngineCallback>) {
        // On the main looper the work runs inline; otherwise it goes to executor 3 of
        // ICoreInternalService, and if the service or that executor is null the ?. chain skips it
        // and nothing runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val service =
                ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)
            service?.getExecutor(3)?.execute(object : Runnable {
                override fun run() {
                    Timber.tag("gsdk_init").d("Not invoke from main Thread")
                    doInitAfterDidReadyOnMainThread(did, callback)
                }
            })
        } else {
            Timber.tag("gsdk_init").d("invoke from main Thread")
            doInitAfterDidReadyOnMainThread(did, callback)
        }
    }

    private fun doInitAfterDidReadyOnMainThread(
        did: String,
        callback: ICallback<SdkEngineCallback>
    ) {
        // Makes repeated did events after a success no-ops.
        if (afterDidInited) {
            return
        }
        // An empty did returns without setting the flag, so a later event that carries a real did
        // still runs the setup.
        if (TextUtils.isEmpty(did)) {
            Timber.tag("gsdk_init").d("init after did ready fail, because did is empty")
            return
        }

        val sdkConfig =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
                .sdkConfig
        val sdkMonitorLogService =
            ModuleManager.getService<ISdkMonitorLogService>(ISdkMonitorLogService::class.java)!!
        // The session id is read from AppLogUtil each time the monitor asks, not captured once
        // here.
        sdkMonitorLogService.initMonitor(
            SdkCoreData.appContext,
            did,
            sdkConfig,
            null,
            object : ISdkMonitorLogService.DataProvider {
                override fun provideSessionId(): String? {
                    return AppLogUtil.getSessionId()
                }
            })

        // Starts the boot tasks registered for trigger value 2, after the SDK monitor is set up.
        BootManager.getInstance().onTrigger(2)
        MonitorManager.initMonitor(
            SdkCoreData.appContext,
            isI18nFlavor(),
            sdkConfig
        )

        Timber.tag("gsdk_init").d("基础服务初始化成功, did is = $did")
        sendLaunch(LAUNCH_BACKEND)
        // The caller receives code 0 with the did; the flag is set only after onSuccess returns,
        // so if onSuccess throws, the next did event repeats all the work.
        val callback_ = SdkEngineCallback()
        callback_.did = did
        callback_.code = 0
        callback.onSuccess(callback_)
        afterDidInited = true
    }


    private fun tryStartBootTaskAfterDeviceIdGot() {
        val did = TeaAgent.getServerDeviceId()
        val iid = TeaAgent.getInstallId()
        // There is no flag here, so every listener event that finds both ids non-empty fires
        // trigger 16 again; with either id empty nothing happens.
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(iid)) {
            Timber.tag("gsdk_init").d("both got did = $did, iid = $iid")
            BootManager.getInstance().onTrigger(16)
        }
    }

    /**
     * Replaced on every initDid call; each new object is also added to DeviceRegisterManager.
     */
    private lateinit var onDeviceConfigUpdateListener: DeviceRegisterManager.OnDeviceConfigUpdateListener
    fun initDid(app: Context, callback: ICallback<SdkEngineCallback>) {
        onDeviceConfigUpdateListener = object : DeviceRegisterManager.OnDeviceConfigUpdateListener {
            override fun onDeviceIdsChanged(did: String, iid: String) {
                // This event uses the did it is given, while the other two callbacks read the
                // current server did from TeaAgent.
                if (!TextUtils.isEmpty(did)) {
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }

            override fun onRemoteConfigUpdate(success: Boolean, flag: Boolean) {
                // On success the current did is read; if it is still empty, the post-did work
                // returns early.
                if (success) {
                    val did = TeaAgent.getServerDeviceId()
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }

            override fun onDidLoaded(success: Boolean) {
                if (success) {
                    val did = TeaAgent.getServerDeviceId()
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }
        }
        // The listener is added before initAppLog starts TeaAgent, so it is in place for device-id
        // events that follow.
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(onDeviceConfigUpdateListener)
        // app has to be an Application, or this cast throws ClassCastException.
        initAppLog(app as Application)
        app.registerActivityLifecycleCallbacks(LifecycleCallbackAdapter())
    }

    private fun initAppLog(context: Context) {
        if (appLogInited) {
            return
        }
        val sdkConfig =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
                .sdkConfig

        // Debug configs log everything; other configs log errors only.
        LogUtil.setLogLevel(if (sdkConfig.mIsDebug) Log.VERBOSE else Log.ERROR)
        AppLogUtil.setDataProvider(SdkCoreData.getInstance())

        // Every NetworkClient method below hands the call to this client; RequestOptions are
        // dropped except in postDataStream.
        val client = ModuleManager.getService<INetService>(INetService::class.java)!!
            .newTTLogNetworkClient(context)
        NetworkClient.setDefault(object : NetworkClient() {
            override fun get(
                url: String?,
                requestHeaders: MutableMap<String, String>?,
                options: NetworkClient.RequestOptions?
            ): String {
                return client.get(url, requestHeaders)
            }

            override fun post(
                url: String?,
                params: MutableList<Pair<String, String>>?,
                requestHeaders: MutableMap<String, String>?,
                options: NetworkClient.RequestOptions?
            ): String {
                return client.post(url, params, requestHeaders)
            }

            override fun post(
                url: String?,
                data: ByteArray?,
                requestHeaders: MutableMap<String, String>?,
                options: NetworkClient.RequestOptions?
            ): String {
                return client.post(url, data, requestHeaders)
            }

            override fun postDataStream(
                url: String?,
                data: ByteArray?,
                requestHeaders: MutableMap<String, String>?,
                options: NetworkClient.RequestOptions?
            ): ByteArray {
                return client.postDataStream(
                    url,
                    data,
                    requestHeaders,
                    options?.addCommonParams ?: false
                )
            }
        })

        // Built with auto-start on and a fixed channel string; the switch provider is queried by
        // AppLog rather than read once here.
        val config =
            TeaConfigBuilder.create(context, true, UrlConfigProvider.INSTANCE.getUrlConfig(), SdkAppContext(
                context,
                sdkConfig
            )).setConfigSwitchProvider(
                object : AppLogUtil.ConfigSwitchProvider {
                    // Disabled in debug builds and while events are sent to a verification host
                    override fun isEncryptEnabled(): Boolean {
                        // The preference is read again on every call, so setting or clearing the
                        // verify host changes encryption without reinitialising.
                        return if (ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!
                                .isDebug
                        ) {
                            false
                        } else {
                            !isCheckApplog(context)
                        }
                    }

                    override fun isCompressEnabled(): Boolean {
                        return true
                    }

                    override fun isUploadEnabled(): Boolean {
                        return true
                    }

                }
            ).setChannel("XXXX").setAutoStart(true).build()

        // SDK mode and package name are set before TeaAgent.init so the agent starts with them.
        AppLogUtil.sdkMode = 1
        AppLogUtil.setPackageName(sdkConfig.packageName)
        TeaAgent.init(config)
        // Host defaults to empty; the enable flag below follows isCheckApplog, so verification is
        // on only when a host is stored.
        EventVerify.inst()
            .setHost(SpUtil.getSharedPreferences("event_send_host", context, ""))
        val eventVerify = EventVerify.inst()

        eventVerify.setEnable(isCheckApplog(context))

        // Set only after every step succeeds; an exception earlier leaves it false, so a later
        // initDid tries again.
        appLogInited = true
        Timber.tag("gsdk_init").d("init app log success")
    }

    private fun isCheckApplog(context: Context): Boolean {
        // True when "event_send_host" holds a non-empty value; the same check drives encryption
        // and event verification.
        return !TextUtils.isEmpty(
            SpUtil.getSharedPreferences("event_send_host", context, "")
        )
    }

    fun sendLaunch(launchType: String) {
        // For example, an empty loginId gives
        // {"launch_type":"backend","growth_deepevent":"1","login_id":"____"}; a JSONException is
        // logged and the params built so far are still sent, while a missing config service makes
        // the !! throw past this catch.
        val params = JSONObject()
        try {
            params.put("launch_type", launchType)
            params.put("growth_deepevent", "1")
            params.put(
                "login_id",
                if (ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty()) {
                    ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)!!.loginId
                } else {
                    "____"
                }
            )
        } catch (e: JSONException) {
            Timber.e("send launch log error:${e.cause} ${e.localizedMessage}")
        }

        Timber.tag("AppLog").d("send mgame_launch event, params: %s", params)
        val service =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)
        // Sent as a "launch" event; with no ICoreInternalService registered, nothing is sent.
        service?.sendLog("launch", params)
    }

}
