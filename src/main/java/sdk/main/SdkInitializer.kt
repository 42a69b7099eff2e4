/*
 * Drives SDK startup in stages that share the flags held in this singleton. initInMainProcess
 * records a start time and registers launch tracking, in the main process only. initCoreModules
 * pushes the internal service's config into the other modules and the network layer.
 * initDeviceRegister registers a device-registration listener and starts app logging. Each
 * listener callback that yields a device id goes through initWithDid to initAfterDid, which
 * finishes monitoring and logging setup, sends the backend launch event and hands the id to the
 * caller's callback. startInitMonitor and traceInitMonitor bracket the timing and outcome
 * reporting of the whole init.
 */
package sdk.main

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Pair
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.init.SdkCoreData
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.main.internal.net.TTNetUtil
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.gpm.api.IGPMService
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import g.wrapper_applog.EventVerify
import g.wrapper_applog.TeaAgent
import g.wrapper_applog.ac
import g.wrapper_applog.h
import g.wrapper_device_register.k
import g.wrapper_utility.u
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object SdkInitializer
{
    const val TYPE_BACKEND = "backend"
    const val TYPE_FRONTEND = "frontend"

    // Uptime in milliseconds at main-process init; stays 0 until initInMainProcess runs in the
    // main process.
    private var startTime: Long = 0L
    // Set after a successful initAfterDid; later calls to initAfterDid return early once it is
    // true.
    private var didReady = false
    // Set at the end of initAppLog so that repeat calls skip the setup.
    private var appLogReady = false
    // Keeps the CN-flavor prepareSdk step to a single run once an install id exists.
    private var installIdSaved = false
    // Holds the listener handed to k.a in initDeviceRegister; each call to initDeviceRegister
    // replaces it.
    private var deviceCallback: k.a? = null

    fun getStartTime() = startTime

    fun setStartTime(value: Long)
    {
        startTime = value
    }

    fun isDidReady() = didReady

    fun setDidReady(value: Boolean)
    {
        didReady = value
    }

    fun isAppLogReady() = appLogReady

    fun setAppLogReady(value: Boolean)
    {
        appLogReady = value
    }

    fun isInstallIdSaved() = installIdSaved

    fun setInstallIdSaved(value: Boolean)
    {
        installIdSaved = value
    }

    fun initInMainProcess(app: Context)
    {
        // Other processes return with startTime unchanged and no lifecycle callbacks registered.
        if (!ProcessUtils.isInMainProcess(app))
        {
            return
        }
        // uptimeMillis does not count time in deep sleep; the cast below throws if the context is
        // not an Application.
        startTime = SystemClock.uptimeMillis()
        (app as Application).registerActivityLifecycleCallbacks(LaunchActivityLifecycleCallbacks())
    }

    fun initCoreModules(app: Context)
    {
        // Every !! lookup here throws NullPointerException if the service is not registered.
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        ModuleManager.isDebug = (ModuleManager.getService(IMainInternalService::class.java))!!.isDebug
        ModuleManager.sdkConfig = sdkConfig
        // ModuleManager gets the debug flag and config first, and then each module is initialized
        // with the same config object.
        ChannelConstants.init(sdkConfig)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.init(app)
        AnalyticsParams.init(app, sdkConfig)
        I18nUtils.init(app, sdkConfig)
        LocationCommon.init(sdkConfig)
        // The app log context set here is what AppLogContextImpl.addCommonParams delegates to, so
        // this must run before that is used.
        BaseAppLogContextHolder.getInstance().setAppLogContext(AppLogDelegate())
        val telephonyManager = app.getSystemService("phone") as TelephonyManager
        TTNetUtil.a(app, telephonyManager.networkOperator, sdkConfig)
        TTNetUtil.a(AppLogContextImpl())
    }

    // True when the event_send_host preference holds a non-empty string.
    private fun hasEventSendHost(context: Context) = !TextUtils.isEmpty(SpUtil.getSharedPreferences("event_send_host", context, ""))

    // Copies four stored location preferences into AnalyticsParams; initAppLog calls this before
    // TeaAgent starts.
    private fun saveLocationPrefs(context: Context)
    {
        AnalyticsParams.setLocation(
            SpUtil.getSharedPreferences("location_country", context),
            SpUtil.getSharedPreferences("location_province", context),
            SpUtil.getSharedPreferences("location_city", context),
            SpUtil.getSharedPreferences("location_country_code", context)
        )
    }

    // Gives the network layer attribution ids and custom headers from AnalyticsParams, and builds
    // URL parameters through the app log context set in initCoreModules.
    internal class AppLogContextImpl : TTNetUtil.AppLogInfoContext
    {
        override fun getAppsFlyerUID(context: Context) = AnalyticsParams.getAppsFlyerUid(context)

        override fun getAdjustDid() = AnalyticsParams.getAdid2()

        override fun getCustomHeaders(): Bundle? = AnalyticsParams.getLastParams()

        override fun addCommonParams(url: String?, isApi: Boolean): String =
            BaseAppLogContextHolder.getInstance().getAppLogContext().addCommonParams(url, isApi)
    }

    // Config for the app log builder: a() is the negation of hasEventSendHost, while b() and c()
    // always return true.
    internal class AppLogInitConfig(private val context: Context) : h.i
    {
        override fun a() = !hasEventSendHost(context)

        override fun b() = true

        override fun c() = true
    }

    // Turns each device-registration callback into an initWithDid call for the same caller
    // callback; repeats do no harm, because initAfterDid returns once didReady is set.
    internal class DeviceRegisterListener(private val callback: ICallback<DidResult>) :
        k.a
    {
        // An empty did is ignored, and iid is not used.
        override fun a(did: String, iid: String) {
            if (!TextUtils.isEmpty(did)) {
                initWithDid(did, callback)
            }
        }

        // Only a new device id triggers init, and the id is read back from TeaAgent instead of
        // being passed in.
        override fun a(isNewDid: Boolean, isNewIid: Boolean) {
            if (isNewDid) {
                initWithDid(TeaAgent.getServerDeviceId(), callback)
            }
        }

        // The id read from TeaAgent may still be empty; initAfterDid then rejects it.
        override fun a(saved: Boolean) {
            if (saved) {
                initWithDid(TeaAgent.getServerDeviceId(), callback)
            }
        }
    }

    // The listener is registered before app logging starts. A second call registers another
    // lifecycle callback, but initAppLog is skipped through appLogReady.
    fun initDeviceRegister(app: Context, callback: ICallback<DidResult>)
    {
        deviceCallback = DeviceRegisterListener(callback)
        k.a(deviceCallback)
        (app as Application).let {
            initAppLog(it)
            it.registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())
        }
    }

    fun initWithDid(did: String, callback: ICallback<DidResult>)
    {
        // Off the main thread, the work goes to executor 3 of the internal service; if that
        // service or executor is missing, nothing runs and the callback is never called.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(3)
                ?.execute(DidInitRunnable(did, callback))
        }
        else
        {
            Timber.tag("gsdk_init").d("invoke from main Thread")
            initAfterDid(did, callback)
        }
    }

    // @Synchronized locks on SdkInitializer, so calls from the executor and from the main thread
    // run one at a time.
    @Synchronized
    private fun initAfterDid(did: String, onResult: ICallback<DidResult>)
    {
        if (isCnFlavor())
        {
            // This check comes before the didReady guard, so a later call can still run prepareSdk
            // if the install id appears after did init has finished.
            if (TeaAgent.getInstallId().isNotBlank() && !isInstallIdSaved())
            {
                SdkNetInitializer.prepareSdk(SdkCoreData.appContext)
                setInstallIdSaved(true)
            }
        }
        // didReady is set only after onSuccess; calls are serialized, so a second thread sees it
        // set and returns here.
        if (didReady)
        {
            return
        }
        // An empty did returns without calling onResult; didReady stays false, so a later call
        // with a real id can still succeed.
        if (TextUtils.isEmpty(did))
        {
            Timber.tag("gsdk_init").d("init after did ready fail, because did is empty")
            return
        }
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        // Monitoring gets the did and SessionIdProvider; download init is skipped when no module
        // is registered under that name.
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!
            .initMonitor(BaseSdk.appContext, did, sdkConfig, null, SessionIdProvider)
        ModuleManager.getModuleByName("download")?.init()
        MonitorManager.initMonitor(BaseSdk.appContext, isI18nFlavor(), sdkConfig)
        if (isCnFlavor())
        {
            LogManager.init(BaseSdk.appContext)
        }
        Timber.tag("gsdk_init").d("\u57fa\u7840\u670d\u52a1\u521d\u59cb\u5316\u6210\u529f, did is = " + did)
        // The backend launch event goes out before the success callback.
        sendLaunchLog(TYPE_BACKEND)
        // Code 0 marks success; onResult is called only here in this object.
        onResult.onSuccess(DidResult().also {
            it.did = did
            it.code = 0
        })
        // If onSuccess throws, didReady stays false and a later did re-runs the whole sequence.
        didReady = true

        // call account service init
        ModuleManager.getService(IAccountService::class.java)
            ?.initAfterDidReady(BaseSdk.appContext, did)
    }

    // Supplies the monitor's session id from h.i() on each request.
    object SessionIdProvider : ISdkMonitorLogService.DataProvider {
        override fun provideSessionId(): String {
            return h.i()
        }
    }

    // Carries the did and callback to the executor thread, where initAfterDid runs under the
    // object lock.
    internal class DidInitRunnable(
        private val did: String,
        private val callback: ICallback<DidResult>
    ) : Runnable {
        override fun run() {
            Timber.tag("gsdk_init").d("Not invoke from main Thread")
            initAfterDid(did, callback)
        }
    }

    fun initAppLog(context: Context)
    {
        // appLogReady is set only at the end, so if any step throws, the next call starts over
        // from the top.
        if (appLogReady)
        {
            return
        }
        val sdkConfig = ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig
        h.b(SdkCoreData.getInstance())
        val adaptedClient = (ModuleManager.getService(INetService::class.java))!!.newTTLogNetworkClient(context)
        // App log HTTP traffic is routed through the SDK's own network client by way of
        // NetworkClientAdapter.
        u.setDefault(NetworkClientAdapter(adaptedClient))
        // The endpoint set depends on region (see getUrlConfig), and AppLogInitConfig answers from
        // stored preferences.
        val appLogConfig = ac.a(
            context,
            true,
            SdkNetInitializer.getUrlConfig(),
            DeviceRegisterConfig(context, sdkConfig)
        ).a(AppLogInitConfig(context)).a("XXXX").b(true).a()
        h.ci = 1
        h.a(sdkConfig.packageName)
        saveLocationPrefs(context)
        TeaAgent.a(appLogConfig)
        // The stored host, or an empty string when none is saved, is passed first; the flag from
        // hasEventSendHost follows.
        EventVerify.inst().a(SpUtil.getSharedPreferences("event_send_host", context, ""))
        EventVerify.inst().a(hasEventSendHost(context))
        appLogReady = true
        Timber.tag("gsdk_init").d("init app log success")
    }

    // The boost API is looked up by name, so this compiles without it. A missing class or method,
    // or a null service, ends in the catch and is only logged.
    fun shrinkBoostVm(context: Context)
    {
        try
        {
            val aClass = Class.forName("com.bytedance.ttgame.module.boost.api.IBoostService") as Class<IModuleApi>
            val shrinkVM = aClass.getDeclaredMethod("shrinkVM", Context::class.java)
            val service4Name = ModuleManager.getService(aClass)
            shrinkVM.invoke(service4Name, context)
        }
        catch (th: Throwable)
        {
            Timber.tag("gsdk_init").e("call boost failed, " + th.message)
        }
    }

    // Adapts INetworkClient to the u base class; the callback argument is ignored, and each call
    // returns the client's result directly.
    internal class NetworkClientAdapter(private val client: INetworkClient) : u()
    {
        override fun get(url: String?, header: MutableMap<String, String>?, callback: u.a?): String = client.get(url, header)

        override fun post(url: String?, data: ByteArray?, header: MutableMap<String, String>?, callback: u.a?): String = client.post(url, data, header)

        override fun post(url: String?, param: MutableList<Pair<String, String>>?, header: MutableMap<String, String>?, callback: u.a?): String =
            client.post(url, param, header)
    }

    // Builds the launch payload, with login_id set to "____" when empty. On JSONException the
    // partly filled object is still logged and sent.
    fun sendLaunchLog(launchType: String)
    {
        val data = JSONObject()
        try
        {
            data.put("launch_type", launchType)
            data.put("growth_deepevent", "1")
            data.put(
                "login_id",
                if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty())
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId else "____"
            )
        }
        catch (jSONException: JSONException)
        {
            Timber.e("send launch log error:" + jSONException.cause + " " + jSONException.localizedMessage)
        }
        Timber.tag("AppLog").d("send mgame_launch event, params: %s", data)
        // Sent only if the internal service is registered.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("launch", data)
    }

    fun startInitMonitor()
    {
        // Starts the sn_sdk_init cost timer, which traceInitMonitor ends on success.
        ModuleManager.getService(IGPMService::class.java)?.monitorCostStart("sn_sdk_init", "m_init", "", null)
    }

    // On success, ends the timer and records a success rate; on failure, records only the failure
    // rate, without ending the timer. Errors are logged, never rethrown.
    fun traceInitMonitor(code: Int, message: String, success: Boolean)
    {
        try
        {
            val params = HashMap<String, Any>()
            params.put("code", code)
            params.put("message", message)
            val gpmService = ModuleManager.getService(IGPMService::class.java)
            val gsdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
            // login_id is added only when the config service exists and its value is non-empty.
            if (gsdkConfigService != null && !TextUtils.isEmpty(gsdkConfigService.loginId))
            {
                params["login_id"] = gsdkConfigService.loginId
            }
            gpmService?.run {
                if (success)
                {
                    monitorCostEnd("sn_sdk_init", "m_init", "", params)
                    monitorRateSuccess("sn_sdk_init_success", "m_init", params)
                }
                else
                {
                    monitorRateFailed("sn_sdk_init_success", "m_init", params)
                }
            }
        }
        catch (th: Throwable)
        {
            Timber.tag("gsdk_init").e("traceInitMonitor error, ", th.toString())
        }
    }
}
