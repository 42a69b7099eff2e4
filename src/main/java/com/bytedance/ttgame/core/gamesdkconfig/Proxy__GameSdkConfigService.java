/*
 * Wraps one GameSdkConfigService instance behind the IGameSdkConfigService interface so that every
 * interface call is bracketed by a pair of monitor notifications. Each overriding method first
 * calls onProxyApiEnter on the delegate's own moduleApiMonitor. It then forwards its arguments
 * unchanged to the same-named method of the delegate, calls onProxyApiExit with identical
 * arguments and finally returns the delegate's result, if any. The monitor receives only
 * descriptive strings: a module tag, the interface and implementation class names, the method
 * name, the parameter type names and the return type name, never argument values or results. The
 * wrapper keeps no state of its own beyond the one delegate it creates.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

/**
 * Implements the interface purely by delegation; no method here reads or changes any state of its
 * own, so all getter and setter behaviour lives in GameSdkConfigService.
 */
public  class Proxy__GameSdkConfigService implements IGameSdkConfigService {
      
    /**
     * Despite its name, this field holds the target implementation, not a proxy. It is created
     * once with the wrapper and never reassigned in this class, so every call through this wrapper
     * reaches the same instance and shares its state, including its moduleApiMonitor.
     */
    private GameSdkConfigService proxy = new GameSdkConfigService();
    /**
     * Returns the inner delegate itself, typed as the interface. Calls made on the returned object
     * go straight to GameSdkConfigService and skip the enter and exit notifications that the
     * methods below add.
     */
    public IGameSdkConfigService getProxy(){
        return proxy;
    }
    
    /**
     * Shows the pattern each method follows: enter notification, delegated call, exit
     * notification, then return. The result is held in a local so the exit notification is sent
     * after the delegate finishes but before the value goes back to the caller.
     */
    @Override
    public  java.lang.String getAccessToken(){
        // The empty String array means no parameters, and the last string names the return type.
        // These strings are literals, so renaming the method or changing its signature requires
        // updating them by hand to keep the monitor's records accurate.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[] {}, "java.lang.String");
        // If the delegate throws, the exception propagates from here and the exit notification
        // below is not sent, so the monitor can see an enter without a matching exit.
        String result = proxy.getAccessToken();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAccessToken", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Forwards to getAdid with the same enter and exit bracketing; the returned String is passed
     * back as is, including null if the delegate returns null.
     */
    @Override
    public  java.lang.String getAdid(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[] {}, "java.lang.String");
        String result = proxy.getAdid();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAdid", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * For primitive results, the monitor's return type string is the primitive keyword, here
     * "int", rather than a wrapper class name such as java.lang.Integer.
     */
    @Override
    public  int getAgeType(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[] {}, "int");
        int result = proxy.getAgeType();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAgeType", new String[] {}, "int");
        return result;
    }
    
    /**
     * The method name string must match the Java method name exactly, including capitalisation:
     * here "getAppsFlyerUID", with the three trailing capitals.
     */
    @Override
    public  java.lang.String getAppsFlyerUID(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[] {}, "java.lang.String");
        String result = proxy.getAppsFlyerUID();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAppsFlyerUID", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Returns the long held by the delegate unchanged. No unit conversion or arithmetic happens
     * here, so a value of 1500 from the delegate reaches the caller as 1500.
     */
    @Override
    public  long getAuthPassportLoginResDuration(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAuthPassportLoginResDuration", new String[] {}, "long");
        long result = proxy.getAuthPassportLoginResDuration();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAuthPassportLoginResDuration", new String[] {}, "long");
        return result;
    }
    
    /**
     * Reported as method "getAwemeName" with an empty parameter list and return type
     * "java.lang.String", written in fully qualified form like every reference type in these
     * strings.
     */
    @Override
    public  java.lang.String getAwemeName(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[] {}, "java.lang.String");
        String result = proxy.getAwemeName();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getAwemeName", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The enter and exit calls each build a new empty String array, so every call to this getter
     * allocates two arrays even though neither carries data.
     */
    @Override
    public  java.lang.String getBoeHeader(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[] {}, "java.lang.String");
        String result = proxy.getBoeHeader();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getBoeHeader", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Whatever long the delegate holds, including zero or a negative number, is returned without
     * checks; any meaning of particular values is decided inside GameSdkConfigService.
     */
    @Override
    public  long getFirstLoginShowTime(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[] {}, "long");
        long result = proxy.getFirstLoginShowTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getFirstLoginShowTime", new String[] {}, "long");
        return result;
    }
    
    /**
     * The method name string keeps the uppercase "GM" prefix exactly as declared, so monitor
     * records for this getter and for setGMPatchVersion share that spelling.
     */
    @Override
    public  java.lang.String getGMPatchVersion(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[] {}, "java.lang.String");
        String result = proxy.getGMPatchVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGMPatchVersion", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The module tag "core:impl:DEFAULT" is the same literal in every call of this class, so
     * monitor records from all of these methods carry one module tag.
     */
    @Override
    public  java.lang.String getGlobalSdkVersion(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[] {}, "java.lang.String");
        String result = proxy.getGlobalSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getGlobalSdkVersion", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Returns the String from the delegate's getLoginId. The setLoginId method below takes no
     * argument, so callers cannot supply this value through the wrapper's setter.
     */
    @Override
    public  java.lang.String getLoginId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[] {}, "java.lang.String");
        String result = proxy.getLoginId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginId", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The interface name and the implementation name are passed as two separate strings, so each
     * record names both the interface that was called and the class that served it.
     */
    @Override
    public  java.lang.String getLoginType(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[] {}, "java.lang.String");
        String result = proxy.getLoginType();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginType", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Both monitor calls receive the same six arguments, and only the callback differs, so the
     * enter and exit records for one call carry identical identifying strings.
     */
    @Override
    public  java.lang.String getLoginWay(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[] {}, "java.lang.String");
        String result = proxy.getLoginWay();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getLoginWay", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Forwards to getPhoneLoginType, a separate delegate method from getLoginType; the wrapper
     * does not combine or compare the two values.
     */
    @Override
    public  java.lang.String getPhoneLoginType(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getPhoneLoginType", new String[] {}, "java.lang.String");
        String result = proxy.getPhoneLoginType();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getPhoneLoginType", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The role id is returned as a String, not a number, so no parsing or overflow can happen in
     * this wrapper.
     */
    @Override
    public  java.lang.String getRoleId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[] {}, "java.lang.String");
        String result = proxy.getRoleId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleId", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Nothing is cached here: each call goes to the delegate again, so two calls can return
     * different names if a setRoleName call lands in between.
     */
    @Override
    public  java.lang.String getRoleName(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[] {}, "java.lang.String");
        String result = proxy.getRoleName();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getRoleName", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Distinct from getGlobalSdkVersion and getGMPatchVersion: each version getter forwards to its
     * own delegate method and is reported under its own method name.
     */
    @Override
    public  java.lang.String getSdkVersion(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[] {}, "java.lang.String");
        String result = proxy.getSdkVersion();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSdkVersion", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Like the role getters, this returns the delegate's String unchanged; an empty or null server
     * id passes through without substitution.
     */
    @Override
    public  java.lang.String getServerId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[] {}, "java.lang.String");
        String result = proxy.getServerId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getServerId", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The reported type is "java.lang.String", while the local variable uses the short name
     * String; both refer to the same type through the implicit java.lang import.
     */
    @Override
    public  java.lang.String getSourceToActivation(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[] {}, "java.lang.String");
        String result = proxy.getSourceToActivation();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getSourceToActivation", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * Returns the stored long. The wrapper does not compute elapsed time, so any difference
     * between this and other time values has to be taken by the caller.
     */
    @Override
    public  long getStartSendLoginCallTime(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[] {}, "long");
        long result = proxy.getStartSendLoginCallTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getStartSendLoginCallTime", new String[] {}, "long");
        return result;
    }
    
    /**
     * Returns the int flag as held by the delegate. No bits are masked or tested here, so the full
     * int range reaches the caller.
     */
    @Override
    public  int getUiFlag(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[] {}, "int");
        int result = proxy.getUiFlag();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUiFlag", new String[] {}, "int");
        return result;
    }
    
    /**
     * Reads the unique id. It is written through setUniqueId below, which, unlike the other
     * setters, hands back the delegate's boolean result.
     */
    @Override
    public  java.lang.String getUniqueId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[] {}, "java.lang.String");
        String result = proxy.getUniqueId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUniqueId", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The create time is a String here, not a long like the other time values in this interface,
     * so it is passed back in whatever format the delegate holds.
     */
    @Override
    public  java.lang.String getUserCreateTime(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[] {}, "java.lang.String");
        String result = proxy.getUserCreateTime();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getUserCreateTime", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The name keeps the "gets" prefix in both the Java method and the reported string; renaming
     * one without the other would make monitor records disagree with the code.
     */
    @Override
    public  boolean getsIsVerify(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[] {}, "boolean");
        boolean result = proxy.getsIsVerify();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsIsVerify", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * Forwards to a delegate method separate from getUniqueId; the wrapper keeps no link between
     * the two values.
     */
    @Override
    public  java.lang.String getsUniqueIdLast(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[] {}, "java.lang.String");
        String result = proxy.getsUniqueIdLast();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUniqueIdLast", new String[] {}, "java.lang.String");
        return result;
    }
    
    /**
     * The user id is a long here, while roleId and serverId are Strings; the return type string
     * "long" reflects that.
     */
    @Override
    public  long getsUserId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[] {}, "long");
        long result = proxy.getsUserId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "getsUserId", new String[] {}, "long");
        return result;
    }
    
    /**
     * Bracketed like the other methods. The reported parameter list is {"android.content.Context"}
     * and the return type is "void"; the Context object itself is handed to the delegate without
     * being inspected or stored here.
     */
    @Override
    public  void init(android.content.Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[] {"android.content.Context"}, "void");
        // Void methods have no result to hold, so the exit notification follows the delegated call
        // directly.
        proxy.init(context);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "init", new String[] {"android.content.Context"}, "void");
    }
    
    /**
     * Boolean getters report "boolean" as the return type and forward the delegate's value without
     * negation or defaulting.
     */
    @Override
    public  boolean isIsCreateVisitor(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[] {}, "boolean");
        boolean result = proxy.isIsCreateVisitor();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsCreateVisitor", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * The doubled "isIs" prefix is part of the interface method name and is reported verbatim.
     */
    @Override
    public  boolean isIsExitLogout(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[] {}, "boolean");
        boolean result = proxy.isIsExitLogout();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsExitLogout", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * Paired with setIsSwitchLogout: a value written through the setter is read back from the same
     * delegate instance, because the wrapper never replaces it.
     */
    @Override
    public  boolean isIsSwitchLogout(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[] {}, "boolean");
        boolean result = proxy.isIsSwitchLogout();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isIsSwitchLogout", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * The wrapper adds no synchronization of its own around the enter, call and exit steps, so
     * ordering between concurrent setIsLogining and isLogining calls depends only on the delegate.
     */
    @Override
    public  boolean isLogining(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[] {}, "boolean");
        boolean result = proxy.isLogining();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogining", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * Returns the delegate's flag unchanged; what sets it is up to GameSdkConfigService and
     * setIsLogoff below.
     */
    @Override
    public  boolean isLogoff(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[] {}, "boolean");
        boolean result = proxy.isLogoff();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "isLogoff", new String[] {}, "boolean");
        return result;
    }
    
    /**
     * Takes no arguments and returns nothing. Whatever the delegate clears is cleared on the one
     * shared instance, so every later getter call through this wrapper sees the result.
     */
    @Override
    public  void resetUserInfo(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[] {}, "void");
        proxy.resetUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "resetUserInfo", new String[] {}, "void");
    }
    
    /**
     * Setters forward the caller's value unchanged and report only its declared type, here
     * {"java.lang.String"}; the token itself is never passed to the monitor.
     */
    @Override
    public  void setAccessToken(java.lang.String accessToken){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[] {"java.lang.String"}, "void");
        proxy.setAccessToken(accessToken);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAccessToken", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * A null adid is forwarded as null; the wrapper performs no validation before the delegate
     * sees it.
     */
    @Override
    public  void setAdid(java.lang.String adid){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[] {"java.lang.String"}, "void");
        proxy.setAdid(adid);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAdid", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Any int, including negative values, reaches the delegate unchanged; the reported parameter
     * list is {"int"}.
     */
    @Override
    public  void setAgeType(int ageType){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[] {"int"}, "void");
        proxy.setAgeType(ageType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAgeType", new String[] {"int"}, "void");
    }
    
    /**
     * Forwards the id string to the delegate; the monitor learns only that one String argument was
     * passed.
     */
    @Override
    public  void setAppsFlyerUID(java.lang.String appsFlyerUID){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[] {"java.lang.String"}, "void");
        proxy.setAppsFlyerUID(appsFlyerUID);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAppsFlyerUID", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * The long parameter is reported as {"long"}. For example, a call with 1500 forwards 1500 to
     * the delegate and tells the monitor only the parameter type, not the number.
     */
    @Override
    public  void setAuthPassportLoginResDuration(long authPassportLoginResDuration){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAuthPassportLoginResDuration", new String[] {"long"}, "void");
        proxy.setAuthPassportLoginResDuration(authPassportLoginResDuration);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAuthPassportLoginResDuration", new String[] {"long"}, "void");
    }
    
    /**
     * Forwards the name. A later getAwemeName returns whatever the delegate stored, with no
     * copying or trimming done in this wrapper.
     */
    @Override
    public  void setAwemeName(java.lang.String awemeName){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[] {"java.lang.String"}, "void");
        proxy.setAwemeName(awemeName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setAwemeName", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * The header string is forwarded exactly as given; the wrapper does not build, check or format
     * it.
     */
    @Override
    public  void setBoeHeader(java.lang.String boeHeader){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[] {"java.lang.String"}, "void");
        proxy.setBoeHeader(boeHeader);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setBoeHeader", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the long value as is; the wrapper does not read the clock or fill in a value when
     * zero is passed.
     */
    @Override
    public  void setFirstLoginShowTime(long firstLoginShowTime){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[] {"long"}, "void");
        proxy.setFirstLoginShowTime(firstLoginShowTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setFirstLoginShowTime", new String[] {"long"}, "void");
    }
    
    /**
     * The Java parameter is named gmPatchVersion, but only its type appears in the monitor
     * strings, so renaming the parameter changes no record.
     */
    @Override
    public  void setGMPatchVersion(java.lang.String gmPatchVersion){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[] {"java.lang.String"}, "void");
        proxy.setGMPatchVersion(gmPatchVersion);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setGMPatchVersion", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Boolean setters report {"boolean"} and forward the flag. Calling with the current value
     * still goes to the delegate and still produces both notifications.
     */
    @Override
    public  void setIsCreateVisitor(boolean isCreateVisitor){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[] {"boolean"}, "void");
        proxy.setIsCreateVisitor(isCreateVisitor);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsCreateVisitor", new String[] {"boolean"}, "void");
    }
    
    /**
     * Writes the flag that isIsExitLogout reads back. The getter has the doubled "isIs" prefix,
     * while this setter has a single "setIs".
     */
    @Override
    public  void setIsExitLogout(boolean isExitLogout){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[] {"boolean"}, "void");
        proxy.setIsExitLogout(isExitLogout);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsExitLogout", new String[] {"boolean"}, "void");
    }
    
    /**
     * Forwards the flag that isLogining reads back. Because the wrapper holds one delegate, the
     * flag is shared by all callers that go through this wrapper.
     */
    @Override
    public  void setIsLogining(boolean isLogining){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[] {"boolean"}, "void");
        proxy.setIsLogining(isLogining);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogining", new String[] {"boolean"}, "void");
    }
    
    /**
     * Forwards true or false to the delegate unchanged; pairs with isLogoff above.
     */
    @Override
    public  void setIsLogoff(boolean isLogoff){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[] {"boolean"}, "void");
        proxy.setIsLogoff(isLogoff);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsLogoff", new String[] {"boolean"}, "void");
    }
    
    /**
     * Same boolean-setter bracket, reported under the method name "setIsSwitchLogout" with
     * parameter list {"boolean"}.
     */
    @Override
    public  void setIsSwitchLogout(boolean isSwitchLogout){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[] {"boolean"}, "void");
        proxy.setIsSwitchLogout(isSwitchLogout);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setIsSwitchLogout", new String[] {"boolean"}, "void");
    }
    
    /**
     * Unlike the other setters, this one takes no argument, so the reported parameter list is
     * empty; any login id that results is chosen inside the delegate, not by the caller.
     */
    @Override
    public  void setLoginId(){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[] {}, "void");
        proxy.setLoginId();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginId", new String[] {}, "void");
    }
    
    /**
     * Forwards the login type string; the wrapper does not check it against any set of allowed
     * values.
     */
    @Override
    public  void setLoginType(java.lang.String loginType){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[] {"java.lang.String"}, "void");
        proxy.setLoginType(loginType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginType", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the login way string unchanged; it is stored independently of setLoginType, since
     * each goes to its own delegate method.
     */
    @Override
    public  void setLoginWay(java.lang.String loginWay){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[] {"java.lang.String"}, "void");
        proxy.setLoginWay(loginWay);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setLoginWay", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards to setPhoneLoginType on the delegate. This value and the one from setLoginType are
     * written by separate calls, and this wrapper never sets one from the other.
     */
    @Override
    public  void setPhoneLoginType(java.lang.String phoneLoginType){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setPhoneLoginType", new String[] {"java.lang.String"}, "void");
        proxy.setPhoneLoginType(phoneLoginType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setPhoneLoginType", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * The role id is forwarded as a String. The monitor records {"java.lang.String"} as the
     * parameter list and "void" as the return type.
     */
    @Override
    public  void setRoleId(java.lang.String roleId){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[] {"java.lang.String"}, "void");
        proxy.setRoleId(roleId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleId", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the role name; the next getRoleName through this wrapper reads from the same
     * delegate, so it reflects this call unless the delegate changes the value.
     */
    @Override
    public  void setRoleName(java.lang.String roleName){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[] {"java.lang.String"}, "void");
        proxy.setRoleName(roleName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setRoleName", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the server id String unchanged, with null and empty strings passed through as they
     * are.
     */
    @Override
    public  void setServerId(java.lang.String serverId){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[] {"java.lang.String"}, "void");
        proxy.setServerId(serverId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setServerId", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the activation source string to the delegate. As with every setter here, the enter
     * notification goes out before the delegate sees the value.
     */
    @Override
    public  void setSourceToActivation(java.lang.String sourceToActivation){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[] {"java.lang.String"}, "void");
        proxy.setSourceToActivation(sourceToActivation);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setSourceToActivation", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * Forwards the long as is; together with the other long setters, this reports {"long"} as its
     * parameter list.
     */
    @Override
    public  void setStartSendLoginCallTime(long startSendLoginCallTime){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[] {"long"}, "void");
        proxy.setStartSendLoginCallTime(startSendLoginCallTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setStartSendLoginCallTime", new String[] {"long"}, "void");
    }
    
    /**
     * Forwards the int flag without masking, so a caller passing 0 or -1 reaches the delegate with
     * exactly that value.
     */
    @Override
    public  void setUiFlag(int uiFlag){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[] {"int"}, "void");
        proxy.setUiFlag(uiFlag);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUiFlag", new String[] {"int"}, "void");
    }
    
    /**
     * The only setter with a result: its boolean comes from the delegate and is held in a local so
     * the exit notification, which reports return type "boolean", is sent before it is returned.
     */
    @Override
    public  boolean setUniqueId(java.lang.String uniqueId){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[] {"java.lang.String"}, "boolean");
        boolean result = proxy.setUniqueId(uniqueId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUniqueId", new String[] {"java.lang.String"}, "boolean");
        return result;
    }
    
    /**
     * The create time is accepted as a String and forwarded without parsing, so any format the
     * caller uses reaches the delegate unchanged.
     */
    @Override
    public  void setUserCreateTime(java.lang.String userCreateTime){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[] {"java.lang.String"}, "void");
        proxy.setUserCreateTime(userCreateTime);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setUserCreateTime", new String[] {"java.lang.String"}, "void");
    }
    
    /**
     * The setter name keeps the "sets" prefix, matching getsIsVerify; the parameter is reported as
     * {"boolean"}.
     */
    @Override
    public  void setsIsVerify(boolean isVerify){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[] {"boolean"}, "void");
        proxy.setsIsVerify(isVerify);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsIsVerify", new String[] {"boolean"}, "void");
    }
    
    /**
     * The long user id is forwarded unchanged. For example, 0 is passed to the delegate as 0, with
     * no special handling for an unset value here.
     */
    @Override
    public  void setsUserId(long userId){
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[] {"long"}, "void");
        proxy.setsUserId(userId);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "com.bytedance.ttgame.core.gamesdkconfig.GameSdkConfigService", "setsUserId", new String[] {"long"}, "void");
    }
    
}
