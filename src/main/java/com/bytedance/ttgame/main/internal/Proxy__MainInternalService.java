/*
 * Wraps one MainInternalService and exposes it through IMainInternalService, so every interface
 * call passes through a thin reporting layer on its way to the real implementation. Each method
 * first reports entry to the wrapped object's moduleApiMonitor, then forwards its arguments
 * unchanged to the same-named method on that object, then reports exit and returns any result it
 * held in a local. The enter and exit reports carry the same six values: a fixed module tag, the
 * interface and implementation class names, the method name, the parameter type names in
 * declaration order, and the return type name. The only state is the single wrapped instance,
 * created in the constructor.
 */
package com.bytedance.ttgame.main.internal;

import timber.log.Timber;

/**
 * Implements the interface by delegation rather than by extending MainInternalService, so it can
 * stand wherever IMainInternalService is expected while the work itself stays in the wrapped
 * object.
 */
public class Proxy__MainInternalService implements IMainInternalService {
  /**
   * The one delegate for every call. It also supplies the monitor, which each method reads afresh
   * as proxy.moduleApiMonitor rather than caching it here, so each report goes to whatever that
   * field holds at call time. Nothing in this class reassigns this field after construction.
   */
  private MainInternalService proxy;

  /**
   * Builds its own delegate with the no-argument constructor, so each proxy instance gets a
   * distinct MainInternalService object.
   */
  public Proxy__MainInternalService() {
    this.proxy = new MainInternalService();
  }

  /**
   * Returns the wrapped implementation itself, typed as the interface. Calls made on that returned
   * object go straight to MainInternalService and produce none of the onProxyApiEnter or
   * onProxyApiExit reports made in this class.
   */
  public IMainInternalService getProxy() {
    return proxy;
  }

  /**
   * Shows the pattern every method below follows: enter report, delegated call, exit report,
   * return. With no parameters the type array is empty, and a primitive return is named by its
   * keyword, here boolean.
   */
  @Override
  public boolean isDebug() {
    // The first argument, main:impl:DEFAULT, is the same literal in every report in this class, so
    // all calls through this proxy carry one module tag.
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", 
        new String[]{}, "boolean");
    // The result is held in a local so the exit report can run before the value is returned. If
    // the delegate throws, the exception propagates and the exit report on the next statement is
    // not reached.
    boolean returnVal = proxy.isDebug();
    // Repeats the enter arguments exactly, with a new empty array built for this report rather
    // than the one passed to onProxyApiEnter.
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", 
        new String[]{}, "boolean");
    return returnVal;
  }

  /**
   * Void methods report the return type as the string void and have no result to hold between the
   * delegated call and the exit report. The one-entry array, boolean, matches the single
   * parameter.
   */
  @Override
  public void setDebug(boolean isDebug) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", 
        new String[]{"boolean"}, "void");
    // The flag is forwarded as given. This class keeps no copy of it, so isDebug above returns
    // only what the delegate reports.
    proxy.setDebug(isDebug);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", 
        new String[]{"boolean"}, "void");
  }

  /**
   * The int is passed back untouched. This layer adds no range check or mapping, so any value the
   * delegate produces reaches the caller.
   */
  @Override
  public int getMemoryLevel() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", 
        new String[]{}, "int");
    int returnVal = proxy.getMemoryLevel();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getMemoryLevel", 
        new String[]{}, "int");
    return returnVal;
  }

  /**
   * Reference-typed returns are named by their fully qualified class name in both reports, the
   * same text that appears in the signature.
   */
  @Override
  public com.just.agentweb.IAgentWebSettings generateWebSettings() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", 
        new String[]{}, "com.just.agentweb.IAgentWebSettings");
    // The settings object is returned by reference as the delegate produced it, null included; the
    // proxy neither wraps nor copies it.
    com.just.agentweb.IAgentWebSettings returnVal = proxy.generateWebSettings();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", 
        new String[]{}, "com.just.agentweb.IAgentWebSettings");
    return returnVal;
  }

  /**
   * Same shape as generateWebSettings. The return type named in the reports is the WebViewClient
   * class from the com.just.agentweb package, not android.webkit.WebViewClient.
   */
  @Override
  public com.just.agentweb.WebViewClient newSslWebViewClient() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", 
        new String[]{}, "com.just.agentweb.WebViewClient");
    com.just.agentweb.WebViewClient returnVal = proxy.newSslWebViewClient();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", 
        new String[]{}, "com.just.agentweb.WebViewClient");
    return returnVal;
  }

  /**
   * Two parameters give a two-entry type array in declaration order, Context then Object. Because
   * config is declared as Object, no type check happens at this layer and whatever the caller
   * passes reaches the delegate.
   */
  @Override
  public void initNet(android.content.Context context, java.lang.Object config) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", 
        new String[]{"android.content.Context", "java.lang.Object"}, "void");
    // Both arguments go to the delegate in the order received, between the two reports.
    proxy.initNet(context, config);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "initNet", 
        new String[]{"android.content.Context", "java.lang.Object"}, "void");
  }

  /**
   * String returns are reported with the full name java.lang.String, matching how the other
   * reference types are written.
   */
  @Override
  public java.lang.String getDeviceId() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", 
        new String[]{}, "java.lang.String");
    java.lang.String returnVal = proxy.getDeviceId();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", 
        new String[]{}, "java.lang.String");
    return returnVal;
  }

  /**
   * Identical in form to getDeviceId. Only the method name string in the two reports differs,
   * which is the only field that separates these two calls in the monitor.
   */
  @Override
  public java.lang.String getInstallId() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", 
        new String[]{}, "java.lang.String");
    java.lang.String returnVal = proxy.getInstallId();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", 
        new String[]{}, "java.lang.String");
    return returnVal;
  }

  /**
   * The Context is fetched from the delegate on every call; the proxy caches nothing, so each call
   * produces its own pair of enter and exit reports.
   */
  @Override
  public android.content.Context getAppContext() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", 
        new String[]{}, "android.content.Context");
    android.content.Context returnVal = proxy.getAppContext();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", 
        new String[]{}, "android.content.Context");
    return returnVal;
  }

  /**
   * The map parameter is a raw java.util.Map and is described without generics, as java.util.Map.
   * The dimension string and the map reach the delegate in their original order.
   */
  @Override
  public void sendItfStatistics(java.lang.String dimens, java.util.Map value) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", 
        new String[]{"java.lang.String", "java.util.Map"}, "void");
    proxy.sendItfStatistics(dimens, value);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", 
        new String[]{"java.lang.String", "java.util.Map"}, "void");
  }

  /**
   * Returns whatever SdkConfig the delegate supplies. The reports name the return type by its full
   * package path, as with every other reference type here.
   */
  @Override
  public com.bytedance.ttgame.core.SdkConfig getSdkConfig() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", 
        new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
    com.bytedance.ttgame.core.SdkConfig returnVal = proxy.getSdkConfig();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", 
        new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
    return returnVal;
  }

  /**
   * Array parameters are described by element type followed by brackets, so String[] appears as
   * java.lang.String[] in the three-entry array, between the Activity and the listener interface.
   * The proxy never calls the listener itself; it only passes it on.
   */
  @Override
  public void requestPermission(android.app.Activity context, java.lang.String[] permissions,
      com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", 
        new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    proxy.requestPermission(context, permissions, listener);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", 
        new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
  }

  /**
   * Four parameters give four descriptor entries: android.app.Activity, int, java.lang.String[]
   * and int[]. The request code and both arrays go to the delegate as received, and no length
   * check between permissions and grantResults is made at this layer.
   */
  @Override
  public void dispatchPermissionResult(android.app.Activity context, int requestCode,
      java.lang.String[] permissions, int[] grantResults) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", 
        new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    proxy.dispatchPermissionResult(context, requestCode, permissions, grantResults);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", 
        new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
  }

  /**
   * Nested types use their binary name with a dollar sign in the reports, so Timber.DebugTree in
   * the signature becomes timber.log.Timber$DebugTree in the string. The timber.log.Timber import
   * serves only this method's signature and local.
   */
  @Override
  public Timber.DebugTree newThreadAwareDebugTree() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", 
        new String[]{}, "timber.log.Timber$DebugTree");
    Timber.DebugTree returnVal = proxy.newThreadAwareDebugTree();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", 
        new String[]{}, "timber.log.Timber$DebugTree");
    return returnVal;
  }

  /**
   * The int type selector is forwarded without any check. Which executor a given number selects,
   * and what an unrecognised number yields, is not decided in this class.
   */
  @Override
  public java.util.concurrent.ExecutorService getExecutor(int type) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", 
        new String[]{"int"}, "java.util.concurrent.ExecutorService");
    java.util.concurrent.ExecutorService returnVal = proxy.getExecutor(type);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", 
        new String[]{"int"}, "java.util.concurrent.ExecutorService");
    return returnVal;
  }

  /**
   * Unlike getExecutor it takes no selector, so its type array is empty and the reports name
   * java.util.concurrent.ScheduledExecutorService as the return type.
   */
  @Override
  public java.util.concurrent.ScheduledExecutorService getScheduledExecutor() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", 
        new String[]{}, "java.util.concurrent.ScheduledExecutorService");
    java.util.concurrent.ScheduledExecutorService returnVal = proxy.getScheduledExecutor();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", 
        new String[]{}, "java.util.concurrent.ScheduledExecutorService");
    return returnVal;
  }

  /**
   * A Context goes in and a Context comes back, and the returned one need not be the same object
   * as the argument, so callers should use the returned value rather than the one they passed.
   */
  @Override
  public android.content.Context changeContextLocale(android.content.Context context) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", 
        new String[]{"android.content.Context"}, "android.content.Context");
    android.content.Context returnVal = proxy.changeContextLocale(context);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", 
        new String[]{"android.content.Context"}, "android.content.Context");
    return returnVal;
  }

  /**
   * A read-only query with an empty type array; the reports record java.lang.String as the return
   * type.
   */
  @Override
  public java.lang.String getCurrentLanguage() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", 
        new String[]{}, "java.lang.String");
    java.lang.String returnVal = proxy.getCurrentLanguage();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", 
        new String[]{}, "java.lang.String");
    return returnVal;
  }

  /**
   * The return is a raw Map, recorded as java.util.Map. The proxy hands back the delegate's map
   * reference without copying it.
   */
  @Override
  public java.util.Map getChannelConfig() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", 
        new String[]{}, "java.util.Map");
    java.util.Map returnVal = proxy.getChannelConfig();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", 
        new String[]{}, "java.util.Map");
    return returnVal;
  }

  /**
   * No parameters and a String result, reported with the same empty array and java.lang.String
   * return name as getCurrentLanguage; only the method name string differs.
   */
  @Override
  public java.lang.String getApplogSession() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", 
        new String[]{}, "java.lang.String");
    java.lang.String returnVal = proxy.getApplogSession();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getApplogSession", 
        new String[]{}, "java.lang.String");
    return returnVal;
  }

  /**
   * LogLevel is a type nested in IMainInternalService, so its descriptor uses the binary form
   * ending in $LogLevel, the same rule as Timber$DebugTree above. Level, tag and message are
   * forwarded in that order.
   */
  @Override
  public void alog(
      com.bytedance.ttgame.main.internal.IMainInternalService.LogLevel logLevel,
      java.lang.String tag, java.lang.String log) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "alog", 
        new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel", "java.lang.String", "java.lang.String"}, "void");
    proxy.alog(logLevel, tag, log);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "alog", 
        new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel", "java.lang.String", "java.lang.String"}, "void");
  }

  /**
   * No arguments and no result, so at this layer the only visible effects are the two reports
   * around the delegated call.
   */
  @Override
  public void appLogUpdateCustomHeaders() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", 
        new String[]{}, "void");
    proxy.appLogUpdateCustomHeaders();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", 
        new String[]{}, "void");
  }

  /**
   * A boolean query forwarded unchanged, with an empty type array and boolean as the reported
   * return type.
   */
  @Override
  public boolean geoNameIdWhiteList() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", 
        new String[]{}, "boolean");
    boolean returnVal = proxy.geoNameIdWhiteList();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", 
        new String[]{}, "boolean");
    return returnVal;
  }

  /**
   * The Bundle is returned by reference as the delegate produced it; the reports name
   * android.os.Bundle as the return type.
   */
  @Override
  public android.os.Bundle appLogGetCustomHeaders() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", 
        new String[]{}, "android.os.Bundle");
    android.os.Bundle returnVal = proxy.appLogGetCustomHeaders();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "appLogGetCustomHeaders", 
        new String[]{}, "android.os.Bundle");
    return returnVal;
  }

  /**
   * sendLog is overloaded and both overloads report the same method name, sendLog. Only the
   * parameter type array tells them apart in the monitor: two entries here, three in the
   * boolean-first overload below.
   */
  @Override
  public void sendLog(java.lang.String eventName, org.json.JSONObject paramJson) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", 
        new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    proxy.sendLog(eventName, paramJson);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", 
        new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
  }

  /**
   * The boolean comes first in both the signature and the descriptor, giving boolean,
   * java.lang.String, org.json.JSONObject. This overload calls the delegate's three-argument
   * sendLog directly rather than going through the two-argument one.
   */
  @Override
  public void sendLog(boolean isAppLog, java.lang.String eventName, org.json.JSONObject paramJson) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", 
        new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
    proxy.sendLog(isAppLog, eventName, paramJson);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", 
        new String[]{"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
  }

  /**
   * The log type string and JSON params are forwarded unchanged, with a two-entry descriptor of
   * java.lang.String and org.json.JSONObject.
   */
  @Override
  public void monitorCommonLog(java.lang.String logType, org.json.JSONObject params) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", 
        new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    proxy.monitorCommonLog(logType, params);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", 
        new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
  }

  /**
   * The int status is reported by its primitive name, int, between the service name and the
   * category JSON, mirroring the parameter order.
   */
  @Override
  public void monitorStatusRate(java.lang.String serviceName, int status,
      org.json.JSONObject categoryJsonObj) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", 
        new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
    proxy.monitorStatusRate(serviceName, status, categoryJsonObj);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorStatusRate", 
        new String[]{"java.lang.String", "int", "org.json.JSONObject"}, "void");
  }

  /**
   * Seven parameters yield a seven-entry array, and the two timestamps, declared long, come first
   * as long, long. The proxy derives nothing from them; for example, no duration such as
   * apiEndTime minus apiStartTime is computed here.
   */
  @Override
  public void monitorApiError(long apiStartTime, long apiEndTime, java.lang.String serviceName,
      java.lang.String method, java.lang.String job, int error,
      org.json.JSONObject userDefineErrorDesc) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", 
        new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    proxy.monitorApiError(apiStartTime, apiEndTime, serviceName, method, job, error, userDefineErrorDesc);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorApiError", 
        new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
  }

  /**
   * Same seven-parameter list and descriptor as monitorApiError. Only the method name string
   * differs, and the call goes to the delegate's monitorSLA, not to monitorApiError.
   */
  @Override
  public void monitorSLA(long apiStartTime, long apiEndTime, java.lang.String serviceName,
      java.lang.String method, java.lang.String job, int error,
      org.json.JSONObject userDefineErrorDesc) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", 
        new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
    proxy.monitorSLA(apiStartTime, apiEndTime, serviceName, method, job, error, userDefineErrorDesc);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorSLA", 
        new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
  }

  /**
   * Three JSONObject parameters follow the service name, giving a four-entry descriptor with
   * org.json.JSONObject repeated three times in declaration order.
   */
  @Override
  public void monitorEvent(java.lang.String serviceName, org.json.JSONObject entryJsonObj,
      org.json.JSONObject metricJsonObj, org.json.JSONObject categoryJsonObj) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", 
        new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    proxy.monitorEvent(serviceName, entryJsonObj, metricJsonObj, categoryJsonObj);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", 
        new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
  }

  /**
   * Like monitorEvent but without the metric object, so the descriptor has three entries: one
   * String and two JSONObject.
   */
  @Override
  public void monitorDuration(java.lang.String serviceName, org.json.JSONObject entryJsonObj,
      org.json.JSONObject categoryJsonObj) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", 
        new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    proxy.monitorDuration(serviceName, entryJsonObj, categoryJsonObj);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "monitorDuration", 
        new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject"}, "void");
  }

  /**
   * Returns nothing directly. The callback is passed on unchanged and the proxy itself never
   * invokes it, so the exit report is made as soon as the delegated call returns, whenever the
   * callback itself fires.
   */
  @Override
  public void isEmulator(com.bytedance.ttgame.framework.module.callback.ICallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", 
        new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    proxy.isEmulator(callback);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", 
        new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
  }

  /**
   * A no-argument String query, reported with an empty type array and java.lang.String as the
   * return name.
   */
  @Override
  public java.lang.String getEnv() {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", 
        new String[]{}, "java.lang.String");
    java.lang.String returnVal = proxy.getEnv();
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", 
        new String[]{}, "java.lang.String");
    return returnVal;
  }

  /**
   * The one method here that takes a single Context and returns a String. The Context is forwarded
   * unchanged and the delegate's String is returned as is, null included.
   */
  @Override
  public java.lang.String getPangoLinkChannel(android.content.Context context) {
    proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", 
        new String[]{"android.content.Context"}, "java.lang.String");
    java.lang.String returnVal = proxy.getPangoLinkChannel(context);
    proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
        "com.bytedance.ttgame.main.internal.IMainInternalService", 
        "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", 
        new String[]{"android.content.Context"}, "java.lang.String");
    return returnVal;
  }
}
