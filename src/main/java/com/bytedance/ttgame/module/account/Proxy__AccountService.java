/*
 * Wraps one AccountService so that each IAccountService call made through this object is reported
 * to that service's moduleApiMonitor before and after being forwarded. Every override does the
 * same three steps: onProxyApiEnter with a call descriptor, the same-named delegate call with the
 * arguments unchanged, then onProxyApiExit with an identical descriptor, returning any captured
 * result afterwards. The descriptor holds the fixed tag "account:impl:DEFAULT", the interface
 * name, the implementation class name, the method name, the parameter type names in declaration
 * order and the return type name. Argument values never reach the monitor, only their type names.
 */
package com.bytedance.ttgame.module.account;

import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;

public class Proxy__AccountService implements IAccountService {

    /**
     * The single delegate every override forwards to; it also supplies moduleApiMonitor, so the
     * monitor is state shared with the wrapped service and is read from it on every call. Assigned
     * once in the constructor and not reassigned anywhere in this class.
     */
    private AccountService proxy;

    /**
     * Each wrapper builds its own AccountService, so two wrapper instances never share a delegate
     * or any state that delegate keeps.
     */
    public Proxy__AccountService() {
        proxy = new AccountService();
    }

    /**
     * Returns the bare delegate typed as IAccountService; calls made on that reference go straight
     * to AccountService and produce neither an onProxyApiEnter nor an onProxyApiExit report.
     */
    public IAccountService getProxy() {
        return this.proxy;
    }

    /**
     * Forwards activity, username, password and callback in that order. The callback is passed
     * through unwrapped, so the exit report marks only the return of the delegate call, not the
     * later moment the callback may be invoked. Username and password go only to the delegate; the
     * monitor sees just their type names.
     */
    @Override
    public void accountCodeLogin(android.app.Activity activity, java.lang.String username, java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        // The enter report comes before the delegate call so the monitor sees the start even if
        // the delegate runs long; its parameter array lists four type names that mirror the
        // signature exactly.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.accountCodeLogin(activity,username,password,callback);
        // Reached only when the delegate returns normally; an exception thrown by the forwarded
        // call propagates to the caller with no exit report, leaving the earlier enter report
        // unpaired.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards activity and an IAgeGateCallback; the descriptor records that callback type rather
     * than IAccountCallback, so reports for this method carry a different parameter list from the
     * login-style methods.
     */
    @Override
    public void ageGate(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAgeGateCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "ageGate", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"}, "void");
        proxy.ageGate(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "ageGate", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"}, "void");
    }

    /**
     * loginType is forwarded as given with no range check here, so any int reaches the delegate;
     * the descriptor records it by the primitive name int, not by its value.
     */
    @Override
    public void authBindNoUI(android.app.Activity activity, int loginType, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.authBindNoUI(activity,loginType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes only a callback, so the descriptor's parameter array holds one type name. There is no
     * Activity argument to pass, and the delegate receives exactly the callback it was given.
     */
    @Override
    public void autoLoginNoUI(com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginNoUI", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.autoLoginNoUI(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginNoUI", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Enter and exit carry identical descriptors, method name, two parameter type names and return
     * type void, which is what allows a monitor to pair the two reports for one call.
     */
    @Override
    public void autoLoginWithPoorNetwork(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginWithPoorNetwork", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.autoLoginWithPoorNetwork(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "autoLoginWithPoorNetwork", new String[]{ "android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Unlike the other callback-taking wrappers this one returns a value: the delegate's int is
     * held until the exit report has fired, so the caller receives it only after monitoring
     * finishes. Its descriptor is name bindUser, parameters Activity and IAccountCallback, return
     * type int.
     */
    @Override
    public int bindUser(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "bindUser", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // A local is needed because the exit report has to run between the delegate call and the
        // return statement; returning the call directly would skip the exit report.
        int ret = proxy.bindUser(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "bindUser", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return ret;
    }

    /**
     * Forwards activity, code and callback; the code string is handed on untouched, with no null
     * or empty check in this wrapper, so any such handling rests with the delegate.
     */
    @Override
    public void changeSuccessionCode(android.app.Activity activity, java.lang.String code, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.changeSuccessionCode(activity,code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Plain forward of activity and callback. Runs on the caller's thread with no synchronization,
     * so concurrent calls to this or other methods can interleave their enter and exit reports at
     * the monitor.
     */
    @Override
    public void cloudGameLogin(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.cloudGameLogin(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same signature shape as authBindNoUI (Activity, int, IAccountCallback), so the two produce
     * identical parameter arrays and are distinguished in reports only by the method name string.
     */
    @Override
    public void connectAccount(android.app.Activity activity, int loginType, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.connectAccount(activity,loginType, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes the framework's generic ICallback rather than IAccountCallback; the descriptor records
     * the full framework type name, keeping the two callback families distinct in reports. The
     * password argument is forwarded only to the delegate.
     */
    @Override
    public void createAccountCode(java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createAccountCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.createAccountCode(password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createAccountCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Mirrors createAccountCode but with IAccountCallback as the second parameter, so the
     * descriptors of the two methods differ in both the method name and the callback type name.
     */
    @Override
    public void createSuccessionCode(java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.createSuccessionCode(password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards activity and callback; because nothing is returned, the exit report fires as soon
     * as the delegate call returns, whatever the delegate does with the callback afterwards.
     */
    @Override
    public void createVisitor(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.createVisitor(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * userId is a primitive long recorded as "long"; the monitor learns the parameter type but
     * never the id itself, so reports cannot tell which account was targeted.
     */
    @Override
    public void deleteHistoryAccount(long userId, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "deleteHistoryAccount", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.deleteHistoryAccount(userId,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "deleteHistoryAccount", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Four arguments forwarded in order activity, email, password, callback; a reordering in the
     * delegate call would still compile for email and password because both are String, so the
     * order here has to match the delegate's signature by position.
     */
    @Override
    public void emailBindNoUI(android.app.Activity activity, java.lang.String email, java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailBindNoUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.emailBindNoUI(activity,email,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailBindNoUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same parameter shape and descriptor array as emailBindNoUI apart from the method name; email
     * and password are passed only to the delegate, never into the report.
     */
    @Override
    public void emailLogin(android.app.Activity activity, java.lang.String email, java.lang.String password, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.emailLogin(activity,email,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback" }, "void");
    }

    /**
     * The int type sits between email and callback; it is forwarded without validation and appears
     * in the descriptor only as "int" in third position.
     */
    @Override
    public void emailSendCode(android.app.Activity activity, java.lang.String email, int type, com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailSendCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.emailSendCode(activity,email,type,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailSendCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Six parameters with the int type second, before email; the descriptor array keeps this exact
     * order, and because email, code and password are all String the delegate call relies on
     * position to keep them apart.
     */
    @Override
    public void emailSetPassword(android.app.Activity activity, int type, java.lang.String email, java.lang.String code, java.lang.String password, com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailSetPassword", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.emailSetPassword(activity,type, email,code,password,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "emailSetPassword", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * No parameters, so an empty String array is built for both reports; the descriptor's return
     * type is the fully qualified BsdkUserInfoContext name, and whatever the delegate returns,
     * null included, is returned unchanged.
     */
    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", new String[]{}, "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        // The result is captured before the exit report so the report runs after the delegate
        // finishes but before control returns to the caller.
        BsdkUserInfoContext ret= proxy.fetchBsdkUserInfoContext();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "fetchBsdkUserInfoContext", new String[]{}, "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext");
        return ret;
    }

    /**
     * Two int parameters, loginType then mobileVerifyCode, are both recorded as "int", so in the
     * descriptor they differ only by position; swapping them in the delegate call would compile
     * and go unnoticed in reports.
     */
    @Override
    public void forceRebindNoUI(android.app.Activity activity, int loginType, int mobileVerifyCode, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "forceRebindNoUI", new String[]{"android.app.Activity", "int", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.forceRebindNoUI(activity,loginType,mobileVerifyCode,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "forceRebindNoUI", new String[]{"android.app.Activity", "int", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The JSONObject is forwarded by reference, not copied here, so any change the delegate makes
     * to it is visible to the caller; the report records only "org.json.JSONObject".
     */
    @Override
    public void generalAction(org.json.JSONObject data){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "generalAction", new String[]{"org.json.JSONObject"}, "void");
        proxy.generalAction(data);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "generalAction", new String[]{"org.json.JSONObject"}, "void");
    }

    /**
     * Single-callback forward; the descriptor is name getHistoryAccount, one parameter
     * IAccountCallback, return void.
     */
    @Override
    public void getHistoryAccount(com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.getHistoryAccount(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Uses ILoginInfoCallback rather than IAccountCallback, so its descriptor's second parameter
     * name differs from the login wrappers even though the Activity-plus-callback shape is the
     * same.
     */
    @Override
    public void getLatestUserInfo(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        proxy.getLatestUserInfo(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Synchronous counterpart shape: no arguments, a LatestUserInfo result held across the exit
     * report and then returned; the return type string in both reports is the fully qualified
     * LatestUserInfo name.
     */
    @Override
    public LatestUserInfo getLatestUserInfoSync(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        LatestUserInfo ret= proxy.getLatestUserInfoSync();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return ret;
    }

    /**
     * Forwards openId and token, both String, then an IMinorsCallback from the minors package; the
     * descriptor records three type names and none of the two string values.
     */
    @Override
    public void getMinorLimit(java.lang.String openId, java.lang.String token, com.bytedance.ttgame.rocketapi.minors.IMinorsCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getMinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        proxy.getMinorLimit(openId, token, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getMinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * Takes a Context instead of an Activity and returns a String; the result is stored so that
     * onProxyApiExit runs before it is returned, and the return type is reported as
     * "java.lang.String".
     */
    @Override
    public java.lang.String getSdkOpenId(android.content.Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        java.lang.String ret= proxy.getSdkOpenId(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    /**
     * Two-argument variant of getMinorLimit without openId; its descriptor therefore lists two
     * parameter names instead of three.
     */
    @Override
    public void getV2MinorLimit(java.lang.String token, com.bytedance.ttgame.rocketapi.minors.IMinorsCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        proxy.getV2MinorLimit(token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * The int socialType and a framework ICallback are forwarded as given; the double space inside
     * the array literal lies outside the string values and does not alter the recorded names.
     */
    @Override
    public void hasOpenFriendChainPermission(int socialType,  com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "hasOpenFriendChainPermission", new String[]{"int",  "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.hasOpenFriendChainPermission(socialType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "hasOpenFriendChainPermission", new String[]{"int",  "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards the Context to the delegate's init; like every wrapper it relies on the delegate
     * and its monitor already existing, which the constructor guarantees.
     */
    @Override
    public void init(android.content.Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", new String[]{"android.content.Context"}, "void");
        proxy.init(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "init", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Forwards context and the initConfig string unchanged; the config text itself is not included
     * in either report, only the type "java.lang.String".
     */
    @Override
    public void initAfterDidReady(android.content.Context context, java.lang.String initConfig){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initAfterDidReady", new String[]{"android.content.Context", "java.lang.String"}, "void");
        proxy.initAfterDidReady(context, initConfig);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService",  "initAfterDidReady", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * Same single-Context shape as init, so the two descriptors differ only in the method name
     * string.
     */
    @Override
    public void initOnHomeActivity(android.content.Context context){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        proxy.initOnHomeActivity(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Boolean getter wrapper: result captured, exit reported, then returned; the descriptor uses
     * an empty parameter array and return type "boolean".
     */
    @Override
    public boolean isBsdkAccount(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isBsdkAccount", new String[]{}, "boolean");
        boolean ret= proxy.isBsdkAccount();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isBsdkAccount", new String[]{}, "boolean");
        return ret;
    }

    /**
     * Same pattern as isBsdkAccount with its own method name; the boolean comes straight from the
     * delegate with no caching here, so each call reaches the delegate and emits two reports.
     */
    @Override
    public boolean isBsdkPay(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isBsdkPay", new String[]{}, "boolean");
        boolean ret= proxy.isBsdkPay();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isBsdkPay", new String[]{}, "boolean");
        return ret;
    }

    /**
     * No arguments; the boolean result is held in a local so the exit report can sit between the
     * delegate call and the return.
     */
    @Override
    public boolean isCanAutoLoginNoUI(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", new String[]{}, "boolean");
        boolean ret= proxy.isCanAutoLoginNoUI();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCanAutoLoginNoUI", new String[]{}, "boolean");
        return ret;
    }

    /**
     * Zero-parameter boolean wrapper; every call produces an enter and, on normal return, an exit
     * report, so frequent polling of this method yields a matching number of report pairs.
     */
    @Override
    public boolean isCloudRuntime(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCloudRuntime", new String[]{}, "boolean");
        boolean ret= proxy.isCloudRuntime();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isCloudRuntime", new String[]{}, "boolean");
        return ret;
    }

    /**
     * The delegate's answer is passed back unchanged; this wrapper keeps no login state of its own
     * and each call is forwarded.
     */
    @Override
    public boolean isLogin(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isLogin", new String[]{}, "boolean");
        boolean ret= proxy.isLogin();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isLogin", new String[]{}, "boolean");
        return ret;
    }

    /**
     * Callback-only forward; descriptor name judgeAgeGate with a single IAccountCallback parameter
     * and void return.
     */
    @Override
    public void judgeAgeGate(com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "judgeAgeGate", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.judgeAgeGate(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "judgeAgeGate", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Single IAccountCallback forward; the exit report follows the delegate's return, independent
     * of when or whether the callback is later called.
     */
    @Override
    public void lastAccountLogin(com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "lastAccountLogin", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.lastAccountLogin(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "lastAccountLogin", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Activity and IAccountCallback forwarded in order; the descriptor's parameter array is
     * {"android.app.Activity", IAccountCallback's full name}.
     */
    @Override
    public void login(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.login(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The int loginType is passed through with no check, between activity and callback, matching
     * the three-entry parameter array in both reports.
     */
    @Override
    public void loginNoUI(android.app.Activity activity, int loginType, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.loginNoUI(activity,loginType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The SuccessionCodeInfo object is forwarded by reference; the descriptor records its full
     * type name in second position, and its contents never reach the monitor.
     */
    @Override
    public void loginNoUIWithSuccessionCode(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo info, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.loginNoUIWithSuccessionCode(activity,info,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Four arguments in order activity, loginType, token, callback; the token string goes only to
     * the delegate and appears in reports solely as "java.lang.String".
     */
    @Override
    public void loginWithToken(android.app.Activity activity, int loginType, java.lang.String token, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.loginWithToken(activity,loginType,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "loginWithToken", new String[]{"android.app.Activity", "int", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes a Context rather than an Activity, so its descriptor's first parameter name is
     * "android.content.Context", unlike login's "android.app.Activity".
     */
    @Override
    public void logout(android.content.Context context, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.logout(context,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "logout", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * oldPassword then newPassword, both String, are forwarded by position; the order in the
     * delegate call must match the delegate's signature because the compiler cannot tell them
     * apart.
     */
    @Override
    public void modifyAccountPassword(android.app.Activity activity, java.lang.String oldPassword, java.lang.String newPassword, com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.modifyAccountPassword(activity,oldPassword, newPassword,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards a single boolean; the descriptor records "boolean" in the parameter array and
     * "void" as return type, and the flag's value is not reported.
     */
    @Override
    public void modifyAgeGateStatus(boolean status){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAgeGateStatus", new String[]{"boolean"}, "void");
        proxy.modifyAgeGateStatus(status);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAgeGateStatus", new String[]{"boolean"}, "void");
    }

    /**
     * Boolean isOpen then a framework ICallback; forwarded unchanged and reported with those two
     * type names.
     */
    @Override
    public void modifyCookieSwitchStatus(boolean isOpen, com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.modifyCookieSwitchStatus(isOpen, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards requestCode, resultCode and the Intent unchanged; the two ints are recorded only by
     * type, so reports do not reveal which request produced the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent intent){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.onActivityResult(requestCode,resultCode,intent);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    /**
     * Activity and Intent forwarded in order; the Intent is passed by reference, so any change the
     * delegate makes to it is seen by the caller.
     */
    @Override
    public void onNewIntent(android.app.Activity activity, android.content.Intent intent){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        proxy.onNewIntent(activity,intent);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent" }, "void");
    }

    /**
     * RocketPayInfo and IPayCallback come from the pay package; they are forwarded by reference
     * and the descriptor records both full type names after the Activity.
     */
    @Override
    public void pay(android.app.Activity activity, com.bytedance.ttgame.rocketapi.pay.RocketPayInfo rocketPayInfo, com.bytedance.ttgame.rocketapi.pay.IPayCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.pay(activity,rocketPayInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback" }, "void");
    }

    /**
     * Callback-only forward using the framework ICallback; descriptor name queryAccountCode, one
     * parameter, void return.
     */
    @Override
    public void queryAccountCode(com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAccountCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.queryAccountCode(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAccountCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * No arguments, boolean result; the value is held across the exit report and returned exactly
     * as the delegate gave it.
     */
    @Override
    public boolean queryAgeGateStatus(){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAgeGateStatus", new String[]{}, "boolean");
        boolean ret= proxy.queryAgeGateStatus();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAgeGateStatus", new String[]{}, "boolean");
        return ret;
    }

    /**
     * Single framework ICallback forward; pairs with modifyCookieSwitchStatus only by name,
     * nothing in this wrapper links the two calls.
     */
    @Override
    public void queryCookieSwitchStatus(com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.queryCookieSwitchStatus(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Context, QueryGoodsParams and IPayCallback are forwarded in order; the params object is
     * passed by reference and reported only by its type name.
     */
    @Override
    public void queryGoods(android.content.Context context, com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams queryGoodsParams, com.bytedance.ttgame.rocketapi.pay.IPayCallback iPayCallback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.queryGoods(context,queryGoodsParams,iPayCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * The List parameter is raw in the signature, so the descriptor records plain "java.util.List"
     * with no element type; the list is handed on by reference, not copied here.
     */
    @Override
    public void queryProducts(java.util.List list, com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback iQueryProductsCallback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
        proxy.queryProducts(list,iQueryProductsCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
    }

    /**
     * Forwards the long userId and a QuerySdkOpenIdCallback from the callback package; the id
     * value is absent from both reports.
     */
    @Override
    public void querySdkOpenIdWithUserId(long userId, com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "querySdkOpenIdWithUserId", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"}, "void");
        proxy.querySdkOpenIdWithUserId(userId,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "querySdkOpenIdWithUserId", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"}, "void");
    }

    /**
     * Single IAccountCallback forward; the descriptor is name querySuccessionCode, one parameter,
     * void return.
     */
    @Override
    public void querySuccessionCode(com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.querySuccessionCode(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "querySuccessionCode", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback" }, "void");
    }

    /**
     * Same parameter types as pay except that the first is a Context, so the descriptors of the
     * two methods differ in the first parameter name as well as the method name.
     */
    @Override
    public void receiveRewards(android.content.Context context, com.bytedance.ttgame.rocketapi.pay.RocketPayInfo rocketPayInfo, com.bytedance.ttgame.rocketapi.pay.IPayCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.receiveRewards(context,rocketPayInfo,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback" }, "void");
    }

    /**
     * Forwards the IPayCallback to the delegate; this wrapper keeps no reference to it, so any
     * registration state lives only in the delegate.
     */
    @Override
    public void registerExtraPayCallback(com.bytedance.ttgame.rocketapi.pay.IPayCallback iPayCallback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        proxy.registerExtraPayCallback(iPayCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback" }, "void");
    }

    /**
     * The framework ICallback is handed straight to the delegate; nothing is stored here, and the
     * report records only its type name.
     */
    @Override
    public void registerGeneralCallback(com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.registerGeneralCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "registerGeneralCallback", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback" }, "void");
    }

    /**
     * Single framework ICallback forward; exit is reported when the delegate returns, independent
     * of the callback's later invocation.
     */
    @Override
    public void releaseGuest(com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.releaseGuest(callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback" }, "void");
    }

    /**
     * Three String arguments openId, date, token are forwarded by position before the
     * IMinorsCallback; the compiler cannot catch a swap among them, and none of their values reach
     * the monitor.
     */
    @Override
    public void setMinorLimit(java.lang.String openId, java.lang.String date, java.lang.String token, com.bytedance.ttgame.rocketapi.minors.IMinorsCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setMinorLimit", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        proxy.setMinorLimit(openId, date, token, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setMinorLimit", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * Two-string variant of setMinorLimit without openId; date then token are forwarded in that
     * order and recorded as two "java.lang.String" entries.
     */
    @Override
    public void setV2MinorLimit(java.lang.String date, java.lang.String token, com.bytedance.ttgame.rocketapi.minors.IMinorsCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        proxy.setV2MinorLimit(date,token,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * Forwards the boolean enabled unchanged; reports carry only "boolean" and "void", not the
     * flag's value.
     */
    @Override
    public void setupFacebookAutoEnabled(boolean enabled){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
        proxy.setupFacebookAutoEnabled(enabled);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
    }

    /**
     * Forwards socialType, isShow and callback in order; the descriptor lists "int", "boolean" and
     * the framework ICallback name.
     */
    @Override
    public void showFriendChainInfo(int socialType, boolean isShow,com.bytedance.ttgame.framework.module.callback.ICallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.showFriendChainInfo(socialType,isShow,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards the long userId and an ISwitchCallback; its descriptor differs from
     * deleteHistoryAccount's only in the method name and the callback type name.
     */
    @Override
    public void switchAccountNoUI(long userId, com.bytedance.ttgame.rocketapi.account.ISwitchCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchAccountNoUI", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        proxy.switchAccountNoUI(userId, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchAccountNoUI", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }

    /**
     * Activity plus ISwitchCallback; same shape as login apart from the callback type, which the
     * descriptor records in full.
     */
    @Override
    public void switchLogin(android.app.Activity activity, com.bytedance.ttgame.rocketapi.account.ISwitchCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        proxy.switchLogin(activity,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }

    /**
     * Same parameter shape as authBindNoUI and connectAccount, Activity, int, IAccountCallback, so
     * the three share an identical parameter array and are told apart in reports only by method
     * name.
     */
    @Override
    public void unBindNoUI(android.app.Activity activity, int loginType, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "unBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.unBindNoUI(activity,loginType,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "unBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards the code string and IAccountCallback; the code goes only to the delegate, and the
     * exit report follows the delegate's return as in every other wrapper in this class.
     */
    @Override
    public void verifyActivationCodeWithoutUI(java.lang.String code, com.bytedance.ttgame.rocketapi.account.IAccountCallback callback){
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        proxy.verifyActivationCodeWithoutUI(code,callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
