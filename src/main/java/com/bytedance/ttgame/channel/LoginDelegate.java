/*
 * Adapts the account service's login, bind, history-account, succession-code, age-gate and
 * account-code operations into callbacks that carry public result types. Most login entry points
 * stamp mStartTime, call an ITTAccountService method, log the channel step's duration, and on
 * success hand the result to loginVerify, which builds an extras map and VerifyLoginParams for
 * AccountLoader.verifyLogin. Bind-style operations go through fetchUserInfoResult instead, which
 * reads the stored fusion user record on one executor and reports on another. Shared state is
 * mStartTime, the poor-network pair weakNetTTUserInfo and isChannelSuccessInPoorNetwork, and the
 * activation-code fields that loginVerify saves when it has no activity and
 * verifyActivationCodeWithoutUI reads later.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.channel.account.AccountLoader;
import com.bytedance.ttgame.channel.account.FusionUserInfoDataManager;
import com.bytedance.ttgame.channel.account.MonitorRbiUtils;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams;
import com.bytedance.ttgame.channel.activationcode.ui.ActivationCodeActivity;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTBindInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.google.gson.Gson;

import app.obladex.LoginReporter;
import app.obladex.Logger;
import app.obladex.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * One instance carries state between calls: the timing field, the poor-network cache and flag, and
 * the saved activation-code inputs. Because these are plain instance fields, overlapping flows on
 * the same instance read and overwrite the same values.
 */
public class LoginDelegate {
    
    /**
     * User info from the poor-network auto-login channel step. The verification failure handler in
     * autoLoginWithPoorNetwork uses it for the local fallback when the code is -3000. Every
     * terminal path of that flow sets it back to null.
     */
    private TTUserInfo weakNetTTUserInfo = null;
    
    /**
     * Activation-code request map that AccountLoader passes to the verify hook when loginVerify
     * has no activity. verifyActivationCodeWithoutUI adds the entered code to it.
     */
    private Map<String, Object> paramMap = null;
    
    /**
     * VerifyLoginParams saved together with paramMap by the verify hook.
     * verifyActivationCodeWithoutUI reuses it and replaces it with an empty instance if it is
     * null.
     */
    private VerifyLoginParams params = null;
    
    /**
     * Extras map of the last loginVerify call that ended in the no-activity hook branch. Passing
     * it to a new AccountLoader lets the later activation-code verification carry the same user
     * fields.
     */
    private HashMap<String, Object> extraData = null;
    
    /**
     * Set by each openActivationCodePanel call, replacing the previous callback. It is read only
     * through getOpenActivateCodePanelCallback.
     */
    private ICallback<SdkUserInfo> openActivateCodePanelCallback = null;
    
    /**
     * The success path casts context to Activity, so callers must pass an Activity. Success logs
     * the channel duration and runs loginVerify with isNewLogin true. Failure logs only when data
     * is present and always reports through getErrorResult.
     */
    public void login(Context context, IAccountCallback<UserInfoResult> callback) {
        // Stamped before the panel opens, so the logged duration includes all the time the user
        // spends in the panel.
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .openLoginPanel(context, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                        loginVerify((Activity) context, data, callback, true);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        // A null failure result skips the channel-fail event, but the caller still
                        // gets getErrorResult(null): code -1 with message "fail".
                        if (data != null) {
                            long duration = SystemClock.uptimeMillis() - mStartTime;
                            AppLogEventUtils.loginChannelFail(data.code, data.message, duration);
                        }
                        callback.onFailed(getErrorResult(data));
                    }
                });
        // Runs as soon as openLoginPanel returns and does not depend on the panel's outcome.
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("login");
    }
    
    /**
     * Only assembles the channel_id extra. AccountLoader.logout performs the logout and reports to
     * the callback.
     */
    public void logout(Context context, IAccountCallback<UserInfoResult> callback) {
        AccountLoader accountLoader = new AccountLoader();
        HashMap<String, Object> extraData = new HashMap<>();
        // When no SDK config is available, the literal "bsdkintl" is used. loginVerify and
        // fetchUserInfoResult use the same fallback.
        extraData.put("channel_id",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                ? ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig()
                        .getChannelOp()
                : "bsdkintl");
        accountLoader.logout(context, extraData, callback);
    }
    
    /**
     * The return value is always 0 whatever the outcome; the real result arrives through the
     * callback. Success goes through fetchUserInfoResult, so the caller receives data merged with
     * the stored fusion record.
     */
    public int bindUser(Context context, IAccountCallback<UserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .openVisitorBindPanel(context, new ICallback<TTUserInfoResult>() {
            
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                fetchUserInfoResult(data, callback);
            }
            
            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                // A bind failure that carries a nonzero bind type gets adaptBindResult, which
                // exposes bind status and type. Any other failure gets the generic getErrorResult
                // shape. For example, data with bindType 2 and bindStatus 1 yields an ExtraData
                // holding those two values plus the code and message.
                if (data == null || data.data == null || data.data.getBindType() == 0) {
                    callback.onFailed(getErrorResult(data));
                }
                else {
                    callback.onFailed(adaptBindResult(data));
                }
            }
        });
        return 0;
    }
    
    /**
     * Unlike getErrorResult, this copies only code, message, bind status and bind type. The
     * conflict user id, user type and user id stay unset, and detailErrorInfo is not copied.
     */
    private UserInfoResult adaptBindResult(TTUserInfoResult data) {
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.code = data.code;
        userInfoResult.message = data.message;
        UserInfo userInfoResultData = new UserInfo();
        ExtraData extraData = new ExtraData();
        if (data.data != null) {
            extraData.setBindStatus(data.data.getBindStatus());
            extraData.setBindType(data.data.getBindType());
        }
        userInfoResultData.setExtraData(extraData);
        userInfoResult.data = userInfoResultData;
        return userInfoResult;
    }
    
    /**
     * Merges the service's TT user info with the first stored fusion record for the same user id.
     * The database read runs on the executor obtained with index 0, and every outcome is delivered
     * through the executor obtained with index 3. Failures report getErrorResult(null), i.e. code
     * -1 "fail".
     */
    public void fetchUserInfoResult(TTUserInfoResult ttUserInfoResult,
            IAccountCallback<UserInfoResult> callback) {
        Logger.d("gsdk_bind", "fetchUserInfoResult()");
        // This guard runs on the caller's thread, so in this case the failure callback fires
        // synchronously, before any executor is involved.
        if (ttUserInfoResult == null || ttUserInfoResult.data == null) {
            Logger.d("gsdk_bind", "fetchUserInfoResult -> callback failed, ttUserInfoResult is"
                    + " null or ttUserInfoResult.data is null, ttUserInfoResult:%s",
                    ttUserInfoResult);
            callback.onFailed(getErrorResult(null));
            return;
        }
        // Both executors are looked up up front. The background task captures mainExecutor so it
        // can post its result back.
        ExecutorService executor =
                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getExecutor(0);
        final ExecutorService mainExecutor =
                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getExecutor(3);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                IDatabaseService dbService =
                        ModuleManager.INSTANCE.getService(IDatabaseService.class);
                // A missing database service, a missing DAO and an empty lookup all end the same
                // way: a generic failure posted through mainExecutor, followed by return.
                if (dbService == null) {
                    Logger.d("gsdk_bind", "fetchUserInfoResult -> callback failed, dbService "
                            + "is null");
                    mainExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(getErrorResult(null));
                        }
                    });
                    return;
                }
                FusionUserInfoDao fusionUserInfoDao = dbService.getFusionUserInfoDao();
                if (fusionUserInfoDao == null) {
                    Logger.d("gsdk_bind", "fetchUserInfoResult -> callback failed, "
                            + "fusionUserInfoDao is null");
                    mainExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(getErrorResult(null));
                        }
                    });
                    return;
                }
                // Records are keyed by the user id rendered as a decimal string, e.g. 12345L
                // becomes "12345".
                List<FusionUserInfoData> fusionUserInfoList =
                        fusionUserInfoDao.getFusionUserInfo(String.valueOf(ttUserInfoResult.data.getUserId()));
                if (fusionUserInfoList == null || fusionUserInfoList.isEmpty()) {
                    Logger.d("gsdk_bind", "fetchUserInfoResult -> callback failed, "
                            + "fusionUserInfoList is null or empty, fusionUserInfoList:%s",
                            fusionUserInfoList);
                    mainExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(getErrorResult(null));
                        }
                    });
                    return;
                }
                // Only the first matching record is used; any later rows for the same user id are
                // ignored.
                FusionUserInfoData fusionUserInfoData =
                        fusionUserInfoList.get(0);
                final UserInfoResult userInfoResult = new UserInfoResult();
                // Code 0 and message "success" are fixed here. The TT result's own code and
                // message are not carried over.
                userInfoResult.code = 0;
                userInfoResult.message = "success";
                UserInfo userInfoResultData = new UserInfo();
                ExtraData extraData = new ExtraData();
                // A user counts as a guest exactly when userType is 1. The raw userType is also
                // stored, so callers can see other values.
                extraData.setGuest(ttUserInfoResult.data.getUserType() == 1);
                extraData.setUserType(ttUserInfoResult.data.getUserType());
                extraData.setVerified(ttUserInfoResult.data.isVerified());
                // The cloud value is cast to Integer, so the stored "identity_type" must be an
                // Integer or null.
                extraData.setIdentityType(
                        (Integer) ModuleManager.INSTANCE.getService(ICloudService.class)
                                .fetchValue("identity_type"));
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig() != null) {
                    extraData.setChannel(
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getSdkConfig().channel);
                }
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext() != null) {
                    // The guest-entrance preference defaults to true when it has never been
                    // written. It is read only when an app context exists; otherwise the field
                    // keeps its ExtraData default.
                    extraData.setGuestEntrance(
                            SpUtil.getSharedPreferences("is_guest_entrance",
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                            .getAppContext(), true));
                }
                extraData.setUserId(ttUserInfoResult.data.getUserId());
                extraData.setNickname(ttUserInfoResult.data.getNickname());
                extraData.setAvatarUrl(ttUserInfoResult.data.getAvatarUrl());
                extraData.setToken(ttUserInfoResult.data.getToken());
                extraData.setBound(ttUserInfoResult.data.isBound());
                extraData.setLoginTime(ttUserInfoResult.data.getLoginTime());
                extraData.setHasPwd(ttUserInfoResult.data.isHasPwd());
                extraData.setMobile(ttUserInfoResult.data.getMobile());
                extraData.setBindType(ttUserInfoResult.data.getBindType());
                extraData.setBindStatus(ttUserInfoResult.data.getBindStatus());
                // Each TT bind entry is converted one by one. A null entry in the source list
                // becomes a null element here, because changeTTBindInfo2ExtraBindInfo returns null
                // for null input.
                if (ttUserInfoResult.data.getConnect_infos() != null) {
                    List<ExtraBindData> bindInfo = new ArrayList<>();
                    for (int i = 0; i < ttUserInfoResult.data.getConnect_infos().size(); i++) {
                        bindInfo.add(
                                changeTTBindInfo2ExtraBindInfo(ttUserInfoResult.data.getConnect_infos().get(i)));
                    }
                    extraData.setI18nBindData(bindInfo);
                }
                userInfoResultData.setExtraData(extraData);
                // Setting this after setExtraData still takes effect, because the same ExtraData
                // object is already attached to userInfoResultData.
                extraData.setChannelId(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getSdkConfig()
                        .getChannelOp() : "bsdkintl");
                // The result token comes from the stored fusion record's access token, not from
                // the TT user info token. The TT token is kept separately in ExtraData.
                userInfoResultData.setToken(fusionUserInfoData.accessToken);
                userInfoResult.data = userInfoResultData;
                Logger.d("gsdk_bind", "fetchUserInfoResult -> callback success, userInfoResult:%s", userInfoResult);
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(userInfoResult);
                    }
                });
            }
        });
    }
    
    /**
     * Login state is derived only from whether the SDK config service holds a non-empty unique id.
     * The account service's own isLogin is not consulted.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
    }
    
    /**
     * Shared start timestamp. Each login entry point overwrites it, and every duration is measured
     * from the most recent write.
     */
    private long mStartTime;
    
    /**
     * loginVerify needs an IAccountCallback, so the ISwitchCallback is wrapped in an adapter that
     * forwards to it and tolerates a null callback.
     */
    public void switchLogin(Context context, ISwitchCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ITTAccountService ttAccountService =
                ModuleManager.INSTANCE.getService(ITTAccountService.class);
        IAccountCallback<UserInfoResult> accountCallback = new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
            
            @Override
            public void onFailed(@Nullable UserInfoResult data) {
                if (callback != null) {
                    callback.onFailed(data);
                }
            }
        };
        ttAccountService.openSwitchAccountPanel(context, new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                // Like login, this casts context to Activity, so a non-Activity context cannot
                // reach verification.
                loginVerify((Activity) context, data, accountCallback, true);
            }
            
            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                // With a null callback, even the channel-fail event is skipped; the failure is
                // dropped silently.
                if (callback != null) {
                    if (data != null) {
                        long duration = SystemClock.uptimeMillis() - mStartTime;
                        AppLogEventUtils.loginChannelFail(data.code, data.message, duration);
                    }
                    callback.onFailed(getErrorResult(data));
                }
            }
        });
    }
    
    /**
     * Convenience overload for the non-password path; every caller in this class goes through it
     * with isNewLogin true.
     */
    private void loginVerify(Activity context, TTUserInfoResult data,
            IAccountCallback<UserInfoResult> callback, boolean isNewLogin) {
        loginVerify(context, data, callback, false, isNewLogin);
    }
    
    /**
     * Turns the channel result into an AccountLoader verification. The TT user fields go into an
     * extras map for the loader, and user id and token go into VerifyLoginParams as a JSON string.
     * A hook is registered that AccountLoader calls when an activation code is needed. Null data
     * or data.data fails immediately with code -1.
     */
    private void loginVerify(Activity context, TTUserInfoResult data,
            IAccountCallback<UserInfoResult> callback, boolean isPwd, boolean isNewLogin) {
        if (data == null || data.data == null) {
            callback.onFailed(getErrorResult(null));
            return;
        }
        // This local map shadows the extraData field. The hook below copies this local map, not
        // the field, into the field.
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("userId", data.data.getUserId());
        extraData.put("nickName", data.data.getNickname());
        extraData.put("avatarUrl", data.data.getAvatarUrl());
        extraData.put("token", data.data.getToken());
        extraData.put("userType", data.data.getUserType());
        extraData.put("isBound", data.data.isBound());
        extraData.put("loginTime", data.data.getLoginTime());
        // hasPwd is read as a field here, whereas fetchUserInfoResult calls isHasPwd().
        extraData.put("hasPwd", data.data.hasPwd);
        extraData.put("mobile", data.data.getMobile());
        extraData.put("bindType", data.data.getBindType());
        extraData.put("bindStatus", data.data.getBindStatus());
        // accountCode is passed to the loader only on this path; fetchUserInfoResult does not copy
        // it.
        extraData.put("accountCode", data.data.accountCode);
        // Bind infos are added under "i18n_bind_infos" only when the TT data has a connect-info
        // list, so an absent list leaves the key out of the map entirely.
        if (data.data.getConnect_infos() != null) {
            List<ExtraBindData> bindInfo = new ArrayList<>();
            for (int i = 0; i < data.data.getConnect_infos().size(); i++) {
                bindInfo.add(changeTTBindInfo2ExtraBindInfo(data.data.getConnect_infos().get(i)));
            }
            extraData.put("i18n_bind_infos", bindInfo);
        }
        
        AccountLoader accountLoader = new AccountLoader(extraData);
        VerifyLoginParams params = new VerifyLoginParams();
        params.setChannelId(ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class)
                .getSdkConfig().getChannelOp() : "bsdkintl");
        params.setUserType(data.data.getUserType());
        params.setUserId(data.data.getUserId());
        JSONObject jsonObject = new JSONObject();
        try {
            // user_id is written as a string, so 12345L becomes "12345" in the payload, e.g.
            // {"user_id":"12345","token":"..."}.
            jsonObject.put("user_id", String.valueOf(data.data.getUserId()));
            jsonObject.put("token", data.data.getToken());
            params.setData(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The quote flag is set only in the i18n flavor and only when the configured login way is
        // exactly "quote".
        if (FlavorUtilKt.isI18nFlavor()) {
            if ("quote".equals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay())) {
                params.setQuote(true);
            }
        }
        // The anonymous hook is AccountLoader's way to ask for activation-code input. Returning
        // true means the panel was opened and its result will come through iChannelCallback;
        // returning false means no panel was shown.
        accountLoader.verifyLogin(context, params, callback, isPwd,
                new AccountLoader.OpenVerfiyActivationCodeView() {
                    @Override
                    public boolean open(Activity activity, Map<String, Object> params,
                            VerifyLoginParams verifyLoginParams,
                            IChannelCallback<String> iChannelCallback) {
                        if (activity == null) {
                            activity = null;
                        }
                        // Only login and switchLogin pass a real Activity. Every other entry point
                        // passes null, so for them this branch is never taken and the state-saving
                        // path below always runs.
                        if (activity != null) {
                            openActivationCodePanel(activity, params, new ICallback<SdkUserInfo>() {
                                @Override
                                public void onSuccess(@Nullable SdkUserInfo data) {
                                    // The panel result is serialized with Gson before it goes back
                                    // to the loader. Success is code 0 and failure is -1, and both
                                    // carry the JSON of the SdkUserInfo, which may be "null".
                                    iChannelCallback.onResult(0, new Gson().toJson(data));
                                }
                                
                                @Override
                                public void onFailed(@Nullable SdkUserInfo data) {
                                    iChannelCallback.onResult(-1, new Gson().toJson(data));
                                }
                            });
                            return true;
                        }
                        // No activity to show the panel: keep the state for verifyActivationCodeWithoutUI
                        LoginDelegate.this.paramMap = params;
                        LoginDelegate.this.params = verifyLoginParams;
                        // Captures this call's local extras map. A later
                        // verifyActivationCodeWithoutUI can then rebuild an AccountLoader with the
                        // same user fields as the verification that asked for the code.
                        LoginDelegate.this.extraData = extraData;
                        return false;
                    }
                }, isNewLogin);
    }
    
    /**
     * Stores the callback first, so it is in place before the activity starts. The parameter map
     * is passed as a single JSON string extra named "params".
     */
    private void openActivationCodePanel(Context context, Map<String, Object> map,
            ICallback<SdkUserInfo> callback) {
        this.openActivateCodePanelCallback = callback;
        Intent intent = new Intent(context, ActivationCodeActivity.class);
        intent.putExtra("params", new Gson().toJson(map));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. The only call here passes an Activity, so the flag is not added on that path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        
    }
    
    public ICallback<SdkUserInfo> getOpenActivateCodePanelCallback() {
        return openActivateCodePanelCallback;
    }
    
    /**
     * Builds the public failure shape. With data, it copies code and message and attaches an empty
     * ExtraData, filled with conflict user id, user type and user id when data.data exists.
     * Without data, it returns code -1 with message "fail" and no data object. For example, a TT
     * failure with code 1001 and data.data null yields code 1001, its message, and an empty
     * ExtraData.
     */
    private UserInfoResult getErrorResult(TTUserInfoResult data) {
        UserInfoResult result = new UserInfoResult();
        if (data != null) {
            result.message = data.message;
            result.code = data.code;
            result.data = new UserInfo();
            result.data.setExtraData(new ExtraData());
            if (data.data != null) {
                result.data.getExtraData().setConflictUserId(data.data.getConflictUserId());
                result.data.getExtraData().setUserType(data.data.getUserType());
                result.data.getExtraData().setUserId(data.data.getUserId());
            }
            // Detail error fields are copied only when the source errorCode is nonzero. A zero
            // code leaves the result's detail info untouched.
            if (data.detailErrorInfo != null && data.detailErrorInfo.errorCode != 0){
                result.detailErrorInfo.errorCode = data.detailErrorInfo.errorCode;
                result.detailErrorInfo.errorMsg = data.detailErrorInfo.errorMsg;
                result.detailErrorInfo.detailErrorCode = data.detailErrorInfo.detailErrorCode;
                result.detailErrorInfo.detailErrorMsg = data.detailErrorInfo.detailErrorMsg;
            }
        }
        else {
            result.message = "fail";
            result.code = -1;
        }
        return result;
    }
    
    /**
     * Passes null as the activity to loginVerify. If verification needs an activation code, no
     * panel opens; the inputs are saved for verifyActivationCodeWithoutUI instead.
     */
    public void loginWithoutUI(Activity context, int loginType,
            IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .loginWithoutUI(context, loginType, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                        loginVerify(null, data, callback, true);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            if (data != null) {
                                long duration = SystemClock.uptimeMillis() - mStartTime;
                                AppLogEventUtils.loginChannelFail(data.code, data.message,
                                        duration);
                            }
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
        // As in login, the security report runs right after the service call returns, independent
        // of the result.
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("login");
    }
    
    /**
     * Follows the same timing and verification path as loginWithoutUI, but sends no security
     * report afterwards.
     */
    public void createVisitor(Activity context, IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .createVisitor(context, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                        loginVerify(null, data, callback, true);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            if (data != null) {
                                long duration = SystemClock.uptimeMillis() - mStartTime;
                                AppLogEventUtils.loginChannelFail(data.code, data.message,
                                        duration);
                            }
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
    }
    
    /**
     * Pass-through; deleteHistoryAccount and switchAccount build on it to look up an entry by user
     * id.
     */
    public void getHistoryAccounts(final ICallback<List<UserInfoData>> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .getHistoryAccounts(callback);
    }
    
    /**
     * Looks up the history list and hands each matching entry to the service's delete, which
     * reports through the caller's callback.
     */
    public void deleteHistoryAccount(final long userId, final ICallback<Boolean> callback) {
        final ITTAccountService ttAccountService =
                ModuleManager.INSTANCE.getService(ITTAccountService.class);
        getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> data) {
                // With a null callback the lookup result is ignored entirely, so nothing is
                // deleted.
                if (callback == null) {
                    return;
                }
                // An empty or missing history reports false and also turns off auto-login.
                if (null == data || data.size() == 0) {
                    callback.onFailed(false);
                    SpUtil.setSharedPreferences("is_auto_login",
                            false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext());
                } else {
                    // Every non-null entry whose userId equals the argument is passed to the
                    // service's delete, each with the same callback, so duplicate entries mean
                    // more than one delete call.
                    for (int i = 0; i < data.size(); i++) {
                        if (null == data.get(i)) {
                            continue;
                        }
                        if (data.get(i).userId == userId) {
                            UserInfoData tempData = data.get(i);
                            ttAccountService.deleteHistoryAccount(tempData, callback);
                        }
                    }
                }
            }
            
            @Override
            public void onFailed(@Nullable List<UserInfoData> data) {
                callback.onFailed(false);
            }
        });
    }
    
    /**
     * The login type is set to "history" before the lookup starts, so it is already set even when
     * the lookup then fails.
     */
    public void switchAccount(final long userId, final IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .setLoginType("history");
        getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(@Nullable List<UserInfoData> data) {
                if (callback == null) {
                    return;
                }
                if (null == data || data.size() == 0) {
                    // An empty history, an unmatched id, and a lookup failure all report
                    // onFailed(null), with no error result object.
                    callback.onFailed(null);
                } else {
                    UserInfoData userInfoData = null;
                    // The first non-null entry with a matching user id wins; later duplicates are
                    // not considered.
                    for (int i = 0; i < data.size(); i++) {
                        if (null == data.get(i)) {
                            continue;
                        }
                        if (data.get(i).userId == userId) {
                            userInfoData = data.get(i);
                            break;
                        }
                    }
                    if (userInfoData != null) {
                        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                                .switchAccountWithoutUI(userInfoData,
                                        new ICallback<TTUserInfoResult>() {
                                            @Override
                                            public void onSuccess(@Nullable TTUserInfoResult data) {
                                                AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                                                // A successful switch goes through the same
                                                // loginVerify path as a fresh login, with a null
                                                // activity.
                                                loginVerify(null, data, callback, true);
                                            }
                                            
                                            @Override
                                            public void onFailed(@Nullable TTUserInfoResult data) {
                                                if (data != null) {
                                                    long duration =
                                                            SystemClock.uptimeMillis() - mStartTime;
                                                    AppLogEventUtils.loginChannelFail(data.code,
                                                            data.message, duration);
                                                }
                                                callback.onFailed(getErrorResult(data));
                                            }
                                        });
                    }
                    else {
                        callback.onFailed(null);
                    }
                }
            }
            
            @Override
            public void onFailed(@Nullable List<UserInfoData> data) {
                callback.onFailed(null);
            }
        });
    }
    
    /**
     * Pass-through to the account service; this class keeps no auto-login state of its own apart
     * from writing the is_auto_login preference.
     */
    public boolean isAutoLogin() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).isAutoLogin();
    }
    
    /**
     * The start time is stamped here, and the success branch logs the channel duration against it.
     */
    public void autoLoginWithoutUI(final IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .autoLoginWithoutUI(new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        // With a null callback, a channel success is neither logged nor verified,
                        // so the login result is discarded.
                        if (callback != null) {
                            AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                            loginVerify(null, data, callback, true);
                        }
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            if (data != null) {
                                long duration = SystemClock.uptimeMillis() - mStartTime;
                                AppLogEventUtils.loginChannelFail(data.code, data.message,
                                        duration);
                            }
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
    }
    
    /**
     * True while the poor-network flow has a channel success but verification has not yet
     * finished. It chooses between the loginFail and loginChannelFail events, and it stops
     * gameLoginSuccess from logging channel success a second time. Every terminal path resets it
     * to false.
     */
    private boolean isChannelSuccessInPoorNetwork;
    
    /**
     * Runs in two stages. The account service's poor-network auto-login produces a TT user, which
     * loginVerify then checks. If either stage ends with code -3000 while a TT user is cached, the
     * stored fusion record for that user is loaded and reported as success instead of the failure.
     */
    public void autoLoginWithPoorNetwork(final Activity activity,
            final IAccountCallback<PeerNetworkUserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        // Adapter that receives the verification outcome, or the channel failure rewritten by
        // getErrorResult. It converts results into PeerNetworkUserInfoResult for the caller.
        final IAccountCallback<UserInfoResult> callbackResult =
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult data) {
                        weakNetTTUserInfo = null;
                        // A verified success is reported with an empty string as the first
                        // argument, while the local fallback passes the current unique id.
                        callback.onSuccess(PeerNetworkUserInfoManager.invertToPeerNetworkInfo("", data));
                        SpUtil.setSharedPreferences("is_auto_login",
                                true,
                                ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                        .getAppContext());
                        isChannelSuccessInPoorNetwork = false;
                    }
                    
                    @Override
                    public void onFailed(@Nullable final UserInfoResult exception) {
                        // -3000 with a cached user: fall back to the locally stored fusion user info
                        if (exception != null && exception.code == -3000 &&
                                weakNetTTUserInfo != null) {
                            // The user id is turned into a string by concatenation, so 12345L
                            // becomes "12345", the same key format fetchUserInfoResult uses.
                            FusionUserInfoDataManager.loadFusionUserInfoFromDb(weakNetTTUserInfo.getUserId() + "", new ICallback<FusionUserInfoData>() {
                                @Override
                                public void onSuccess(@Nullable FusionUserInfoData data) {
                                    final UserInfoResult userInfoResult =
                                            FusionUserInfoDataManager.successFromLoadLocalData(data, weakNetTTUserInfo);
                                    // The cached TT user is given to AccountManager before
                                    // gameLoginSuccess runs, because gameLoginSuccess reads it
                                    // back from AccountManager to set the SDK user id.
                                    AccountManager.getInstance().setTTUserInfo(weakNetTTUserInfo);
                                    weakNetTTUserInfo = null;
                                    // The callback is moved onto the UI thread only when the
                                    // current thread is not the main looper and the activity is
                                    // present and not finishing. In every other case it is called
                                    // on the current thread.
                                    if (Looper.getMainLooper() != Looper.myLooper() && activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onSuccess(PeerNetworkUserInfoManager.invertToPeerNetworkInfo(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), userInfoResult));
                                            }
                                        });
                                    } else {
                                        callback.onSuccess(PeerNetworkUserInfoManager.invertToPeerNetworkInfo(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), userInfoResult));
                                    }
                                    SpUtil.setSharedPreferences("is_auto_login",
                                            true,
                                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                                    .getAppContext());
                                    // Only this fallback path calls gameLoginSuccess. It measures
                                    // from mStartTime and sends the login events the verified path
                                    // leaves to AccountLoader.
                                    gameLoginSuccess(userInfoResult, mStartTime);
                                }
                                
                                @Override
                                public void onFailed(@Nullable FusionUserInfoData data) {
                                    // When the local record cannot be loaded, the original -3000
                                    // failure is reported unchanged, using the same thread rule as
                                    // the success branch.
                                    if (Looper.getMainLooper() != Looper.myLooper() && activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailed(PeerNetworkUserInfoManager.invertToPeerNetworkInfo("", exception));
                                            }
                                        });
                                    } else {
                                        callback.onFailed(PeerNetworkUserInfoManager.invertToPeerNetworkInfo("", exception));
                                    }
                                    if (exception != null) {
                                        long duration = SystemClock.uptimeMillis() - mStartTime;
                                        // If the channel step had succeeded, this failure belongs
                                        // to the game login, so loginFail is logged. Otherwise it
                                        // is logged as a channel failure.
                                        if (isChannelSuccessInPoorNetwork) {
                                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), exception.code, exception.message, null);
                                        } else {
                                            AppLogEventUtils.loginChannelFail(exception.code, exception.message, duration);
                                        }
                                    }
                                    isChannelSuccessInPoorNetwork = false;
                                    SpUtil.setSharedPreferences("is_auto_login",
                                            false,
                                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                                    .getAppContext());
                                    weakNetTTUserInfo = null;
                                    // Clears the SDK user info, the AccountManager user, and
                                    // refreshes the app-log headers, so no partial login state is
                                    // left behind.
                                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
                                    AccountManager.getInstance().setTTUserInfo(null);
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                                }
                            });
                        } else {
                            // Any failure other than code -3000 with a cached user ends here: the
                            // cache is dropped, a channel failure is logged and reported as an
                            // "auto" login failure, and login state is cleared as in the
                            // fallback's failure path.
                            weakNetTTUserInfo = null;
                            if (exception != null) {
                                long duration = SystemClock.uptimeMillis() - mStartTime;
                                AppLogEventUtils.loginChannelFail(exception.code, exception.message, duration);
                                LoginReporter.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", exception.code, exception.message, "", null, "auto");
                            }
                            // The callback is null-checked only on this branch; the other branches
                            // call it directly.
                            if (callback != null) {
                                callback.onFailed(PeerNetworkUserInfoManager.invertToPeerNetworkInfo("", exception));
                            }
                            isChannelSuccessInPoorNetwork = false;
                            SpUtil.setSharedPreferences("is_auto_login",
                                    false,
                                    ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                            .getAppContext());
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
                            AccountManager.getInstance().setTTUserInfo(null);
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                        }
                    }
                };
        
        // The start time is stamped again just before the service call, so durations measure from
        // the call itself rather than from building the adapter.
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .autoLoginWithPoorNetwork(new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                        isChannelSuccessInPoorNetwork = true;
                        // data.data is cached even if it is null, whenever data is present; the
                        // -3000 fallback checks the cache for null before using it.
                        if (data != null) {
                            weakNetTTUserInfo = data.data;
                        }
                        if (callbackResult != null) {
                            // callbackResult is a local that was just assigned, so this check
                            // always passes.
                            loginVerify(null, data, callbackResult, true);
                        }
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        UserInfoResult userInfoResult = getErrorResult(data);
                        // A channel failure with code -3000 and user data caches that user.
                        // callbackResult.onFailed then sees the same code and takes the local
                        // fallback.
                        if (data != null && data.code == -3000 && data.data != null) {
                            weakNetTTUserInfo = data.data;
                        }
                        callbackResult.onFailed(userInfoResult);
                        // The flag is reset only after callbackResult has been handed the failure.
                        isChannelSuccessInPoorNetwork = false;
                    }
                });
    }
    
    /**
     * On success the account service's result is merged with the stored fusion record through
     * fetchUserInfoResult, the same path bindUser uses.
     */
    public void authBind(Context context, int accountType,
            final IAccountCallback<UserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .authBindWithoutUI(context, accountType, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        fetchUserInfoResult(data, callback);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
    }
    
    /**
     * Shares the success and failure handling of authBind, so the caller receives the refreshed
     * merged user info after unbinding.
     */
    public void unBind(Context context, int accountType,
            final IAccountCallback<UserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .unBindWithoutUI(context, accountType, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        fetchUserInfoResult(data, callback);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
    }
    
    /**
     * A result without data is always turned into a failure, even when it arrives through
     * onSuccess. It then has code -1, the fixed message and a succession info of "-1","-1".
     */
    public void createSuccessionCode(String bindData,
            final IAccountCallback<SuccessionCodeResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .createSuccessionCode(bindData, new ICallback<TTSuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable TTSuccessionCodeResult data) {
                        if (callback == null || data == null || data.data == null) {
                            SuccessionCodeResult result = new SuccessionCodeResult();
                            result.code = -1;
                            result.message = "回调出错";
                            result.data = new SuccessionCodeInfo("-1","-1");
                            callback.onFailed(result);
                        } else {
                            SuccessionCodeResult result = new SuccessionCodeResult();
                            result.code = data.code;
                            result.message = data.message;
                            // The service's code and message pass through unchanged, together with
                            // the succession id and code.
                            result.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                            callback.onSuccess(result);
                        }
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTSuccessionCodeResult data) {
                        // This failure branch uses the same fixed shape as the success guard above
                        // whenever data or data.data is missing.
                        if (callback == null || data == null || data.data == null) {
                            SuccessionCodeResult result = new SuccessionCodeResult();
                            result.code = -1;
                            result.message = "回调出错";
                            result.data = new SuccessionCodeInfo("-1","-1");
                            callback.onFailed(result);
                        } else {
                            SuccessionCodeResult result = new SuccessionCodeResult();
                            result.code = data.code;
                            result.message = data.message;
                            result.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                            callback.onFailed(result);
                        }
                    }
                });
    }
    
    /**
     * A null succession code is passed through as null rather than converted into an empty TT
     * object.
     */
    public void loginNoUIWithSuccessionCode(Activity context, SuccessionCodeInfo successionCode,
            final IAccountCallback<UserInfoResult> callback) {
        mStartTime = SystemClock.uptimeMillis();
        final ITTAccountService ttAccountService =
                ModuleManager.INSTANCE.getService(ITTAccountService.class);
        ttAccountService.loginNoUIWithSuccessionCode(context,
                successionCode == null ? null : new TTSuccessionCodeInfo(successionCode.succession_id, successionCode.succession_code),
                new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                        loginVerify(null, data, callback, true);
                    }

                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            if (data != null) {
                                long duration = SystemClock.uptimeMillis() - mStartTime;
                                AppLogEventUtils.loginChannelFail(data.code, data.message,
                                        duration);
                            }
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("login");
    }
    
    /**
     * A success without data is reported as a failure built by createSuccessionCodeResult(null).
     */
    public void querySuccessionCode(final IAccountCallback<SuccessionCodeResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .querySuccessionCode(new ICallback<TTSuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable TTSuccessionCodeResult data) {
                        if (data != null && data.data != null) {
                            SuccessionCodeResult result = createSuccessionCodeResult(data);
                            result.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                            callback.onSuccess(result);
                        } else {
                            SuccessionCodeResult result = createSuccessionCodeResult(null);
                            callback.onFailed(result);
                        }
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTSuccessionCodeResult data) {
                        // A failure with data keeps the service's code, message and succession
                        // info; a failure without data uses the fixed -1 shape.
                        if (data != null && data.data != null) {
                            SuccessionCodeResult result = createSuccessionCodeResult(data);
                            callback.onFailed(result);
                        } else {
                            SuccessionCodeResult result = createSuccessionCodeResult(null);
                            callback.onFailed(result);
                        }
                    }
                });
    }
    
    /**
     * Follows the same success and failure mapping as querySuccessionCode, with the activity and
     * new code passed straight to the service.
     */
    public void changeSuccessionCode(Activity activity, String code,
            final IAccountCallback<SuccessionCodeResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .changeSuccessionCode(activity, code,
                        new ICallback<TTSuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable TTSuccessionCodeResult data) {
                        if (data != null && data.data != null) {
                            SuccessionCodeResult result = createSuccessionCodeResult(data);
                            result.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
                            callback.onSuccess(result);
                        } else {
                            SuccessionCodeResult result = createSuccessionCodeResult(null);
                            callback.onFailed(result);
                        }
                    }

                    @Override
                    public void onFailed(@Nullable TTSuccessionCodeResult data) {
                        if (data != null && data.data != null) {
                            SuccessionCodeResult result = createSuccessionCodeResult(data);
                            callback.onFailed(result);
                        } else {
                            SuccessionCodeResult result = createSuccessionCodeResult(null);
                            callback.onFailed(result);
                        }
                    }
                });
    }
    
    /**
     * Converts a TT succession result. For non-null input, data.data must be non-null, and every
     * caller checks this before passing a non-null value. Null input yields code -1, the fixed
     * message and a succession info of "-1","-1".
     */
    private SuccessionCodeResult createSuccessionCodeResult(@Nullable TTSuccessionCodeResult data) {
        if (data != null) {
            SuccessionCodeResult result = new SuccessionCodeResult();
            result.code = data.code;
            result.message = data.message;
            result.data = new SuccessionCodeInfo(data.data.succession_id, data.data.succession_code);
            return result;
        } else {
            SuccessionCodeResult result = new SuccessionCodeResult();
            result.code = -1;
            result.message = "回调出错";
            result.data = new SuccessionCodeInfo("-1","-1");
            return result;
        }
    }
    
    /**
     * Rebind results go through fetchUserInfoResult like the other bind operations; failures go
     * through getErrorResult.
     */
    public void forceRebindNoUI(Context context, int accountType, int lastAccountType,
            final IAccountCallback<UserInfoResult> callback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class)
                .forceRebindWithoutUI(context, accountType, lastAccountType, new ICallback<TTUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable TTUserInfoResult data) {
                        fetchUserInfoResult(data, callback);
                    }
                    
                    @Override
                    public void onFailed(@Nullable TTUserInfoResult data) {
                        if (callback != null) {
                            callback.onFailed(getErrorResult(data));
                        }
                    }
                });
    }
    
    /**
     * Completes an activation-code verification that loginVerify deferred because it had no
     * activity. It reuses the saved request map, params and extras where they exist.
     */
    public void verifyActivationCodeWithoutUI(String code,
            IAccountCallback<UserInfoResult> callback) {
        // If no params were saved, both params and the map are replaced, so a saved map without
        // params is discarded rather than reused.
        if (params == null) {
            params = new VerifyLoginParams();
            paramMap = new HashMap<>();
        }
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // The entered code is added to the saved map itself, so the map kept from the hook carries
        // the activation code afterwards.
        paramMap.put("activation_code", code);
        AccountLoader accountLoader = null;
        // When no extras were saved, the loader gets none, so the verification runs without the
        // user fields collected by loginVerify.
        if (extraData != null){
            accountLoader = new AccountLoader(extraData);
        }else {
            accountLoader = new AccountLoader();
        }
        // A null is passed where loginVerify passes its panel hook.
        accountLoader.verifyActivationCode(paramMap, params, callback, null);
    }
    
    /**
     * The callback reads mStartTime only when it fires, and the stamp below is set just before the
     * service call, so the duration covers only the service call.
     */
    public void lastAccountLogin(IAccountCallback<UserInfoResult> callback) {
        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                loginVerify(null, data, callback, true);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                if (callback != null) {
                    if (data != null) {
                        long duration = SystemClock.uptimeMillis() - mStartTime;
                        AppLogEventUtils.loginChannelFail(data.code, data.message,
                                duration);
                    }
                    callback.onFailed(getErrorResult(data));
                }
            }
        };
        mStartTime = SystemClock.uptimeMillis();
        ModuleManager.INSTANCE.getService(ITTAccountService.class).lastAccountLogin(iCallback);
    }
    
    /**
     * Verifies a connected account through loginVerify with a null activity. Unlike the other
     * login flows, it logs no channel success or failure events.
     */
    public void connectAccount(Activity activity, int type,
            final IAccountCallback<UserInfoResult> callback) {
        ICallback<TTUserInfoResult> iCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable TTUserInfoResult data) {
                loginVerify(null, data, callback, true);
            }

            @Override
            public void onFailed(@Nullable TTUserInfoResult data) {
                if (callback != null) {
                    callback.onFailed(getErrorResult(data));
                }
            }
        };
        ITTAccountService ttAccountService =
                ModuleManager.INSTANCE.getService(ITTAccountService.class);
        // When the account service reports no login, the caller gets code -109800, "not login",
        // and an ExtraData filled from an empty TTUserInfo. The service is not called.
        if (!ttAccountService.isLogin()) {
            TTUserInfoResult result = new TTUserInfoResult();
            result.data = new TTUserInfo();
            result.code = -109800;
            result.message = "not login";
            callback.onFailed(getErrorResult(result));
            return;
        }
        ttAccountService.connectAccount(activity, type, iCallback);
    }
    
    /**
     * Pass-through to the account service; nothing is stored locally.
     */
    public void setupFacebookAutoEnabled(boolean isEnabled) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).setupFacebookAutoEnabled(isEnabled);
    }
    
    /**
     * Null input gives null output, and otherwise four fields are copied: user type, user id,
     * nickname and avatar URL.
     */
    private ExtraBindData changeTTBindInfo2ExtraBindInfo(TTBindInfo ttbindInfo) {
        ExtraBindData extraBindData = null;
        if (ttbindInfo != null) {
            extraBindData = new ExtraBindData();
            extraBindData.user_type = ttbindInfo.user_type;
            extraBindData.userId = ttbindInfo.userId;
            extraBindData.nickname = ttbindInfo.nickname;
            extraBindData.avatar_url = ttbindInfo.avatar_url;
        }
        return extraBindData;
    }

    /**
     * Finishes the local fallback login. It sets the SDK user id from the AccountManager user,
     * turns on auto-login, posts a LoginEvent on the default EventBus, relates red packets, logs
     * the success events, and clears the poor-network flag.
     */
    private void gameLoginSuccess(UserInfoResult userInfoResult, long uptimeMillis) {
        // The end time is taken once, so the channel-success event and the monitor see the same
        // duration: with uptimeMillis of 1000 at the start and 1450 here, both get 450.
        long realTime = SystemClock.uptimeMillis();
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();

        // The user id and app-log headers are updated only when AccountManager holds a user;
        // autoLoginWithPoorNetwork sets it just before calling this.
        if (userInfo != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(userInfo.getUserId());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        SpUtil.setSharedPreferences("is_auto_login", true,
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        EventBus.getDefault().post(new LoginEvent());
        ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
        // If the channel step had already succeeded and been logged, channel success is not logged
        // again.
        if (!isChannelSuccessInPoorNetwork) {
            AppLogEventUtils.loginChannelSuccess(realTime - uptimeMillis);
        }
        // The login-success event is sent with a fixed duration of 0.
        AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), 0L);
        isChannelSuccessInPoorNetwork = false;
        // Any exception from the monitor call is caught and printed, so login completion is not
        // affected.
        try {
            // The user id for the monitor comes from the result's ExtraData when present, and
            // otherwise from the SDK config's stored user id.
            if (userInfoResult != null && userInfoResult.data != null && userInfoResult.data.getExtraData() != null) {
                MonitorRbiUtils.channelLoginSuccessMonitor(userInfoResult.data.getExtraData().getUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                        .getUniqueId(), realTime - uptimeMillis);
            } else {
                MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                        .getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), realTime - uptimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Pass-through that returns the account service's current age-gate status.
     */
    public boolean queryAgeGateStatus() {
        return ModuleManager.INSTANCE.getService(ITTAccountService.class).queryAgeGateStatus();
    }

    public void modifyAgeGateStatus(boolean enable) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).modifyAgeGateStatus(enable);
    }

    /**
     * Success is code 0 with an empty message and the service's values. Failure carries the
     * service's code and message, with zeros and false for the remaining fields.
     */
    public void judgeAgeGate(IAccountCallback<AgeGateResult> iAccountCallback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).judgeAgeGate(new IAccountAgeGateCallback() {
            @Override
            public void onSuccess(long birthday, int ageGrade, int ageType, boolean need_realname) {
                AgeGateResult result = new AgeGateResult(0, "", birthday, ageGrade, ageType, need_realname);
                iAccountCallback.onSuccess(result);
            }

            @Override
            public void onFail(int code, @NotNull String message) {
                AgeGateResult result = new AgeGateResult(code, message, 0, 0, 0, false);
                iAccountCallback.onFailed(result);
            }
        });
    }

    /**
     * Adapts the account service's IAgeGateCallback to the public IAgeGateCallback, which has the
     * same simple name; the expired flag is forwarded unchanged.
     */
    public void ageGate(Activity activity, IAgeGateCallback iAgeGateCallback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).ageGate(activity, new com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback() {
            @Override
            public void onResult(boolean expired) {
                iAgeGateCallback.onResult(expired);
            }
        });
    }

    /**
     * Releases the guest account through the account service and logs the user out locally when
     * the result marks a visitor. The outcome is delivered through the executor obtained with
     * index 3.
     */
    public void releaseGuest(final ICallback<ReleaseResult> iCallback) {
            ICallback<ReleaseGuestResult> callback = new ICallback<ReleaseGuestResult>() {
                @Override
                public void onSuccess(final ReleaseGuestResult result) {
                    final ReleaseResult releaseResult = new ReleaseResult();
                    releaseResult.code = result.code;
                    releaseResult.message = result.message;
                    if (result.data != null) {
                        // needLogout stays at its default when the result has no data.
                        releaseResult.needLogout = result.data.is_visitor;
                    }

                    // The local logout and the "logout" log happen before the callback is
                    // scheduled, so the caller sees the logged-out state.
                    if(releaseResult.needLogout) {
                        AccountLoader loader = new AccountLoader();
                        loader.dealLogout(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                .sendLog("logout", null);
                    }

                    IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if(mainInternalService != null) {
                        mainInternalService.getExecutor(3).execute(new Runnable() {
                            @Override
                            public void run() {
                                // Even on the service's success path, a nonzero code is reported
                                // to the caller as a failure.
                                if(result.code == 0) {
                                    iCallback.onSuccess(releaseResult);
                                    Timber.tag("gsdk").w("releaseGuest in logindelegate onSuccess," + releaseResult.toString());
                                }else{
                                    iCallback.onFailed(releaseResult);
                                    Timber.tag("gsdk").w("releaseGuest in logindelegate onfailed," + releaseResult.toString());
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailed(final ReleaseGuestResult result) {
                    // A null failure result leaves ReleaseResult at its defaults, and the caller
                    // still receives it.
                    final ReleaseResult releaseResult = new ReleaseResult();
                    if(result != null) {
                        releaseResult.code = result.code;
                        releaseResult.message = result.message;
                        if (result.data != null) {
                            releaseResult.needLogout = result.data.is_visitor;
                        }
                    }

                    IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if(mainInternalService != null) {
                        mainInternalService.getExecutor(3).execute(new Runnable() {
                            @Override
                            public void run() {
                                iCallback.onFailed(releaseResult);
                                Timber.tag("gsdk").w("releaseGuest in logindelegate onfailed," + releaseResult.toString());
                            }
                        });
                    }

                }
            };
            ITTAccountService accountService = ModuleManager.INSTANCE.getService(ITTAccountService.class);
            accountService.releaseGuest(callback);

    }

    /**
     * A null failure result becomes code -1 with message "fail"; a non-null result is converted by
     * toAccountCodeResult.
     */
    public void createAccountCode(String passWord, final ICallback<AccountCodeResult> iCallback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).createAccountCode(passWord, new ICallback<TTAccountCodeResult>() {
            @Override
            public void onSuccess(TTAccountCodeResult ttAccountCodeResult) {
                iCallback.onSuccess(ttAccountCodeResult.toAccountCodeResult());
            }

            @Override
            public void onFailed(TTAccountCodeResult ttAccountCodeResult) {
                AccountCodeResult result = null;
                if (ttAccountCodeResult == null) {
                    result = new AccountCodeResult(-1,"fail");
                }else {
                    result = ttAccountCodeResult.toAccountCodeResult();
                }
                iCallback.onFailed(result);
            }
        });
    }

    /**
     * Uses the same success conversion and null-failure fallback as createAccountCode.
     */
    public void queryAccountCode(final ICallback<AccountCodeResult> iCallback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).queryAccountCode(new ICallback<TTAccountCodeResult>() {
            @Override
            public void onSuccess(TTAccountCodeResult ttAccountCodeResult) {
                iCallback.onSuccess(ttAccountCodeResult.toAccountCodeResult());
            }

            @Override
            public void onFailed(TTAccountCodeResult ttAccountCodeResult) {
                AccountCodeResult result = null;
                if (ttAccountCodeResult == null) {
                    result = new AccountCodeResult(-1,"fail");
                }else {
                    result = ttAccountCodeResult.toAccountCodeResult();
                }
                iCallback.onFailed(result);
            }
        });
    }

    /**
     * The activity and both passwords go straight to the account service; the result mapping
     * matches createAccountCode.
     */
    public void modifyAccountPassword(Activity activity, String oldPassword, String newPassword, final ICallback<AccountCodeResult> iCallback) {
        ModuleManager.INSTANCE.getService(ITTAccountService.class).modifyAccountPassword(activity,
                oldPassword, newPassword, new ICallback<TTAccountCodeResult>() {
            @Override
            public void onSuccess(TTAccountCodeResult ttAccountCodeResult) {
                    iCallback.onSuccess(ttAccountCodeResult.toAccountCodeResult());

            }

            @Override
            public void onFailed(TTAccountCodeResult ttAccountCodeResult) {
                AccountCodeResult result = null;
                if (ttAccountCodeResult == null) {
                    result = new AccountCodeResult(-1,"fail");
                }else {
                    result = ttAccountCodeResult.toAccountCodeResult();
                }
                iCallback.onFailed(result);
            }
        });
    }

    /**
     * Follows the standard login shape: the start time is stamped, and channel success leads to
     * loginVerify with a null activity. A failure is logged only when data is present, and with a
     * null callback it is dropped entirely.
     */
    public void accountCodeLogin(Activity activity, String bindData, String passWord, final IAccountCallback<UserInfoResult> iAccountCallback) {
        mStartTime = SystemClock.uptimeMillis();
        ICallback<TTUserInfoResult> accountCodeLoginCallback = new ICallback<TTUserInfoResult>() {
            @Override
            public void onSuccess(TTUserInfoResult ttUserInfoResult) {
                AppLogEventUtils.loginChannelSuccess(SystemClock.uptimeMillis() - mStartTime);
                loginVerify(null, ttUserInfoResult, iAccountCallback, true);
            }

            @Override
            public void onFailed(TTUserInfoResult data) {
                if (iAccountCallback != null) {
                    if (data != null) {
                        long duration = SystemClock.uptimeMillis() - mStartTime;
                        AppLogEventUtils.loginChannelFail(data.code, data.message,
                                duration);
                    }
                    iAccountCallback.onFailed(getErrorResult(data));
                }
            }
        };
        ModuleManager.INSTANCE.getService(ITTAccountService.class).accountCodeLogin(activity, bindData, passWord, accountCodeLoginCallback);
    }
}
