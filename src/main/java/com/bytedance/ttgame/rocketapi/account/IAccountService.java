/*
 * Declares the account module's API as an IModuleApi. Most calls answer asynchronously through a
 * callback type that fits the call: IAccountCallback or ISwitchCallback for logins, ICallback for
 * code, cookie and friend chain calls, IPayCallback for pay and goods, IMinorsCallback for minors
 * limits. A few answer synchronously by return value: getSdkOpenId, isLogin, isCanAutoLoginNoUI,
 * queryAgeGateStatus, fetchBsdkUserInfoContext and getLatestUserInfoSync.
 */
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.List;

/**
 * The account service: login, binding, history accounts, age gate, minors limit and the pay calls the channel forwards.
 */
public interface IAccountService extends IModuleApi {
    void init(Context app);

    String getSdkOpenId(Context app);

    void login(Activity context, IAccountCallback<UserInfoResult> callback);

    void logout(Context context, IAccountCallback<UserInfoResult> callback);

    /**
     * Returns an int as well as answering through the callback, so the caller gets an immediate
     * value before the asynchronous result.
     */
    int bindUser(Activity context, IAccountCallback<UserInfoResult> callback);

    boolean isLogin();

    /**
     * Takes ISwitchCallback, so besides success and failure the caller can also be told of the
     * logout through onLogout.
     */
    void switchLogin(Activity context, ISwitchCallback<UserInfoResult> callback);

    void pay(Activity activity, RocketPayInfo rocketPayInfo, IPayCallback<RocketPayResult> payResultICallback);

    void queryGoods(Context context, QueryGoodsParams queryGoodsParams, IPayCallback<RocketGoods> callback);

    void loginNoUI(Activity context, int loginType, IAccountCallback<UserInfoResult> callback);

    void createVisitor(Activity context, IAccountCallback<UserInfoResult> callback);

    /**
     * Answers with ExtraData entries whose long getUserId is the id that deleteHistoryAccount and
     * switchAccountNoUI take.
     */
    void getHistoryAccount(IAccountCallback<List<ExtraData>> callback);

    void deleteHistoryAccount(long userId, IAccountCallback<Boolean> callback);

    void switchAccountNoUI(long userId, ISwitchCallback<UserInfoResult> callback);

    /**
     * Answers synchronously and needs no Activity, as does autoLoginNoUI below it.
     */
    boolean isCanAutoLoginNoUI();

    void autoLoginNoUI(IAccountCallback<UserInfoResult> callback);

    void initAfterDidReady(Context app, String did);

    /**
     * Its result type adds sdkOpenId to UserInfoResult.
     */
    void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> callback);

    void authBindNoUI(Activity context, int type, IAccountCallback<UserInfoResult> callback);

    void lastAccountLogin(IAccountCallback<UserInfoResult> callback);

    void connectAccount(Activity activity, int authType, IAccountCallback<UserInfoResult> callback);

    void unBindNoUI(Activity context, int type, IAccountCallback<UserInfoResult> callback);

    /**
     * createSuccessionCode and changeSuccessionCode take the code string and querySuccessionCode
     * takes none; all answer with SuccessionCodeResult, whose data is the SuccessionCodeInfo that
     * loginNoUIWithSuccessionCode accepts.
     */
    void createSuccessionCode(String successionCode, IAccountCallback<SuccessionCodeResult> callback);

    void loginNoUIWithSuccessionCode(Activity activity, SuccessionCodeInfo successionCodeInfo, IAccountCallback<UserInfoResult> callback);

    void querySuccessionCode(IAccountCallback<SuccessionCodeResult> callback);

    void changeSuccessionCode(Activity activity, String successionCode, IAccountCallback<SuccessionCodeResult> callback);

    void forceRebindNoUI(Activity context, int type, int force, IAccountCallback<UserInfoResult> callback);

    void initOnHomeActivity(Context activity);

    void setupFacebookAutoEnabled(boolean autoEnabled);

    void verifyActivationCodeWithoutUI(String code, IAccountCallback<UserInfoResult> callback);

    void querySdkOpenIdWithUserId(long userId, QuerySdkOpenIdCallback callback);

    /**
     * Asynchronous twin of getLatestUserInfoSync; both deliver the same LatestUserInfo type.
     */
    void getLatestUserInfo(Activity activity, ILoginInfoCallback callback);

    /**
     * queryAgeGateStatus reads and modifyAgeGateStatus writes a boolean synchronously, while
     * judgeAgeGate answers with AgeGateResult and ageGate with a plain boolean through
     * IAgeGateCallback.
     */
    boolean queryAgeGateStatus();

    void modifyAgeGateStatus(boolean status);

    void judgeAgeGate(IAccountCallback<AgeGateResult> callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    void hasOpenFriendChainPermission(int platFormId, ICallback<ChainPermissionResult> iCallback);

    void showFriendChainInfo(int platFormId, boolean needRoleInfo, ICallback<FriendChainInfoResult> iCallback);

    /**
     * The V2 variants drop serverId; all four minors calls answer with a data string through
     * IMinorsCallback.
     */
    void setMinorLimit(String country, String serverId, String content, IMinorsCallback callback);

    void getMinorLimit(String country, String serverId, IMinorsCallback callback);

    void setV2MinorLimit(String country, String content, IMinorsCallback callback);

    void getV2MinorLimit(String country, IMinorsCallback callback);

    /**
     * Answers through IQueryProductsCallback, not IPayCallback, with RocketProductInfo entries.
     */
    void queryProducts(List<String> productIds, IQueryProductsCallback callback);

    void registerExtraPayCallback(IPayCallback<RocketPayResult> payResultICallback);

    void receiveRewards(Context context, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);

    BsdkUserInfoContext fetchBsdkUserInfoContext();

    LatestUserInfo getLatestUserInfoSync();

    void releaseGuest(ICallback<ReleaseResult> iCallback);

    void queryCookieSwitchStatus(ICallback<CookieResult> result);

    void modifyCookieSwitchStatus(boolean status, ICallback<CookieResult> result);

    /**
     * Takes only the password; the code comes back in AccountCodeResult, and accountCodeLogin then
     * needs both.
     */
    void createAccountCode(String accountPassword, ICallback<AccountCodeResult> callback);

    void queryAccountCode(ICallback<AccountCodeResult> callback);

    void modifyAccountPassword(Activity activity, String oldAccountPassword, String newAccountPassword, ICallback<AccountCodeResult> callback);

    void accountCodeLogin(Activity activity, String accountCode, String accountPassword, IAccountCallback<UserInfoResult> callback);

    void emailSendCode(Activity activity, String email, int type, ICallback<GSDKError> callback);

    void emailBindNoUI(Activity activity, String email, String password, IAccountCallback<UserInfoResult> callback);
}
