/*
 * Lists every operation behind the Rocket facade and extends IModuleApi, so ModuleManager can find
 * an implementation by this interface's class. Most results arrive through typed callbacks, while
 * queries such as isLogin, getDeviceID and getLatestUserInfoSync return directly. Several methods
 * come in pairs: register and unregister for receivers, set and query for flags and the age gate,
 * and callback and direct reads of the latest user info. Rocket exposes only part of it. The rest,
 * such as event reporting, getAppId and setSDKConfig, is reached through the service itself, for
 * example via Rocket.getComponent(IRocketApi.class).
 */
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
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
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's public service: start-up, device and app info, events, account, pay and device state.
 * Rocket forwards the game's calls to its implementation.
 */
public interface IRocketApi extends IModuleApi {
    /**
     * Rocket calls this only after giving ModuleManager the context, and skips it when no
     * implementation is found.
     */
    void initAfterAttachBaseContext(Context context);
    /**
     * Rocket forwards the apis array unchanged; Rocket never calls the overload that takes a
     * configUrl.
     */
    void init(Context app, InitCallback initCallback, IModuleApi... apis);
    void requestPermission(Activity activity, String[] permissions,
            IPermissionReqListener listener);
    /**
     * Its arguments have the shape of Activity.onRequestPermissionsResult, where grantResults[i]
     * is the outcome for permissions[i].
     */
    void dispatchPermissionResult(Activity activity, int code, String[] permissions,
            int[] grantResults);
    Map<String, String> getBasicData(Context context);
    String getDeviceID(Context context);
    String getInstallID(Context context);
    String getSdkOpenId(Context context);
    String getChannelOp(Context context);
    String getPayChannelOp(Context context);
    String getAppId(Context context);
    /** Merges the values over the SDK config ("app" of config.json); later readers see them. */
    void setSDKConfig(Map<String, Object> map);
    String getChannel(Context context);
    String getGSDKVersion();
    void onEvent(String event, JSONObject param);
    void monitorEvent(String name, JSONObject value, JSONObject platformArgs, JSONObject config);
    void sdkMonitorEvent(String name, JSONObject values, JSONObject metrics, JSONObject category);
    void appWillOpenUrl(Uri uri, Context ctx);
    void onEventWithAdjust(String event, String adjustToken, JSONObject param);
    /**
     * Account calls answer through IAccountCallback or, for switching, ISwitchCallback.
     */
    void login(Activity activity, IAccountCallback<UserInfoResult> callback);
    void logout(Context context, IAccountCallback<UserInfoResult> callback);
    /**
     * Rocket.bindUser returns this int to the game unchanged.
     */
    int bindUser(Activity activity, IAccountCallback<UserInfoResult> callback);
    boolean isLogin();
    void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback);
    void initOnHomeActivity(Context context);
    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);
    void queryGoods(Context context, QueryGoodsParams goodsParams,
            IPayCallback<RocketGoods> callback);
    <T extends IModuleApi> T getComponent(Class<T> objClass);
    /**
     * Rocket passes 1 here for guestLogin and the caller's own type for authLogin, so authLogin
     * with type 1 makes the same call.
     */
    void loginNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback);
    /**
     * Reached from Rocket.multiVisitorLogin, not from guestLogin.
     */
    void createVisitor(Activity activity, IAccountCallback<UserInfoResult> callback);
    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);
    void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback);
    void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback);
    boolean isCanAutoLoginNoUI();
    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);
    void autoLoginWithPoorNetwork(Activity activity,
            IAccountCallback<PeerNetworkUserInfoResult> callback);
    void authBindNoUI(Activity activity, int platform, IAccountCallback<UserInfoResult> callback);
    void unBindNoUI(Activity activity, int platform, IAccountCallback<UserInfoResult> callback);
    /**
     * Rocket.createSuccessionCode passes its successionCode argument in this gameUid position, as
     * changeSuccessionCode does below.
     */
    void createSuccessionCode(String gameUid, IAccountCallback<SuccessionCodeResult> callback);
    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo info,
            IAccountCallback<UserInfoResult> callback);
    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback);
    void changeSuccessionCode(Activity activity, String gameUid,
            IAccountCallback<SuccessionCodeResult> callback);
    /**
     * Rocket passes its force argument as ticketType.
     */
    void forceRebindNoUI(Activity activity, int platform, int ticketType,
            IAccountCallback<UserInfoResult> callback);
    void lastAccountLogin(IAccountCallback<UserInfoResult> callback);
    void connectAccount(Activity activity, int platform, IAccountCallback<UserInfoResult> callback);
    /**
     * Answers through the callback rather than returning the flag.
     */
    void isEmulator(IEmulatorCallback<Boolean> iCallback);
    void init(Context ctx, String configUrl, InitCallback initCallback, IModuleApi... apis);
    void onNewIntent(Activity activity, Intent intent);
    int getCurrentNetState(Context context);
    /**
     * Reached from Rocket.setPatchVersion.
     */
    void setGMPatchVersion(Context context, String gmPatchVersion);
    void onLaunchEvent(Activity activity);
    void setGameInfo(Context context, JSONObject info);
    boolean isHeadsetPlugged(Context context);
    /**
     * Each receiver registration has an unregister method that takes only a context; Rocket
     * forwards both.
     */
    void headsetRegisterReceiver(Context context, StateChangedCallback callback);
    void headsetUnregisterReceiver(Context context);
    boolean isCharging(Context context);
    void batteryRegisterReceiver(Context context, StateChangedCallback callback);
    void batteryUnregisterReceiver(Context context);
    double getBatteryLevel(Context context);
    /**
     * Three switches, each with a matching query; isDebugEnable alone needs no context. Rocket
     * reaches setBoe as setBOEEnable and setSandbox as setSandboxEnable, and passes boeHeader
     * unchanged.
     */
    void setDebug(Context context, boolean enableDebug);
    void setBoe(Context context, boolean enableBoe, String boeHeader);
    void setSandbox(Context context, boolean enableSandbox);
    boolean isDebugEnable();
    boolean isBOEEnable(Context context);
    boolean isSandboxEnable(Context context);
    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback);
    /**
     * Both take an Activity rather than a Context.
     */
    float getScreenBrightness(Activity activity);
    void setScreenBrightness(Activity activity, float brightness);
    /**
     * Answers through ILoginInfoCallback, while getLatestUserInfoSync returns a LatestUserInfo
     * directly.
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);
    void requestTrackSDKEvent(String event, JSONObject param);
    void setupFacebookAutoEnabled(boolean doUpload);
    /**
     * Rocket.verifyActivationCodeWithoutUI and Rocket.loginByQuoteWithActivationCode both call
     * this with the same arguments.
     */
    void verifyActivationCodeWithoutUI(String activationCode,
            IAccountCallback<UserInfoResult> callback);
    /**
     * The status is a boolean read and written directly. judgeAgeGate and ageGate answer through
     * callbacks, and only ageGate takes an Activity.
     */
    boolean queryAgeGateStatus();
    void modifyAgeGateStatus(boolean status);
    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);
    void ageGate(Activity activity, IAgeGateCallback callback);
    /**
     * Rocket forwards only hasOpenFriendChainPermission; showFriendChainInfo is reached through
     * the service.
     */
    void hasOpenFriendChainPermission(int type, ICallback<ChainPermissionResult> callback);
    void showFriendChainInfo(int type, boolean isReturn, ICallback<FriendChainInfoResult> callback);
    void setMinorLimit(String accessToken, String sdkOpenId, String minorCallback,
            IMinorsCallback callback);
    void getMinorLimit(String accessToken, String sdkOpenId, IMinorsCallback callback);
    /**
     * Each V2 call drops one string: setV2MinorLimit has no minorCallback, and getV2MinorLimit has
     * no sdkOpenId.
     */
    void setV2MinorLimit(String accessToken, String sdkOpenId, IMinorsCallback callback);
    void getV2MinorLimit(String accessToken, IMinorsCallback callback);
    void changeLanguage(Context context, String langType);
    /**
     * Looks up by a list of product ids, while queryGoods above takes a Context and
     * QueryGoodsParams and answers with RocketGoods.
     */
    void queryProducts(List<String> productIds, IQueryProductsCallback callback);
    void registerExtraPayCallback(IPayCallback<RocketPayResult> callback);
    /**
     * Uses the same RocketPayInfo and pay callback types as pay, but takes a Context instead of an
     * Activity.
     */
    void receiveRewards(Context context, RocketPayInfo info,
            IPayCallback<RocketPayResult> callback);
    LatestUserInfo getLatestUserInfoSync();
    void releaseGuest(ICallback<ReleaseResult> callback);
    /**
     * Query and modify both answer through ICallback<CookieResult>; modify also takes the new
     * boolean status.
     */
    void queryCookieSwitchStatus(ICallback<CookieResult> callback);
    void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> callback);
    boolean checkProtocolVersion();
    /**
     * Returns an int directly; Rocket does not expose it.
     */
    int isAnomalous(Activity activity);
    /**
     * createAccountCode and queryAccountCode need no Activity, while the password change and the
     * login take one.
     */
    void createAccountCode(String password, ICallback<AccountCodeResult> callback);
    void queryAccountCode(ICallback<AccountCodeResult> callback);
    void modifyAccountPassword(Activity activity, String oldPassword, String newPassword,
            ICallback<AccountCodeResult> callback);
    /**
     * Rocket passes its accountCode argument as name.
     */
    void accountCodeLogin(Activity activity, String name, String password,
            IAccountCallback<UserInfoResult> callback);
    /**
     * The result type is GSDKError itself, delivered through ICallback.
     */
    void emailSendCode(Activity activity, String email, int type, ICallback<GSDKError> callback);
    void emailBindNoUI(Activity activity, String email, String password,
            IAccountCallback<UserInfoResult> callback);
}
