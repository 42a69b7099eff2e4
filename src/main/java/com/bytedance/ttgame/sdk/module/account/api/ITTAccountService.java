/*
 * Extends IModuleApi, so it can be looked up through ModuleManager like other module services.
 * Almost every operation answers asynchronously through an ICallback or a dedicated callback
 * interface rather than a return value; only state queries such as isLogin, getUserInfo,
 * isAutoLogin, isFirstLogin and queryAgeGateStatus, plus openUserCenter, return directly.
 * Operations come as panel flows that take a Context and UI-less flows that take an Activity, a
 * Context or nothing.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * The account layer below the channel: login panels and UI-less logins, binding, history accounts, succession and account codes, age gate and friend chain.
 */
public interface ITTAccountService extends IModuleApi {
    /**
     * Takes the platform settings a TTAccountConfig.Builder produced.
     */
    void init(TTAccountConfig accountConfig);

    void openLoginPanel(Context activity, ICallback<TTUserInfoResult> listener);

    boolean isLogin();

    TTUserInfo getUserInfo();

    void openSwitchAccountPanel(Context activity, ICallback<TTUserInfoResult> listener);

    void registerLoginCallback(ILoginStatusListener listener);

    void openVisitorBindPanel(Context activity, ICallback<TTUserInfoResult> listener);

    void loginWithoutUI(Activity activity, int loginWay, ICallback<TTUserInfoResult> listener);

    void createVisitor(Activity activity, ICallback<TTUserInfoResult> listener);

    /**
     * History accounts come back as database UserInfoData records, the same type
     * deleteHistoryAccount and switchAccountWithoutUI take.
     */
    void getHistoryAccounts(ICallback<List<UserInfoData>> listener);

    void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> listener);

    void switchAccountWithoutUI(UserInfoData userInfoData, ICallback<TTUserInfoResult> listener);

    boolean isAutoLogin();

    void autoLoginWithoutUI(ICallback<TTUserInfoResult> listener);

    void authBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> listener);

    void unBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> listener);

    void createSuccessionCode(String password, ICallback<TTSuccessionCodeResult> listener);

    /**
     * A succession code is created from a password and given back later, with its id, as a
     * TTSuccessionCodeInfo to log in.
     */
    void loginNoUIWithSuccessionCode(Activity context, TTSuccessionCodeInfo ttSuccessionCodeInfo, ICallback<TTUserInfoResult> listener);

    void forceRebindWithoutUI(Context context, int forceRebindType, int forceRebind, ICallback<TTUserInfoResult> listener);

    void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback);

    void changeSuccessionCode(Activity context, String oldCode, ICallback<TTSuccessionCodeResult> callback);

    void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> listener);

    int openUserCenter(Context context, ICallback<TTUserInfoResult> callback);

    void lastAccountLogin(ICallback<TTUserInfoResult> loginCallback);

    void realNameVerify(Context context, int verifyType, ICallback<TTUserInfoResult> callback);

    void connectAccount(Activity activity, int authType, ICallback<TTUserInfoResult> callback);

    boolean isFirstLogin();

    void setupFacebookAutoEnabled(boolean enable);

    /**
     * Both friend-chain calls take a platform id; showFriendChainInfo can also ask for a channel
     * ticket.
     */
    void hasOpenFriendChainPermission(int platformId, ICallback<ChainPermissionResponse> callback);

    void showFriendChainInfo(int platformId, boolean needChannelTicket, ICallback<FriendChainInfoResponse> callback);

    boolean queryAgeGateStatus();

    void modifyAgeGateStatus(boolean year);

    /**
     * judgeAgeGate reports the detailed query values, while ageGate takes an activity and reports
     * only pass or fail.
     */
    void judgeAgeGate(IAccountAgeGateCallback callback);

    void ageGate(Activity activity, IAgeGateCallback callback);

    void releaseGuest(ICallback<ReleaseGuestResult> callback);

    /**
     * Account codes follow the same pattern as succession codes: create with a password, query,
     * change the password, then log in with code and password.
     */
    void createAccountCode(String accountPassword, ICallback<TTAccountCodeResult> callback);

    void queryAccountCode(ICallback<TTAccountCodeResult> callback);

    void modifyAccountPassword(Activity context, String originPassword, String newPassword, ICallback<TTAccountCodeResult> callback);

    void accountCodeLogin(Activity activity, String accountCode, String accountPassword, ICallback<TTUserInfoResult> callback);
}
