/*
 * Wraps one CoreInternalService and exposes its ICoreInternalService methods, reporting each call
 * to that service's moduleApiMonitor. Every public method except getProxy follows the same three
 * steps. It calls onProxyApiEnter with a fixed description of the call, forwards its arguments
 * unchanged to the wrapped service, then calls onProxyApiExit with the identical description
 * before returning. The description has six values: the tag "core:impl:DEFAULT", the interface
 * name, the implementation class name, the method name, an array of parameter type names and the
 * return type name. Arguments and results are neither inspected nor altered, so callers see the
 * wrapped service's behaviour plus the two monitor calls.
 */
package com.bytedance.ttgame.core.coreservice;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Each instance owns its own CoreInternalService, so two proxies never share a delegate or the
 * monitor reached through it.
 */
public class Proxy__CoreInternalService implements ICoreInternalService
{

    /**
     * Assigned once in the constructor and never replaced. Every forwarding method reads
     * moduleApiMonitor from it twice per call, so that field must be non-null before any
     * forwarding method runs, or the call fails with a NullPointerException before the delegate is
     * reached.
     */
    private CoreInternalService proxy;

    /**
     * Builds the delegate eagerly with its no-argument constructor, so whatever that constructor
     * does happens when the proxy is created, not on first use.
     */
    public Proxy__CoreInternalService()
    {
        proxy = new CoreInternalService();
    }

    /**
     * Returns the wrapped service itself, typed as the interface. Calls made on the returned
     * object go straight to CoreInternalService and trigger neither onProxyApiEnter nor
     * onProxyApiExit.
     */
    public  ICoreInternalService getProxy()
    {
        return proxy;
    }

    /**
     * The enter and exit reports are not wrapped in try/finally. If the delegate throws,
     * onProxyApiEnter has run but onProxyApiExit never does, and the exception propagates to the
     * caller; this holds for every forwarding method in the class. The empty String array records
     * that the method takes no parameters.
     */
    public Bundle appLogGetCustomHeaders(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","appLogGetCustomHeaders",new String[]{},"android.os.Bundle");
        // The result is held in a local so the exit report can run after the delegate returns but
        // before the value goes back to the caller.
        Bundle proxyReturnValue = proxy.appLogGetCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","appLogGetCustomHeaders",new String[]{},"android.os.Bundle");
        return proxyReturnValue;
    }

    /**
     * Void methods pass the string "void" as the return type name and have no value to hold
     * between the delegate call and the exit report.
     */
    public void appLogUpdateCustomHeaders(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","appLogUpdateCustomHeaders",new String[]{},"void");
        // Any effect of this call is entirely the delegate's; the proxy adds only the two monitor
        // reports around it.
        proxy.appLogUpdateCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","appLogUpdateCustomHeaders",new String[]{},"void");
    }

    /**
     * The reported return type is the declared interface type "android.content.Context", not the
     * runtime class of the object returned.
     */
    public Context getAppContext(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getAppContext",new String[]{},"android.content.Context");
        Context proxyReturnValue = proxy.getAppContext();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getAppContext",new String[]{},"android.content.Context");
        return proxyReturnValue;
    }

    /**
     * Like the other String getters, this passes through whatever the delegate returns, null
     * included, without checking it.
     */
    public String getApplogSession(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getApplogSession",new String[]{},"java.lang.String");
        String proxyReturnValue = proxy.getApplogSession();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getApplogSession",new String[]{},"java.lang.String");
        return proxyReturnValue;
    }

    /**
     * Declared with a raw Map return type to match the interface, while the delegate's result is
     * taken as Map<String, Object>. The return type reported to the monitor is the plain name
     * "java.util.Map", with no type arguments.
     */
    public Map getChannelConfig(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getChannelConfig",new String[]{},"java.util.Map");
        Map<String, Object> proxyReturnValue = proxy.getChannelConfig();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getChannelConfig",new String[]{},"java.util.Map");
        return proxyReturnValue;
    }

    /**
     * Same pattern as getApplogSession; only the method name string differs, and that string is
     * what tells the monitor which getter ran.
     */
    public String getDeviceId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getDeviceId",new String[]{},"java.lang.String");
        String proxyReturnValue = proxy.getDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getDeviceId",new String[]{},"java.lang.String");
        return proxyReturnValue;
    }

    /**
     * The method name string must match the real method name exactly. Copying a block to add a
     * method without editing this string would make two methods report under the same name.
     */
    public String getEnv(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getEnv",new String[]{},"java.lang.String");
        String proxyReturnValue = proxy.getEnv();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getEnv",new String[]{},"java.lang.String");
        return proxyReturnValue;
    }

    /**
     * Only the parameter type name "int" reaches the monitor, never the value of type. A call with
     * type 1 and a call with type 2 produce identical enter and exit reports, and the delegate
     * alone decides which executor each value yields.
     */
    public ExecutorService getExecutor(int type){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getExecutor",new String[]{"int"},"java.util.concurrent.ExecutorService");
        ExecutorService proxyReturnValue = proxy.getExecutor(type);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getExecutor",new String[]{"int"},"java.util.concurrent.ExecutorService");
        return proxyReturnValue;
    }

    /**
     * Identical in shape to getDeviceId; the two are told apart in the monitor only by
     * "getInstallId" versus "getDeviceId".
     */
    public String getInstallId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getInstallId",new String[]{},"java.lang.String");
        String proxyReturnValue = proxy.getInstallId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getInstallId",new String[]{},"java.lang.String");
        return proxyReturnValue;
    }

    /**
     * The primitive result is returned without boxing, and its type is reported as the keyword
     * "int" rather than a class name.
     */
    public int getMemoryLevel(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getMemoryLevel",new String[]{},"int");
        int proxyReturnValue = proxy.getMemoryLevel();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getMemoryLevel",new String[]{},"int");
        return proxyReturnValue;
    }

    /**
     * The caller's context is forwarded as is; the proxy does not substitute the application
     * context from getAppContext.
     */
    public String getPangoLinkChannel(Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getPangoLinkChannel",new String[]{"android.content.Context"},"java.lang.String");
        String proxyReturnValue = proxy.getPangoLinkChannel(context);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getPangoLinkChannel",new String[]{"android.content.Context"},"java.lang.String");
        return proxyReturnValue;
    }

    /**
     * The executor returned is the delegate's own object, so tasks scheduled on it run wherever
     * the delegate's executor runs them, outside any monitor report.
     */
    public ScheduledExecutorService getScheduledExecutor(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getScheduledExecutor",new String[]{},"java.util.concurrent.ScheduledExecutorService");
        ScheduledExecutorService proxyReturnValue = proxy.getScheduledExecutor();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getScheduledExecutor",new String[]{},"java.util.concurrent.ScheduledExecutorService");
        return proxyReturnValue;
    }

    /**
     * Return types from this codebase are reported by their fully qualified names, here
     * "com.bytedance.ttgame.core.SdkConfig".
     */
    public SdkConfig getSdkConfig(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getSdkConfig",new String[]{},"com.bytedance.ttgame.core.SdkConfig");
        SdkConfig proxyReturnValue = proxy.getSdkConfig();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","getSdkConfig",new String[]{},"com.bytedance.ttgame.core.SdkConfig");
        return proxyReturnValue;
    }

    /**
     * obj is declared as Object, so it is reported as "java.lang.Object" whatever its runtime
     * class. Both arguments are forwarded in their original order.
     */
    public void initNet(Context context, Object obj){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","initNet",new String[]{"android.content.Context","java.lang.Object"},"void");
        proxy.initNet(context,obj);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","initNet",new String[]{"android.content.Context","java.lang.Object"},"void");
    }

    /**
     * The flag comes from the delegate on every call and is not cached, so each read produces its
     * own pair of monitor reports.
     */
    public boolean isDebug(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","isDebug",new String[]{},"boolean");
        boolean proxyReturnValue = proxy.isDebug();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","isDebug",new String[]{},"boolean");
        return proxyReturnValue;
    }

    /**
     * The seven arguments are forwarded in declaration order, and the type array lists them in the
     * same order: two longs, three Strings, an int and a JSONObject. If the signature changes,
     * both arrays in this method must change with it, or the reports will describe the wrong
     * parameters.
     */
    public void monitorApiError(long duration,long sendTime,String url,String traceCode,String ip,int status,JSONObject extra){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorApiError",new String[]{"long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"},"void");
        proxy.monitorApiError(duration,sendTime,url,traceCode,ip,status,extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorApiError",new String[]{"long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"},"void");
    }

    /**
     * The JSONObject is passed by reference, so any change the delegate makes to logData is
     * visible to the caller afterwards.
     */
    public void monitorCommonLog(String logType,JSONObject logData){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorCommonLog",new String[]{"java.lang.String","org.json.JSONObject"},"void");
        proxy.monitorCommonLog(logType,logData);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorCommonLog",new String[]{"java.lang.String","org.json.JSONObject"},"void");
    }

    /**
     * Both JSONObject parameters appear in the type array as "org.json.JSONObject", in the same
     * order as durations and extra.
     */
    public void monitorDuration(String serviceName,JSONObject durations,JSONObject extra){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorDuration",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject"},"void");
        proxy.monitorDuration(serviceName,durations,extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorDuration",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject"},"void");
    }

    /**
     * Four parameters are reported as four type names; the array length always equals the method's
     * parameter count.
     */
    public void monitorEvent(String serviceName,JSONObject category,JSONObject metric,JSONObject extra){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
        proxy.monitorEvent(serviceName,category,metric,extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorEvent",new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},"void");
    }

    /**
     * Has the same parameter types and return type as monitorApiError. In the monitor the two are
     * distinguished only by the method name string "monitorSLA".
     */
    public void monitorSLA(long duration,long sendTime,String url,String traceCode,String ip,int status,JSONObject extra){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorSLA",new String[]{"long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"},"void");
        proxy.monitorSLA(duration,sendTime,url,traceCode,ip,status,extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorSLA",new String[]{"long","long","java.lang.String","java.lang.String","java.lang.String","int","org.json.JSONObject"},"void");
    }

    /**
     * status is reported only by its type "int". Its value is passed to the delegate but never to
     * the monitor.
     */
    public void monitorStatusRate(String serviceName,int status,JSONObject extra){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorStatusRate",new String[]{"java.lang.String","int","org.json.JSONObject"},"void");
        proxy.monitorStatusRate(serviceName,status,extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","monitorStatusRate",new String[]{"java.lang.String","int","org.json.JSONObject"},"void");
    }

    /**
     * The context parameter is forwarded alongside the log data, and its declared type leads the
     * type array.
     */
    public void recordMiscLog(Context context, String logType, JSONObject log){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","recordMiscLog",new String[]{"android.content.Context","java.lang.String","org.json.JSONObject"},"void");
        proxy.recordMiscLog(context,logType,log);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","recordMiscLog",new String[]{"android.content.Context","java.lang.String","org.json.JSONObject"},"void");
    }

    /**
     * params is a raw Map, so its declared type is reported as "java.util.Map" whatever its
     * entries hold.
     */
    public void sendItfStatistics(String event,Map params){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendItfStatistics",new String[]{"java.lang.String","java.util.Map"},"void");
        proxy.sendItfStatistics(event,params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendItfStatistics",new String[]{"java.lang.String","java.util.Map"},"void");
    }

    /**
     * Overloads share the method name "sendLog". The monitor can tell this one from the next only
     * by its type array {"java.lang.String","org.json.JSONObject"}.
     */
    public void sendLog(String event,JSONObject params){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendLog",new String[]{"java.lang.String","org.json.JSONObject"},"void");
        proxy.sendLog(event,params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendLog",new String[]{"java.lang.String","org.json.JSONObject"},"void");
    }

    /**
     * The leading boolean adds "boolean" at the front of the type array. That is the only
     * difference between this overload's reports and those of the two-argument sendLog.
     */
    public void sendLog(boolean flag,String event,JSONObject params){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendLog",new String[]{"boolean","java.lang.String","org.json.JSONObject"},"void");
        proxy.sendLog(flag,event,params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.ICoreInternalService","com.bytedance.ttgame.core.coreservice.CoreInternalService","sendLog",new String[]{"boolean","java.lang.String","org.json.JSONObject"},"void");
    }

    
}
