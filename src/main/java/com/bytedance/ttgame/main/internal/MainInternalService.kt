/*
 * Implements the main internal service as a stateless facade in which each method forwards to one
 * SDK component. SdkCoreData supplies the context, config, environment, memory level and event
 * sending, and AppLogContextHolder's tea agent supplies device and install ids. MonitorManager
 * handles monitoring, while LanguageManager, ExecutorManager, DebugFlagManager and the network
 * init classes cover their own areas. Only a few methods add logic of their own: setDebug chooses
 * between start and stop, initNet orders the network start-up steps, and sendItfStatistics builds
 * a JSON payload that it sends through this class's own sendLog.
 */
package com.bytedance.ttgame.main.internal

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.main.internal.init.SdkCoreData
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree
import com.bytedance.ttgame.main.internal.monitor.MonitorManager
import com.bytedance.ttgame.module.loccom.impl.LocationCommon
import com.bytedance.ttnet.TTNetInit
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import app.welderix.NetManager
import sdk.main.AnalyticsParams
import sdk.main.NetPreloader
import sdk.main.AppLogContextHolder
import sdk.main.EmulatorChecker
import sdk.main.ExecutorManager
import sdk.main.LanguageManager
import sdk.main.NetPerfListener
import sdk.main.SslErrorDialogClient
import sdk.main.WebSettingsFactory
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

class MainInternalService : IMainInternalService {

    /**
     * Reads SdkCoreData.appContext statically rather than through getInstance(); setDebug below
     * reaches this getter through Kotlin's appContext property syntax.
     */
    override fun getAppContext(): Context {
        return SdkCoreData.appContext
    }

    /**
     * Each call fetches the tea agent afresh from the holder, and a null id is passed through
     * unchanged.
     */
    override fun getDeviceId(): String? {
        return AppLogContextHolder.getInstance().fetchTeaAgent().deviceId
    }

    override fun getInstallId(): String? {
        return AppLogContextHolder.getInstance().fetchTeaAgent().installId
    }

    override fun getPangoLinkChannel(context: Context?): String {
        return AppLogContextHolder.getInstance().fetchTeaAgent().getPangoLinkChannel(context)
    }

    /**
     * The result arrives through the callback rather than a return value, and a null callback is
     * handed on as is.
     */
    override fun isEmulator(iCallback: ICallback<EmulatorResult>?) {
        EmulatorChecker.getInstance().checkEmulator(iCallback)
    }

    override fun getSdkConfig(): SdkConfig {
        return SdkCoreData.getInstance().config
    }

    override fun getChannelConfig(): Map<String, Any> {
        return SdkCoreData.getInstance().channelConfig
    }

    override fun getApplogSession(): String {
        return SdkCoreData.getInstance().sessionValue
    }

    /**
     * Both sendLog overloads go to SdkCoreData.sendLog. This one leaves prefix handling to
     * SdkCoreData, while the other lets the caller choose addPrefix.
     */
    override fun sendLog(event: String, eventParams: JSONObject?) {
        SdkCoreData.getInstance().sendLog(event, eventParams)
    }

    override fun sendLog(addPrefix: Boolean, event: String?, eventParams: JSONObject?) {
        SdkCoreData.getInstance().sendLog(addPrefix, event, eventParams)
    }

    override fun monitorCommonLog(event: String, params: JSONObject?) {
        MonitorManager.monitorCommonLog(event, params)
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        MonitorManager.monitorEvent(serviceName, category, metric, extraLog)
    }

    /**
     * extJson is non-null here but nullable in monitorApiError; both methods pass their arguments
     * to MonitorManager in the same order.
     */
    override fun monitorSLA(
        sendDuration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject,
    ) {
        MonitorManager.monitorSLA(
            sendDuration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    override fun monitorApiError(
        duration: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?,
    ) {
        MonitorManager.monitorApiError(
            duration,
            sendTime,
            sendUrl,
            sendIp,
            traceCode,
            status,
            extJson
        )
    }

    override fun monitorStatusRate(
        serviceName: String?,
        status: Int,
        logExtr: JSONObject?
    ) {
        MonitorManager.monitorStatusRate(serviceName, status, logExtr)
    }

    override fun monitorDuration(
        serviceName: String?,
        duration: JSONObject?,
        logExtr: JSONObject?
    ) {
        MonitorManager.monitorDuration(serviceName, duration, logExtr)
    }

    override fun getEnv(): String {
        return SdkCoreData.getInstance().env
    }

    override fun alog(level: IMainInternalService.LogLevel, tag: String, msg: String) {
        LogManager.log(level, tag, msg)
    }

    override fun getCurrentLanguage(): String {
        return LanguageManager.getCurrentLanguage()
    }

    override fun changeContextLocale(context: Context?): Context {
        return LanguageManager.changeContextLocale(context)
    }

    override fun appLogUpdateCustomHeaders() {
        AnalyticsParams.syncParams()
    }

    override fun appLogGetCustomHeaders(): Bundle {
        return AnalyticsParams.getLastParams()
    }

    override fun generateWebSettings(): IAgentWebSettings<*> {
        return WebSettingsFactory.createSettings()
    }

    override fun newSslWebViewClient(): WebViewClient {
        return SslErrorDialogClient()
    }

    override fun newThreadAwareDebugTree(): Timber.DebugTree {
        return ThreadAwareDebugTree()
    }

    /**
     * ExecutorManager defines what each type value means; this method adds no validation.
     */
    override fun getExecutor(type: Int): ExecutorService {
        return ExecutorManager.getInstance().getExecutor(type)
    }

    override fun getScheduledExecutor(): ScheduledExecutorService {
        return ExecutorManager.getInstance().scheduledExecutor
    }

    override fun getMemoryLevel(): Int {
        return SdkCoreData.getInstance().getMemoryLevel()
    }

    override fun initNet(app: Context, netHook: Any) {
        // app must be an Application. For any other Context type the cast throws
        // ClassCastException before any network setup starts.
        NetPreloader.init(app as Application)
        val context = app.applicationContext
        // netHook must be a NetManager.NetLogger, or the cast throws. The preloader is initialised
        // before this call, and the Cronet kernel is forced only after it returns.
        TTNetInit.tryInitTTNet(
            context,
            app,
            netHook as NetManager.NetLogger<*>,
            NetPerfListener(app),
            null,
            true
        )
        TTNetInit.forceInitCronetKernel()
    }

    override fun isDebug(): Boolean {
        return SdkCoreData.getInstance().isDebug
    }

    /**
     * true starts debug mode and false stops it through DebugFlagManager, both using the app
     * context from getAppContext.
     */
    override fun setDebug(enable: Boolean) {
        if (enable) {
            DebugFlagManager.get().startDebug(appContext)
        } else {
            DebugFlagManager.get().stopDebug(appContext)
        }
    }

    /**
     * Example: interfaceName "login" with params {"a":1} sends the event itf_statistics with
     * {"interface_name":"login","interface_params":"{\"a\":1}"}. The params travel as a JSON
     * string, not as a nested object.
     */
    override fun sendItfStatistics(interfaceName: String, params: Map<String, Any>?) {
        // Any exception while building or sending is swallowed, so a failure drops the event
        // without logging anything.
        try {
            val result = JSONObject()
            result.put("interface_name", interfaceName)
            // Null and empty maps both produce an empty string value, so a receiver cannot tell
            // them apart.
            if (params == null || params.isEmpty()) {
                result.put("interface_params", "");
            } else {
                result.put("interface_params", JSONObject(params).toString())
            }
            // Uses the two-argument sendLog overload, so the prefix behaviour is left to
            // SdkCoreData.
            sendLog("itf_statistics", result)
        } catch (e: java.lang.Exception) {
            // ignore
        }
    }

    /**
     * Returns LocationCommon's result unchanged.
     */
    override fun geoNameIdWhiteList(): Boolean {
        return LocationCommon.geoNameIdWhiteList()
    }
}
