/*
 * Gives the game one eagerly created singleton. Its methods look up the IRocketApi service on
 * every call and forward to it, mostly with the same arguments. A few rename the call or fix an
 * argument: guestLogin and authLogin both use loginNoUI, multiVisitorLogin uses createVisitor, and
 * setPatchVersion uses setGMPatchVersion. Only the two init methods check for a missing service;
 * every other forwarder throws NullPointerException when ModuleManager finds no implementation.
 * getComponent skips IRocketApi entirely and asks ModuleManager for any module's service.
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.List;

/**
 * The game's entry point to the SDK. Each call is forwarded to the IRocketApi service that the
 * module manager finds; getComponent returns any module's service.
 */
public class Rocket {
    /**
     * The user type of a guest account, as the login without UI takes it.
     */
    private static final int GUEST_USER_TYPE = 1;

    /**
     * Built when the class loads, so the JVM's class initialization makes getInstance thread-safe
     * without locking, and every caller gets this same object.
     */
    private static final Rocket INSTANCE = new Rocket();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private Rocket() {
    }

    public static Rocket getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the service up on every call and keeps no reference; returns null when ModuleManager
     * has no IRocketApi implementation.
     */
    private IRocketApi api() {
        return ModuleManager.INSTANCE.getService(IRocketApi.class);
    }

    /**
     * Runs from the application's attachBaseContext. The module manager gets the context first,
     * since service lookups read assets through it and an empty lookup is cached. Without an
     * IRocketApi implementation this and init do nothing, as in RocketMini.
     */
    public void initAfterAttachBaseContext(Context context) {
        ModuleManager.INSTANCE.setAppContext(context);
        IRocketApi api = api();
        if (api != null) {
            api.initAfterAttachBaseContext(context);
        }
    }

    /**
     * Unlike initAfterAttachBaseContext, this does not hand ModuleManager a context; the apis
     * array is forwarded as received.
     */
    public void init(Context app, InitCallback initCallback, IModuleApi... apis) {
        IRocketApi api = api();
        if (api != null) {
            api.init(app, initCallback, apis);
        }
    }

    /**
     * Works even with no IRocketApi implementation; getComponent(IRocketApi.class) returns the
     * same service that api() finds.
     */
    public <T extends IModuleApi> T getComponent(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    /**
     * From here on, each method dereferences api() without a check, so it throws
     * NullPointerException if no IRocketApi implementation is found.
     */
    public String getDeviceID(Context context) {
        return api().getDeviceID(context);
    }

    /**
     * The answer comes through the callback, not as a return value.
     */
    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        api().isEmulator(callback);
    }

    public void changeLanguage(Context context, String language) {
        api().changeLanguage(context, language);
    }

    /**
     * Forwards to setGMPatchVersion with the version string unchanged.
     */
    public void setPatchVersion(Context context, String version) {
        api().setGMPatchVersion(context, version);
    }

    /**
     * Battery and headset each have a register and unregister pair. The callback goes to the
     * service at registration, and unregistering takes only a context.
     */
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        api().batteryRegisterReceiver(context, callback);
    }

    public void batteryUnregisterReceiver(Context context) {
        api().batteryUnregisterReceiver(context);
    }

    /**
     * isCharging and getBatteryLevel return their values directly rather than through the
     * registered callback.
     */
    public boolean isCharging(Context context) {
        return api().isCharging(context);
    }

    public double getBatteryLevel(Context context) {
        return api().getBatteryLevel(context);
    }

    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        api().headsetRegisterReceiver(context, callback);
    }

    public void headsetUnregisterReceiver(Context context) {
        api().headsetUnregisterReceiver(context);
    }

    public boolean isHeadsetPlugged(Context context) {
        return api().isHeadsetPlugged(context);
    }

    /**
     * Brightness is read and set as a float through an Activity, and passed through unchanged.
     */
    public float getScreenBrightness(Activity activity) {
        return api().getScreenBrightness(activity);
    }

    public void setScreenBrightness(Activity activity, float brightness) {
        api().setScreenBrightness(activity, brightness);
    }

    /**
     * Each switch has a matching query below; isDebugEnable is the only one without a context.
     */
    public void setDebug(Context context, boolean enable) {
        api().setDebug(context, enable);
    }

    /**
     * Forwards to setBoe; boeHeader passes through unchanged, even when enable is false.
     */
    public void setBOEEnable(Context context, boolean enable, String boeHeader) {
        api().setBoe(context, enable, boeHeader);
    }

    public void setSandboxEnable(Context context, boolean enable) {
        api().setSandbox(context, enable);
    }

    public boolean isDebugEnable() {
        return api().isDebugEnable();
    }

    public boolean isBOEEnable(Context context) {
        return api().isBOEEnable(context);
    }

    public boolean isSandboxEnable(Context context) {
        return api().isSandboxEnable(context);
    }

    public boolean checkProtocolVersion() {
        return api().checkProtocolVersion();
    }

    /**
     * login and switchLogin take an Activity, while logout takes any Context.
     */
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        api().login(activity, callback);
    }

    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        api().switchLogin(activity, callback);
    }

    /**
     * Returns the service's value directly.
     */
    public boolean isLogin() {
        return api().isLogin();
    }

    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        api().logout(context, callback);
    }

    public void autoLoginNoUI(IAccountCallback<UserInfoResult> callback) {
        api().autoLoginNoUI(callback);
    }

    /**
     * Logs in as the device's guest, without UI.
     */
    public void guestLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // authLogin(activity, 1, callback) makes exactly this call, since both go to loginNoUI.
        api().loginNoUI(activity, GUEST_USER_TYPE, callback);
    }

    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        api().lastAccountLogin(callback);
    }

    public void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback) {
        api().switchAccountNoUI(userId, callback);
    }

    /**
     * Logs in through a third-party platform of the given user type, without the login panel.
     */
    public void authLogin(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        // The type goes to loginNoUI unchanged; with type 1 this equals guestLogin.
        api().loginNoUI(activity, type, callback);
    }

    /**
     * unBindNoUI and authBindNoUI forward the platform type unchanged.
     */
    public void unBindNoUI(Activity activity, int type, IAccountCallback<UserInfoResult> callback) {
        api().unBindNoUI(activity, type, callback);
    }

    public void authBindNoUI(Activity activity, int type,
                             IAccountCallback<UserInfoResult> callback) {
        api().authBindNoUI(activity, type, callback);
    }

    public void forceRebindNoUI(Activity activity, int type, int force,
                                IAccountCallback<UserInfoResult> callback) {
        // The force argument fills the service's ticketType parameter.
        api().forceRebindNoUI(activity, type, force, callback);
    }

    public void createSuccessionCode(String successionCode,
                                     IAccountCallback<SuccessionCodeResult> callback) {
        // The string fills the service's gameUid parameter.
        api().createSuccessionCode(successionCode, callback);
    }

    public void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info,
                                            IAccountCallback<UserInfoResult> callback) {
        api().loginNoUIWithSuccessionCode(activity, info, callback);
    }

    public void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback) {
        api().querySuccessionCode(callback);
    }

    public void changeSuccessionCode(Activity activity, String successionCode,
                                     IAccountCallback<SuccessionCodeResult> callback) {
        // As with createSuccessionCode, the string fills the gameUid parameter; this one also
        // passes the Activity.
        api().changeSuccessionCode(activity, successionCode, callback);
    }

    public void verifyActivationCodeWithoutUI(String activationCode,
                                              IAccountCallback<UserInfoResult> callback) {
        // loginByQuoteWithActivationCode below makes the same call with the same arguments.
        api().verifyActivationCodeWithoutUI(activationCode, callback);
    }

    /**
     * Finishes a login by succession code that the server held for an activation code. The quote
     * flag is kept with the pending login, so this is the plain activation code check.
     */
    public void loginByQuoteWithActivationCode(String activationCode,
                                               IAccountCallback<UserInfoResult> callback) {
        api().verifyActivationCodeWithoutUI(activationCode, callback);
    }

    public void connectAccount(Activity activity, int type,
                               IAccountCallback<UserInfoResult> callback) {
        // connectAccount passes the platform type unchanged.
        api().connectAccount(activity, type, callback);
    }

    public void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback) {
        // The callback receives a Boolean result.
        api().deleteHistoryAccount(userId, callback);
    }

    public void getHistoryAccount(IAccountCallback<List<ExtraData>> callback) {
        // The history arrives as a list of ExtraData.
        api().getHistoryAccount(callback);
    }

    public boolean isCanAutoLoginNoUI() {
        return api().isCanAutoLoginNoUI();
    }

    public int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Returns the service's int to the caller unchanged.
        return api().bindUser(activity, callback);
    }

    public void autoLoginWithPoorNetwork(Activity activity,
                                         IAccountCallback<PeerNetworkUserInfoResult> callback) {
        // Answers with a PeerNetworkUserInfoResult rather than a UserInfoResult.
        api().autoLoginWithPoorNetwork(activity, callback);
    }

    public void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> callback) {
        // This is the only friend-chain call that Rocket forwards.
        api().hasOpenFriendChainPermission(type, callback);
    }

    /**
     * Creates a new guest account and logs in to it, without UI.
     */
    public void multiVisitorLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Goes to createVisitor, whereas guestLogin goes to loginNoUI with type 1.
        api().createVisitor(activity, callback);
    }

    public void ageGate(Activity activity, IAgeGateCallback callback) {
        // ageGate needs an Activity, and judgeAgeGate answers through a callback.
        // modifyAgeGateStatus and queryAgeGateStatus write and read a boolean directly.
        api().ageGate(activity, callback);
    }

    public void judgeAgeGate(IAccountCallback<AgeGateResult> callback) {
        api().judgeAgeGate(callback);
    }

    public void modifyAgeGateStatus(boolean status) {
        api().modifyAgeGateStatus(status);
    }

    public boolean queryAgeGateStatus() {
        return api().queryAgeGateStatus();
    }

    public void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback) {
        // Takes a long user id and answers through QuerySdkOpenIdCallback.
        api().querySdkOpenIdWithUserId(userId, callback);
    }

    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        // Callback form; getLatestUserInfoSync below returns the LatestUserInfo directly.
        api().getLatestUserInfo(activity, callback);
    }

    public LatestUserInfo getLatestUserInfoSync() {
        return api().getLatestUserInfoSync();
    }

    public void releaseGuest(ICallback<ReleaseResult> callback) {
        // Answers with a ReleaseResult.
        api().releaseGuest(callback);
    }

    public void queryCookieSwitchStatus(ICallback<CookieResult> callback) {
        // queryCookieSwitchStatus and modifyCookieSwitchStatus both answer with a CookieResult.
        api().queryCookieSwitchStatus(callback);
    }

    public void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> callback) {
        api().modifyCookieSwitchStatus(status, callback);
    }

    public void queryAccountCode(ICallback<AccountCodeResult> callback) {
        // queryAccountCode, createAccountCode and modifyAccountPassword answer with an
        // AccountCodeResult, while accountCodeLogin answers with a UserInfoResult.
        api().queryAccountCode(callback);
    }

    public void createAccountCode(String password, ICallback<AccountCodeResult> callback) {
        api().createAccountCode(password, callback);
    }

    public void modifyAccountPassword(Activity activity, String oldPassword, String newPassword,
                                      ICallback<AccountCodeResult> callback) {
        api().modifyAccountPassword(activity, oldPassword, newPassword, callback);
    }

    public void accountCodeLogin(Activity activity, String accountCode, String password,
                                 IAccountCallback<UserInfoResult> callback) {
        // The accountCode argument fills the service's name parameter.
        api().accountCodeLogin(activity, accountCode, password, callback);
    }

    public void emailSendCode(Activity activity, String email, int type, ICallback<GSDKError> callback) {
        // The int type passes through unchanged; the callback's result type is GSDKError.
        api().emailSendCode(activity, email, type, callback);
    }

    public void emailBindNoUI(Activity activity, String email, String password,
                              IAccountCallback<UserInfoResult> callback) {
        api().emailBindNoUI(activity, email, password, callback);
    }

    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        // Forwarded unchanged; Rocket keeps no copy of the callback.
        api().registerExtraPayCallback(callback);
    }

    public void queryGoods(Context context, QueryGoodsParams params,
                           IPayCallback<RocketGoods> callback) {
        // queryGoods takes a Context and QueryGoodsParams and answers with RocketGoods.
        // queryProducts below takes a list of product ids and answers through
        // IQueryProductsCallback.
        api().queryGoods(context, params, callback);
    }

    public void queryProducts(List<String> productIds, IQueryProductsCallback callback) {
        api().queryProducts(productIds, callback);
    }

    public void pay(Activity activity, RocketPayInfo info, IPayCallback<RocketPayResult> callback) {
        // pay takes an Activity, while receiveRewards below takes a Context with the same
        // RocketPayInfo and callback types.
        api().pay(activity, info, callback);
    }

    public void setMinorLimit(String country, String serverId, String content,
                              IMinorsCallback callback) {
        // Arguments pass by position: country, serverId and content fill the service's
        // accessToken, sdkOpenId and minorCallback parameters.
        api().setMinorLimit(country, serverId, content, callback);
    }

    public void getMinorLimit(String country, String serverId, IMinorsCallback callback) {
        // country and serverId fill the service's accessToken and sdkOpenId parameters.
        api().getMinorLimit(country, serverId, callback);
    }

    public void setV2MinorLimit(String country, String content, IMinorsCallback callback) {
        // country and content fill the service's accessToken and sdkOpenId parameters.
        api().setV2MinorLimit(country, content, callback);
    }

    public void getV2MinorLimit(String country, IMinorsCallback callback) {
        // country fills the service's accessToken parameter.
        api().getV2MinorLimit(country, callback);
    }

    public void receiveRewards(Context context, RocketPayInfo info,
                               IPayCallback<RocketPayResult> callback) {
        api().receiveRewards(context, info, callback);
    }
}
