/*
 * Wraps one Channel instance behind the IRocketApi interface and reports each overridden call to
 * that Channel's moduleApiMonitor. Every override does the same three steps in order: it calls
 * onProxyApiEnter, forwards its arguments unchanged to the Channel method of the same name, then
 * calls onProxyApiExit. Any return value is held in a local until after the exit hook. Both hooks
 * get the same descriptor: a fixed scope string, the interface name, the implementation class
 * name, the method name, the parameter type names and the return type name. The only state is the
 * Channel held in proxy, whose monitor is read again at each hook call.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The class is concrete, so each abstract IRocketApi method needs an override here. To keep every
 * call reported, a new override follows the same enter, delegate, exit shape and carries its own
 * descriptor literals.
 */
public class Proxy__Channel implements IRocketApi {
    /**
     * Created when the wrapper is built and never reassigned in this class, so each wrapper owns
     * exactly one Channel for its whole life. That Channel does the real work and also supplies
     * the monitor used by both hooks.
     */
    private Channel proxy = new Channel();

    /**
     * Returns the inner Channel itself, typed as IRocketApi, which compiles only because Channel
     * is an IRocketApi. Calls made on the returned object go straight to Channel and fire neither
     * hook.
     */
    public IRocketApi getProxy() {
        return this.proxy;
    }

    /**
     * Forwards both strings and the account callback to Channel.accountCodeLogin in their original
     * order. The wrapper neither reads nor checks them, so a null string or a null callback
     * reaches Channel as it is.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void accountCodeLogin(Activity activity, String str, String str2, IAccountCallback iAccountCallback) {
        // The parameter list names each declared type in signature order, four entries here.
        // Overloads can only be told apart by this array, so its order and spelling must match the
        // signature. A fresh array is built for each hook call.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // If Channel throws here, the exception leaves the method at once and the exit call below
        // is not reached, so the monitor sees an enter with no matching exit for this call.
        this.proxy.accountCodeLogin(activity, str, str2, iAccountCallback);
        // Passes the same six values as the enter call so the two notifications can be paired. It
        // runs as soon as the delegate call returns; anything Channel starts that finishes later
        // falls outside the span between the two hooks.
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "accountCodeLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Two-argument wrapper: the Activity and the age-gate callback are passed by reference to
     * Channel.ageGate. The descriptor records android.app.Activity, then the full IAgeGateCallback
     * name, with return type void.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void ageGate(Activity activity, IAgeGateCallback iAgeGateCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "ageGate", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"}, "void");
        this.proxy.ageGate(activity, iAgeGateCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "ageGate", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"}, "void");
    }

    /**
     * The int argument is forwarded untouched, with no range check. Its descriptor entry is the
     * primitive name int, not java.lang.Integer, because the array spells types as they appear in
     * the signature.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void authBindNoUI(Activity activity, int i, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "authBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.authBindNoUI(activity, i, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "authBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes only a callback, so the descriptor's parameter array has a single entry. Unlike the
     * login wrappers that take an Activity, no Activity or Context is passed to Channel here.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void autoLoginNoUI(IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "autoLoginNoUI", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.autoLoginNoUI(iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "autoLoginNoUI", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The method name string in both hooks must equal the Java method name. Renaming this method
     * without changing both literals would leave the monitor reporting the old name.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "autoLoginWithPoorNetwork", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.autoLoginWithPoorNetwork(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "autoLoginWithPoorNetwork", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Hands the Context and the state callback to Channel. This wrapper keeps no field but proxy,
     * so any record of the registration is held by Channel. batteryUnregisterReceiver below is the
     * paired call and takes only the Context.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void batteryRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "batteryRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        this.proxy.batteryRegisterReceiver(context, stateChangedCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "batteryRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    /**
     * Counterpart of batteryRegisterReceiver. Nothing here tracks whether a registration exists,
     * so calling this first, or twice, still forwards the call and fires both hooks each time.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void batteryUnregisterReceiver(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "batteryUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        this.proxy.batteryUnregisterReceiver(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "batteryUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }

    /**
     * One of the wrappers with a return value. The int from Channel is stored in a local so that
     * onProxyApiExit can fire before the return, and the descriptor's return type reads int. For
     * example, 0 from Channel is held through the exit hook and returned as 0.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public int bindUser(Activity activity, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "bindUser", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Taking the result first is what lets the exit hook sit between the delegate call and the
        // return statement.
        int bindUser = this.proxy.bindUser(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "bindUser", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return bindUser;
    }

    /**
     * The Context and the string go to Channel unchanged. This layer does no checking or
     * normalising, so an empty or null string is left for Channel to handle.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void changeLanguage(Context context, String str) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "changeLanguage", new String[]{"android.content.Context", "java.lang.String"}, "void");
        this.proxy.changeLanguage(context, str);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "changeLanguage", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * Forwards the Activity, the string and the account callback. The descriptor lists them in
     * that order as three entries, the same order in which Channel.changeSuccessionCode receives
     * them.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void changeSuccessionCode(Activity activity, String str, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.changeSuccessionCode(activity, str, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "changeSuccessionCode", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * No-argument boolean wrapper: both hooks receive new String[0] for the parameter list and
     * boolean as the return type name. If Channel returns true, true is kept in the local across
     * the exit hook and then returned.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean checkProtocolVersion() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "checkProtocolVersion", new String[0], "boolean");
        boolean checkProtocolVersion = this.proxy.checkProtocolVersion();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "checkProtocolVersion", new String[0], "boolean");
        return checkProtocolVersion;
    }

    /**
     * The hooks name the implementation by the literal Channel class name. Moving or renaming
     * Channel means editing that literal in every wrapper, because the compiler does not check it.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void cloudGameLogin(Activity activity, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.cloudGameLogin(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "cloudGameLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The int is forwarded in the middle position exactly as the caller gave it. The parameter
     * array spells it int, between the Activity and callback type names.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void connectAccount(Activity activity, int i, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.connectAccount(activity, i, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "connectAccount", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Uses the framework's generic ICallback rather than the account callback type, and the
     * descriptor records that framework type's full name. Swapping the two names would misreport
     * the signature.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void createAccountCode(String str, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createAccountCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.createAccountCode(str, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createAccountCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The string and the account callback pass straight through. Only the single delegate call
     * sits between the hooks, so everything between enter and exit is
     * Channel.createSuccessionCode's own work.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void createSuccessionCode(String str, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.createSuccessionCode(str, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createSuccessionCode", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards the Activity and the callback. As in each void wrapper here there is no result to
     * hold, so the exit hook is the last statement.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void createVisitor(Activity activity, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.createVisitor(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "createVisitor", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The long is passed on as it is, with no check for sign or zero. Its descriptor entry is the
     * primitive name long.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void deleteHistoryAccount(long j, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "deleteHistoryAccount", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.deleteHistoryAccount(j, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "deleteHistoryAccount", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Array types are named with a trailing [] as in source code, java.lang.String[] and int[],
     * not in the form Class.getName returns. The arrays are passed by reference, so Channel
     * receives the caller's own arrays.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void dispatchPermissionResult(Activity activity, int i, String[] strArr, int[] iArr) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        this.proxy.dispatchPermissionResult(activity, i, strArr, iArr);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    /**
     * Both strings appear as java.lang.String in the descriptor, two identical names in a row, so
     * only their position tells them apart there.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void emailBindNoUI(Activity activity, String str, String str2, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailBindNoUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.emailBindNoUI(activity, str, str2, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailBindNoUI", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The hooks receive type names and the method name, never argument values, so the two strings
     * given here are seen by Channel.emailLogin alone.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void emailLogin(Activity activity, String str, String str2, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.emailLogin(activity, str, str2, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailLogin", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Parameter order is Activity, String, int, ICallback, and that exact order is repeated in
     * both hook arrays. The int is not range-checked here.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void emailSendCode(Activity activity, String str, int i, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailSendCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.emailSendCode(activity, str, i, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailSendCode", new String[]{"android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * The widest signature in this class, with six parameters. The descriptor arrays carry six
     * matching entries: the Activity, then the int, then three strings, then the callback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void emailSetPassword(Activity activity, int i, String str, String str2, String str3, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailSetPassword", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.emailSetPassword(activity, i, str, str2, str3, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "emailSetPassword", new String[]{"android.app.Activity", "int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Two int arguments are forwarded in their original order, i then i2. The descriptor lists
     * both only as int, so swapping them in the delegate call would not show in what the monitor
     * receives.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void forceRebindNoUI(Activity activity, int i, int i2, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "forceRebindNoUI", new String[]{"android.app.Activity", "int", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.forceRebindNoUI(activity, i, i2, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "forceRebindNoUI", new String[]{"android.app.Activity", "int", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Returns Channel's string unchanged after the exit hook. A null from Channel is returned as
     * null, because nothing here substitutes a default.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getAppId(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");
        String appId = this.proxy.getAppId(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getAppId", new String[]{"android.content.Context"}, "java.lang.String");
        return appId;
    }

    /**
     * The override declares a raw Map return, while the local takes Channel's Map<String, String>;
     * returning it needs no cast. The monitor sees the raw name java.util.Map with no type
     * arguments.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public Map getBasicData(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");
        // The typed local exists only to carry Channel's map past the exit hook. The same
        // reference is returned, so no copy is made at this layer.
        Map<String, String> basicData = this.proxy.getBasicData(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getBasicData", new String[]{"android.content.Context"}, "java.util.Map");
        return basicData;
    }

    /**
     * Passes back Channel's double as it is, with no rounding or clamping. For example, 0.5 from
     * Channel is returned as 0.5 after the exit hook.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public double getBatteryLevel(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getBatteryLevel", new String[]{"android.content.Context"}, "double");
        double batteryLevel = this.proxy.getBatteryLevel(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getBatteryLevel", new String[]{"android.content.Context"}, "double");
        return batteryLevel;
    }

    /**
     * Returns Channel.getChannel's string for the given Context. The result goes into a local only
     * so the exit hook can fire before the return.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getChannel(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String channel = this.proxy.getChannel(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        return channel;
    }

    /**
     * Same pattern as getChannel, with a different name literal in both hooks. Each wrapper's
     * literals stand alone, so copying one wrapper to make another means changing the name in both
     * places.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getChannelOp(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        String channelOp = this.proxy.getChannelOp(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        return channelOp;
    }

    /**
     * Takes a raw Class and returns an IModuleApi from Channel. The descriptor records
     * java.lang.Class with no type argument, and a null result from Channel is passed back
     * unchanged.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public IModuleApi getComponent(Class cls) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        IModuleApi component = this.proxy.getComponent(cls);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getComponent", new String[]{"java.lang.Class"}, "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        return component;
    }

    /**
     * The int result is returned exactly as Channel computed it for the Context. This layer gives
     * no meaning to particular values.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public int getCurrentNetState(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        int currentNetState = this.proxy.getCurrentNetState(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        return currentNetState;
    }

    /**
     * The string result is forwarded after the exit hook. Nothing is cached in the wrapper, so
     * each call goes to Channel again.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getDeviceID(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        String deviceID = this.proxy.getDeviceID(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getDeviceID", new String[]{"android.content.Context"}, "java.lang.String");
        return deviceID;
    }

    /**
     * No parameters, so both hooks get new String[0]. The returned string is Channel's, unchanged.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getGSDKVersion() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getGSDKVersion", new String[0], "java.lang.String");
        String gSDKVersion = this.proxy.getGSDKVersion();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getGSDKVersion", new String[0], "java.lang.String");
        return gSDKVersion;
    }

    /**
     * Callback-only void wrapper. The method returns nothing itself, so the caller learns the
     * outcome only through what Channel does with the callback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void getHistoryAccount(IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getHistoryAccount", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.getHistoryAccount(iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getHistoryAccount", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Returns Channel's string for the Context. Like the other getters here, it adds two hook
     * calls around one delegate call and stores nothing.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getInstallID(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        String installID = this.proxy.getInstallID(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        return installID;
    }

    /**
     * Unlike getLatestUserInfoSync below, this returns void and hands an ILoginInfoCallback to
     * Channel. The exit hook fires as soon as Channel returns, whenever that callback is later
     * invoked.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback iLoginInfoCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        this.proxy.getLatestUserInfo(activity, iLoginInfoCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Returns the LatestUserInfo object Channel gives, by reference, after the exit hook. The
     * descriptor names its full class as the return type.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public LatestUserInfo getLatestUserInfoSync() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getLatestUserInfoSync", new String[0], "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        // The object reaches the caller exactly as Channel returned it, null included.
        LatestUserInfo latestUserInfoSync = this.proxy.getLatestUserInfoSync();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getLatestUserInfoSync", new String[0], "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfoSync;
    }

    /**
     * Two strings and a minors callback go through in order. getV2MinorLimit takes one string, and
     * its different method name keeps the two apart in the monitor.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void getMinorLimit(String str, String str2, IMinorsCallback iMinorsCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getMinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        this.proxy.getMinorLimit(str, str2, iMinorsCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getMinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * A string getter for the Context, forwarded and returned unchanged. The return type literal
     * java.lang.String must match the declared return type.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getPayChannelOp(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getPayChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        String payChannelOp = this.proxy.getPayChannelOp(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getPayChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        return payChannelOp;
    }

    /**
     * Returns Channel's SdkConfig object. Its counterpart setSDKConfig takes a raw Map, so the two
     * sides do not use the same type here.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public SdkConfig getSDKConfig() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getSDKConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        SdkConfig sDKConfig = this.proxy.getSDKConfig();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getSDKConfig", new String[0], "com.bytedance.ttgame.core.SdkConfig");
        return sDKConfig;
    }

    /**
     * Returns Channel's float for the Activity as it is. The paired setter setScreenBrightness
     * takes the same Activity plus a float.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public float getScreenBrightness(Activity activity) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        float screenBrightness = this.proxy.getScreenBrightness(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return screenBrightness;
    }

    /**
     * Returns Channel's string for the Context. querySdkOpenIdWithUserId, by contrast, takes a
     * long and a callback and returns nothing.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public String getSdkOpenId(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        String sdkOpenId = this.proxy.getSdkOpenId(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getSdkOpenId", new String[]{"android.content.Context"}, "java.lang.String");
        return sdkOpenId;
    }

    /**
     * One string and a minors callback are forwarded. The descriptor array has two entries,
     * against getMinorLimit's three.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void getV2MinorLimit(String str, IMinorsCallback iMinorsCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        this.proxy.getV2MinorLimit(str, iMinorsCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "getV2MinorLimit", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * Passes the Intent straight to Channel. No Activity is involved, unlike onNewIntent, which
     * forwards both.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void handleIntent(Intent intent) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "handleIntent", new String[]{"android.content.Intent"}, "void");
        this.proxy.handleIntent(intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    /**
     * The int and the generic ICallback are forwarded. The void return means any answer reaches
     * the caller through the callback, not through this method.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void hasOpenFriendChainPermission(int i, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.hasOpenFriendChainPermission(i, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "hasOpenFriendChainPermission", new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Mirrors batteryRegisterReceiver, with its own name literal. Both register methods take the
     * same StateChangedCallback type.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void headsetRegisterReceiver(Context context, StateChangedCallback stateChangedCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        this.proxy.headsetRegisterReceiver(context, stateChangedCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "headsetRegisterReceiver", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    /**
     * Counterpart to headsetRegisterReceiver and takes only the Context. Nothing here checks that
     * a register call came first.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void headsetUnregisterReceiver(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
        this.proxy.headsetUnregisterReceiver(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "headsetUnregisterReceiver", new String[]{"android.content.Context"}, "void");
    }

    /**
     * First of two init overloads. Both report the method name init, so the parameter array, three
     * entries here and four in the other, is the only thing in the descriptor that tells them
     * apart.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void init(Context context, InitCallback initCallback, IModuleApi[] iModuleApiArr) {
        // IModuleApi[] is named with the source-style [] suffix. The array itself goes to Channel
        // by reference, not copied.
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        this.proxy.init(context, initCallback, iModuleApiArr);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

    /**
     * Second init overload, with an extra String after the Context. It calls the four-argument
     * Channel.init, so the call lands on the overload with the same parameter list.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void init(Context context, String str, InitCallback initCallback, IModuleApi[] iModuleApiArr) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "init", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        this.proxy.init(context, str, initCallback, iModuleApiArr);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "init", new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

    /**
     * A wrapper taking only a Context. Nothing in this class enforces an order among the init
     * methods; each call is forwarded whenever it is made.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void initAfterAttachBaseContext(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        this.proxy.initAfterAttachBaseContext(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Takes a Context, recorded as android.content.Context, and forwards it. Repeated calls are
     * forwarded each time, with no guard here against running twice.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void initOnHomeActivity(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
        this.proxy.initOnHomeActivity(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "initOnHomeActivity", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Despite the is prefix this returns an int, and the descriptor says int. Callers get
     * Channel's value unchanged, with no conversion to boolean.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public int isAnomalous(Activity activity) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        // Held in a local so the exit hook fires before the int is returned; for example, 1 from
        // Channel comes back as 1.
        int isAnomalous = this.proxy.isAnomalous(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return isAnomalous;
    }

    /**
     * A boolean query for the Context. setBoe passes a boolean and a string to Channel, but this
     * wrapper keeps no state linking the two.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isBOEEnable(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        boolean isBOEEnable = this.proxy.isBOEEnable(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        return isBOEEnable;
    }

    /**
     * No-argument boolean that returns what Channel reports. For example, false is kept through
     * the exit hook and returned as false.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isCanAutoLoginNoUI() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCanAutoLoginNoUI", new String[0], "boolean");
        boolean isCanAutoLoginNoUI = this.proxy.isCanAutoLoginNoUI();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCanAutoLoginNoUI", new String[0], "boolean");
        return isCanAutoLoginNoUI;
    }

    /**
     * Returns Channel's boolean for the Context unchanged, with exactly one Channel call per
     * invocation.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isCharging(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        boolean isCharging = this.proxy.isCharging(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCharging", new String[]{"android.content.Context"}, "boolean");
        return isCharging;
    }

    /**
     * No-argument boolean query; both hooks receive new String[0].
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isCloudRunTime() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCloudRunTime", new String[0], "boolean");
        boolean isCloudRunTime = this.proxy.isCloudRunTime();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isCloudRunTime", new String[0], "boolean");
        return isCloudRunTime;
    }

    /**
     * Reads Channel's boolean with no Context, while setDebug takes one. The wrapper forwards each
     * to Channel without linking them.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isDebugEnable() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isDebugEnable", new String[0], "boolean");
        boolean isDebugEnable = this.proxy.isDebugEnable();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isDebugEnable", new String[0], "boolean");
        return isDebugEnable;
    }

    /**
     * Despite the is prefix this returns void and takes an IEmulatorCallback. The descriptor's
     * return type is void, so no answer comes back through the return value.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void isEmulator(IEmulatorCallback iEmulatorCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        this.proxy.isEmulator(iEmulatorCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }

    /**
     * Returns Channel's boolean for the Context after the exit hook.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isHeadsetPlugged(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        boolean isHeadsetPlugged = this.proxy.isHeadsetPlugged(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isHeadsetPlugged", new String[]{"android.content.Context"}, "boolean");
        return isHeadsetPlugged;
    }

    /**
     * No-argument boolean from Channel. No login state is cached here, so each call asks Channel
     * again.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isLogin() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isLogin", new String[0], "boolean");
        boolean isLogin = this.proxy.isLogin();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isLogin", new String[0], "boolean");
        return isLogin;
    }

    /**
     * A boolean for the Context; the matching setter setSandbox forwards a Context and a boolean.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean isSandboxEnable(Context context) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        boolean isSandboxEnable = this.proxy.isSandboxEnable(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return isSandboxEnable;
    }

    /**
     * Callback-only account wrapper. Unlike ageGate it takes no Activity, and it uses
     * IAccountCallback rather than IAgeGateCallback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void judgeAgeGate(IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "judgeAgeGate", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.judgeAgeGate(iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "judgeAgeGate", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Callback-only wrapper with a one-entry parameter array, the same layout as autoLoginNoUI but
     * with its own name literal.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void lastAccountLogin(IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "lastAccountLogin", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.lastAccountLogin(iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "lastAccountLogin", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The Activity and the account callback go straight to Channel.login; the wrapper does no
     * login step of its own.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void login(Activity activity, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.login(activity, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "login", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * The int sits between the Activity and the callback and is passed on unchanged; nothing here
     * limits its values.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void loginNoUI(Activity activity, int i, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginNoUI(activity, i, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "loginNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Passes the SuccessionCodeInfo object by reference. The descriptor uses its full class name
     * from the account package.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo successionCodeInfo, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.loginNoUIWithSuccessionCode(activity, successionCodeInfo, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "loginNoUIWithSuccessionCode", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Takes a Context rather than an Activity, recorded as android.content.Context, plus the
     * account callback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void logout(Context context, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "logout", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.logout(context, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "logout", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Forwards the Activity, two strings and the ICallback unchanged. Nothing here compares the
     * strings or checks them for emptiness.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void modifyAccountPassword(Activity activity, String str, String str2, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.modifyAccountPassword(activity, str, str2, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyAccountPassword", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Single boolean parameter, descriptor entry boolean. Its counterpart queryAgeGateStatus reads
     * a boolean back from Channel.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void modifyAgeGateStatus(boolean z) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyAgeGateStatus", new String[]{"boolean"}, "void");
        this.proxy.modifyAgeGateStatus(z);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyAgeGateStatus", new String[]{"boolean"}, "void");
    }

    /**
     * A boolean plus an ICallback. Its reader, queryCookieSwitchStatus, also works through a
     * callback, unlike the age-gate pair, whose reader returns a boolean directly.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void modifyCookieSwitchStatus(boolean z, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.modifyCookieSwitchStatus(z, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "modifyCookieSwitchStatus", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * A string and three JSONObject arguments are forwarded by reference, in order. The three JSON
     * entries look the same in the descriptor, so only position separates them.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void monitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        this.proxy.monitorEvent(str, jSONObject, jSONObject2, jSONObject3);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * Two ints and an Intent are passed in the order given. No Activity is part of this signature.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void onActivityResult(int i, int i2, Intent intent) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        this.proxy.onActivityResult(i, i2, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    /**
     * A string and one JSONObject; the JSONObject reference reaches Channel with no copy made at
     * this layer.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void onEvent(String str, JSONObject jSONObject) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        this.proxy.onEvent(str, jSONObject);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * Activity-only wrapper with a one-entry descriptor array.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void onLaunchEvent(Activity activity) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
        this.proxy.onLaunchEvent(activity);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Forwards both the Activity and the Intent; handleIntent forwards only the Intent.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void onNewIntent(Activity activity, Intent intent) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
        this.proxy.onNewIntent(activity, intent);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "onNewIntent", new String[]{"android.app.Activity", "android.content.Intent"}, "void");
    }

    /**
     * Passes the RocketPayInfo object and the pay callback by reference to Channel.pay. The exit
     * hook fires as soon as that call returns.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback iPayCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.pay(activity, rocketPayInfo, iPayCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "pay", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * ICallback-only wrapper. createAccountCode above is the other account-code call and also
     * takes ICallback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void queryAccountCode(ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryAccountCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.queryAccountCode(iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryAccountCode", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * No-argument boolean read. For example, true from Channel is kept through the exit hook and
     * returned as true.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public boolean queryAgeGateStatus() {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryAgeGateStatus", new String[0], "boolean");
        boolean queryAgeGateStatus = this.proxy.queryAgeGateStatus();
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryAgeGateStatus", new String[0], "boolean");
        return queryAgeGateStatus;
    }

    /**
     * Reads through an ICallback rather than a return value; the descriptor's return type is void.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void queryCookieSwitchStatus(ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.queryCookieSwitchStatus(iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryCookieSwitchStatus", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards the Context, QueryGoodsParams and IPayCallback. The result callback here is
     * IPayCallback, while queryProducts uses IQueryProductsCallback.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback iPayCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.queryGoods(context, queryGoodsParams, iPayCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryGoods", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * Takes a raw List, recorded as java.util.List with no element type. An empty or null list is
     * forwarded as it is.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void queryProducts(List list, IQueryProductsCallback iQueryProductsCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
        this.proxy.queryProducts(list, iQueryProductsCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "queryProducts", new String[]{"java.util.List", "com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback"}, "void");
    }

    /**
     * Forwards the long and the QuerySdkOpenIdCallback. The long is not checked here for zero or
     * sign.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void querySdkOpenIdWithUserId(long j, QuerySdkOpenIdCallback querySdkOpenIdCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "querySdkOpenIdWithUserId", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"}, "void");
        this.proxy.querySdkOpenIdWithUserId(j, querySdkOpenIdCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "querySdkOpenIdWithUserId", new String[]{"long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"}, "void");
    }

    /**
     * Account-callback-only wrapper. It shares its callback type with createSuccessionCode and
     * changeSuccessionCode.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void querySuccessionCode(IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "querySuccessionCode", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.querySuccessionCode(iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "querySuccessionCode", new String[]{"com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Same parameter types as pay, except a Context in place of the Activity. The descriptor shows
     * that difference in its first entry.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void receiveRewards(Context context, RocketPayInfo rocketPayInfo, IPayCallback iPayCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.receiveRewards(context, rocketPayInfo, iPayCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "receiveRewards", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo", "com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * Hands the IPayCallback to Channel. This wrapper keeps no list, so registering the same
     * callback twice forwards it twice.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void registerExtraPayCallback(IPayCallback iPayCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
        this.proxy.registerExtraPayCallback(iPayCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "registerExtraPayCallback", new String[]{"com.bytedance.ttgame.rocketapi.pay.IPayCallback"}, "void");
    }

    /**
     * ICallback-only void wrapper with a one-entry descriptor array.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void releaseGuest(ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.releaseGuest(iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Forwards the Activity, a String[] and the listener; the array is passed by reference.
     * Results come in through the separate dispatchPermissionResult wrapper.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void requestPermission(Activity activity, String[] strArr, IPermissionReqListener iPermissionReqListener) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
        this.proxy.requestPermission(activity, strArr, iPermissionReqListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }

    /**
     * A string and a JSONObject, the same parameter types as onEvent. Only the method name literal
     * keeps the two apart in the monitor.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void requestTrackSDKEvent(String str, JSONObject jSONObject) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        this.proxy.requestTrackSDKEvent(str, jSONObject);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * Same four parameter types as monitorEvent; only the method name literal differs between
     * their descriptors.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void sdkMonitorEvent(String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        this.proxy.sdkMonitorEvent(str, jSONObject, jSONObject2, jSONObject3);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * Takes a Context, a boolean and a String in that order, and the descriptor array has three
     * entries in the same order.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setBoe(Context context, boolean z, String str) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        this.proxy.setBoe(context, z, str);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    /**
     * Forwards the Context and the boolean; the setting is read back through isDebugEnable, which
     * takes no Context.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setDebug(Context context, boolean z) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
        this.proxy.setDebug(context, z);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setDebug", new String[]{"android.content.Context", "boolean"}, "void");
    }

    /**
     * Hands one DeepLinkUrlCallback to Channel. A null reference is passed on as it is, with no
     * check here.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        this.proxy.setDeepLinkUrlCallback(deepLinkUrlCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    /**
     * Forwards the Context and the string; the string's format is not checked at this layer.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setGMPatchVersion(Context context, String str) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
        this.proxy.setGMPatchVersion(context, str);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setGMPatchVersion", new String[]{"android.content.Context", "java.lang.String"}, "void");
    }

    /**
     * A Context plus a JSONObject. The object reference is given to Channel as it is, with no copy
     * made at this layer.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setGameInfo(Context context, JSONObject jSONObject) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
        this.proxy.setGameInfo(context, jSONObject);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
    }

    /**
     * Three strings and a minors callback, the longest of the minor-limit signatures. The three
     * strings show as three identical java.lang.String entries.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setMinorLimit(String str, String str2, String str3, IMinorsCallback iMinorsCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setMinorLimit", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        this.proxy.setMinorLimit(str, str2, str3, iMinorsCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setMinorLimit", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * Raw Map parameter, recorded as java.util.Map. The map reference reaches Channel with no copy
     * and no key check here.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setSDKConfig(Map map) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setSDKConfig", new String[]{"java.util.Map"}, "void");
        this.proxy.setSDKConfig(map);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setSDKConfig", new String[]{"java.util.Map"}, "void");
    }

    /**
     * Forwards a Context and a boolean; the value is read back through isSandboxEnable.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setSandbox(Context context, boolean z) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
        this.proxy.setSandbox(context, z);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
    }

    /**
     * The float is forwarded without clamping; for example, 0.8f reaches Channel as 0.8f.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setScreenBrightness(Activity activity, float f) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        this.proxy.setScreenBrightness(activity, f);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
    }

    /**
     * Two strings and a callback. Both V2 methods take the same IMinorsCallback type as the non-V2
     * ones.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setV2MinorLimit(String str, String str2, IMinorsCallback iMinorsCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
        this.proxy.setV2MinorLimit(str, str2, iMinorsCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setV2MinorLimit", new String[]{"java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.minors.IMinorsCallback"}, "void");
    }

    /**
     * A single boolean is forwarded; its descriptor entry is boolean and the return type is void.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void setupFacebookAutoEnabled(boolean z) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
        this.proxy.setupFacebookAutoEnabled(z);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "setupFacebookAutoEnabled", new String[]{"boolean"}, "void");
    }

    /**
     * Forwards the int, the boolean and the ICallback in order. hasOpenFriendChainPermission has
     * the same layout without the boolean.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void showFriendChainInfo(int i, boolean z, ICallback iCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.showFriendChainInfo(i, z, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "showFriendChainInfo", new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * A long plus an ISwitchCallback. It uses ISwitchCallback rather than IAccountCallback, as
     * switchLogin below also does.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void switchAccountNoUI(long j, ISwitchCallback iSwitchCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "switchAccountNoUI", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        this.proxy.switchAccountNoUI(j, iSwitchCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "switchAccountNoUI", new String[]{"long", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }

    /**
     * Forwards the Activity and the ISwitchCallback to Channel.switchLogin.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void switchLogin(Activity activity, ISwitchCallback iSwitchCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        this.proxy.switchLogin(activity, iSwitchCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }

    /**
     * Same parameter layout as authBindNoUI (Activity, int, IAccountCallback), with its own name
     * literal.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void unBindNoUI(Activity activity, int i, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "unBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.unBindNoUI(activity, i, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "unBindNoUI", new String[]{"android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Last override: forwards the string and the account callback. As in the other void wrappers,
     * the exit hook is its final statement.
     */
    @Override // com.bytedance.ttgame.rocketapi.IRocketApi
    public void verifyActivationCodeWithoutUI(String str, IAccountCallback iAccountCallback) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        this.proxy.verifyActivationCodeWithoutUI(str, iAccountCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketApi", "com.bytedance.ttgame.channel.Channel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
}
