/*
 * Implements ICoreInternalService as a thin facade: each method hands its work to an SDK-wide
 * singleton (SdkCoreData, the tea agent from BaseAppLogContextHolder, MonitorManager, ApplogUtils,
 * SchedulerService, TTService and TTNetInit) and returns that result unchanged. Every method wraps
 * this work between moduleApiMonitor.onApiEnter and onApiExit, passing both calls the same tuple:
 * module tag, interface name, implementing class, method name, parameter type names and return
 * type name. The class keeps no mutable state of its own, since both of its fields are final and
 * all data lives in the singletons it calls. Two methods do more than forward their arguments.
 * sendItfStatistics builds a JSON payload and routes it back through this class's own sendLog.
 * initNet casts its untyped arguments and starts the network stack. Both of these catch and print
 * any exception.
 */
package com.bytedance.ttgame.core.coreservice;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.core.monitor.TTNetMonitorHook;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttnet.TTNetInit;

import gsdk.library.wrapper_applog.m;
import gsdk.library.welderix.dn;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Callers reach core SDK services only through the ICoreInternalService contract, so each override
 * here must keep that interface's signatures and return types.
 */
public class CoreInternalService implements ICoreInternalService{

    /**
     * Shared by every method for enter/exit reporting; the descriptor strings passed to it are
     * hand-written, so renaming a method or changing its parameters means editing both the
     * onApiEnter and onApiExit string arrays to match.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private static final CoreInternalService sInstance = new CoreInternalService();


    @Override
    public Context getAppContext() {
        // The first three strings are the same for every method; only the method name, the
        // parameter type array (empty here) and the return type name change from method to method.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[]{}, "android.content.Context");
        // The result is held in a local so that onApiExit runs after the delegate call but before
        // the return; if the delegate throws, the exception propagates and onApiExit is not
        // reached.
        Context result = SdkCoreData.getInstance().getAppContext();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getAppContext", new String[]{}, "android.content.Context");

        return result;
    }

    @Override
    public String getDeviceId() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[]{}, "java.lang.String");
        // The device id is read from the tea agent's getServerDeviceId, not from SdkCoreData, so
        // it comes from a different source than getAppContext and getSdkConfig.
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getDeviceId", new String[]{}, "java.lang.String");

        return result;
    }

    @Override
    public String getInstallId() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[]{}, "java.lang.String");
        // Reads from the same tea agent as getDeviceId; each call fetches the agent again rather
        // than caching it.
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getInstallId", new String[]{}, "java.lang.String");

        return result;
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
        // The caller's Context is passed straight through to the agent; this class neither checks
        // it nor swaps it for the app context.
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getPangoLinkChannel(context);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");

        return result;
    }

    @Override
    public SdkConfig getSdkConfig(){
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
        // The whole SdkConfig object held by SdkCoreData is returned, so callers see whatever
        // configuration SdkCoreData currently holds.
        SdkConfig result = SdkCoreData.getInstance().getConfig();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");

        return result;
    }

    @Override
    public Map<String,Object> getChannelConfig () {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[]{}, "java.util.Map");
        // Returns the Map from SdkCoreData as is; this method does not wrap or filter it.
        Map<String,Object> result = SdkCoreData.getInstance().getChannelConfig();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getChannelConfig", new String[]{}, "java.util.Map");

        return result;
    }

    @Override
    public String getApplogSession() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[]{}, "java.lang.String");
        // The session value is returned under the name getApplogSession; it comes from
        // SdkCoreData, not from the tea agent.
        String result = SdkCoreData.getInstance().getSessionValue();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getApplogSession", new String[]{}, "java.lang.String");

        return result;
    }

    @Override
    public void sendLog(String event, JSONObject json) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // The two-argument overload leaves the choice of the boolean flag to SdkCoreData's own
        // two-argument sendLog.
        SdkCoreData.getInstance().sendLog(event, json);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void sendLog(boolean always, String event, JSONObject json) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
        // The always flag is forwarded unchanged, so callers pick per event whether SdkCoreData's
        // flagged path is used.
        SdkCoreData.getInstance().sendLog(always, event, json);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendLog", new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public String getEnv() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[]{}, "java.lang.String");
        // The environment string is taken from SdkCoreData on each call, not cached here.
        String result = SdkCoreData.getInstance().getEnv();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getEnv", new String[]{}, "java.lang.String");

        return result;
    }

    @Override
    public int getMemoryLevel() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getMemoryLevel", new String[]{}, "int");
        // The int comes straight from SdkCoreData; this layer does not check or clamp its range.
        int result = SdkCoreData.getInstance().getMemoryLevel();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getMemoryLevel", new String[]{}, "int");

        return result;
    }

    @Override
    public boolean isDebug() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[]{}, "boolean");
        // The debug flag is read on each call, so a change inside SdkCoreData shows up at once.
        boolean result = SdkCoreData.getInstance().isDebug();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "isDebug", new String[]{}, "boolean");

        return result;
    }

    /**
     * send interface statistics
     *
     * @param interfaceName name of the interface
     * @param interfaceParams params of the interface
     */
    @Override
    public void sendItfStatistics(String interfaceName, Map<String, Object> interfaceParams) {
        // This method and initNet are the only ones that catch exceptions, so onApiExit below
        // still runs when building or sending the payload fails.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
        // Everything that can throw, from building the JSON to sending it, sits inside this try so
        // that a bad map entry cannot escape to the caller.
        try {
            JSONObject params = new JSONObject();
            // The interface name is stored as given; with org.json a null value removes the key,
            // so a null name leaves interface_name out of the payload.
            params.put("interface_name", interfaceName);
            // A null map and an empty map are treated the same, and both produce an empty string.
            if (interfaceParams != null && !interfaceParams.isEmpty()) {
                // The map is converted to a JSONObject and then stored as its string form, so
                // interface_params is a nested JSON text, not an object. For example, {"a":1}
                // becomes "{\"a\":1}".
                JSONObject obj = new JSONObject(interfaceParams);
                params.put("interface_params", obj.toString());
            } else {
                // An empty string, rather than an absent key, keeps interface_params present in
                // every itf_statistics event.
                params.put("interface_params", "");
            }
            // Goes through this class's own two-argument sendLog, so one call here records a
            // nested sendLog enter/exit pair inside the sendItfStatistics pair.
            sendLog("itf_statistics", params);
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal that the statistics event was
            // dropped.
            e.printStackTrace();
        }
        // This line is reached on success and after a caught exception alike.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "sendItfStatistics", new String[]{"java.lang.String", "java.util.Map"}, "void");
    }

    @Override
    public void monitorCommonLog(String eventName, JSONObject category) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // All of the monitor methods below hand their arguments, unchanged and in order, to the
        // MonitorManager.INSTANCE method of the same name.
        MonitorManager.INSTANCE.monitorCommonLog(eventName, category);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorCommonLog", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorEvent(String serviceName,
                             JSONObject category,
                             JSONObject metric,
                             JSONObject extra) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // category, metric and extra are passed as separate JSONObjects; they are not merged here.
        MonitorManager.INSTANCE.monitorEvent(serviceName, category, metric, extra);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorSLA(long status,
                           long duration,
                           String serviceName,
                           String errorDomain,
                           String errorType,
                           int errorCode,
                           JSONObject extra){
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        // Argument order matters: status and duration are both long, so swapping them would
        // compile without error and report wrong values.
        MonitorManager.INSTANCE.monitorSLA(status, duration, serviceName, errorDomain, errorType, errorCode, extra);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorSLA", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorApiError(long status,
                                long duration,
                                String apiName,
                                String errorDomain,
                                String errorType,
                                int errorCode,
                                JSONObject extra) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
        // Has the same parameter shape as monitorSLA but calls MonitorManager.monitorApiError with
        // apiName in place of serviceName; the two long fields can be swapped just as easily.
        MonitorManager.INSTANCE.monitorApiError(status, duration, apiName, errorDomain, errorType, errorCode, extra);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorApiError", new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorStatusRate(String serviceName,
                                  int eventType,
                                  JSONObject category) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorStatusRate", new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
        // eventType is a plain int passed through with no range check at this layer.
        MonitorManager.INSTANCE.monitorStatusRate(serviceName, eventType, category);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorStatusRate", new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorDuration(String eventName,
                                JSONObject category,
                                JSONObject metric) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorDuration", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        // Forwards eventName with category and metric only; unlike monitorEvent there is no extra
        // object.
        MonitorManager.INSTANCE.monitorDuration(eventName, category, metric);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "monitorDuration", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    @Override
    public void appLogUpdateCustomHeaders() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
        // Has no arguments and returns nothing; it triggers ApplogUtils to refresh its custom
        // headers.
        ApplogUtils.updateCustomHeaders();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
    }

    @Override
    public Bundle appLogGetCustomHeaders() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogGetCustomHeaders", new String[]{}, "android.os.Bundle");
        // Returns the Bundle from ApplogUtils directly, so a caller reading it sees whatever that
        // class provides.
        Bundle result = ApplogUtils.getCustomHeaders();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "appLogGetCustomHeaders", new String[]{}, "android.os.Bundle");

        return result;
    }

    @NotNull
    @Override
    public ExecutorService getExecutor(int type) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
        // The type code is passed to SchedulerService untouched; this class applies none of its
        // own meaning to it.
        ExecutorService result = SchedulerService.getInstance().getExecutor(type);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");

        return result;
    }

    @NotNull
    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");
        // @NotNull on this method states a non-null result, but that promise rests on
        // SchedulerService, since nothing here checks the value.
        ScheduledExecutorService result = SchedulerService.getInstance().getScheduledExecutor();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");

        return result;
    }

    @Override
    public void initNet(Context context, Object builder) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "initNet", new String[]{"android.content.Context", "java.lang.Object"}, "void");
        // The four steps run in order, and an exception at any step skips every step after it, so
        // the network stack can be left partly set up.
        try {
            // The Context must really be an Application; any other Context throws
            // ClassCastException here, which the catch below prints before any network setup runs.
            TTService.init((Application)context);
            // builder is typed as Object in the interface; anything that is not a dn.b fails this
            // cast after TTService.init has already run.
            dn.b ttNetConfig = (dn.b)builder;
            // The app context and the same object cast to Application are both passed, together
            // with a TTNetMonitorHook bound to this context, a null argument and true.
            TTNetInit.tryInitTTNet(context.getApplicationContext(), (Application) context,
                    ttNetConfig, new TTNetMonitorHook(context),
                    null, true);
            // Runs only after tryInitTTNet returns without throwing.
            TTNetInit.forceInitCronetKernel();
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers cannot tell whether network
            // initialisation succeeded.
            e.printStackTrace();
        }
        // Reached both on success and after a caught failure, so the enter/exit pair for initNet
        // always closes.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "initNet", new String[]{"android.content.Context", "java.lang.Object"}, "void");
    }

    @Override
    public void recordMiscLog(Context context, String category, JSONObject extraJson) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "recordMiscLog", new String[]{"android.content.Context", "java.lang.String", "org.json.JSONObject"}, "void");
        // context, category and extraJson are passed to m.a unchanged and in the same order.
        m.a(context, category, extraJson);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", "recordMiscLog", new String[]{"android.content.Context", "java.lang.String", "org.json.JSONObject"}, "void");
    }

}
