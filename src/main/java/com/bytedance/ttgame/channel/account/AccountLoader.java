/*
 * Checks a channel login with the game server. It posts the channel's login data, turns the reply
 * into a UserInfoResult, writes the session's open id, token and verify state into the shared
 * config service, and reports the outcome to callers, event logs and monitors. Each verifyLogin
 * overload builds a parameter map, enqueues the request and passes the reply through adapt before
 * taking a success or failure path. A -3001 reply can hand the same map to an activation-code
 * view, whose result comes back through handleActivationCodeVeify. Most exits clear the login type
 * fields, and most failures clear stored user info through resetUserInfo. The static helpers read
 * the most recent stored account from the database on a background thread and deliver it to a
 * callback on another executor.
 */
package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.api.RealNameApi;
import com.bytedance.ttgame.channel.account.dialog.AccountLoginFailDialog;
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams;
import com.bytedance.ttgame.channel.account.pojo.VerifyResponse;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.channel.utils.AccountUtil;
import com.bytedance.ttgame.channel.utils.LoginLogger;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoData;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.redpacket.api.IRedPacketService;
import com.bytedance.ttgame.rocketapi.account.ExchangeData;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import app.obladex.LatestLoginInfoManager2;

/**
 * for request
 * post http, make the response and result
 */
public class AccountLoader {

    /**
     * Tag for LoginLogger lines. Timber output uses LOGIN_TAG instead.
     */
    private static final String TAG = "AccountLoader";
    /**
     * Message used for network-style failures. getErrorResult pairs it with code -3000, and the
     * callback2 failure paths pass it as the failure string.
     */
    private static final String NETWORK_ERROR = "network error";
    /**
     * Timber tag for caught login exceptions and for the real-name and logout traces.
     */
    private static final String LOGIN_TAG = "gsdk_login";
    /**
     * Used only to parse the JSON string that the activation-code view hands back into an
     * SdkUserInfo.
     */
    private Gson gson = new Gson();

    /**
     * Optional extras from the channel login. When the map holds "userId", that value is cast to
     * long for every monitor report, and adapt copies its other keys into ExtraData. With the
     * no-arg constructor it stays null, and the config service's user id is used for monitoring
     * instead.
     */
    private HashMap<String, Object> mExtras = null;

    /**
     * One client per loader, built for the server URL in ChannelConstants. Every API interface
     * used below is created from it at the start of each call rather than cached.
     */
    private IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);

    public AccountLoader() {
    }

    /**
     * Keeps the caller's map by reference, so entries the caller adds later are still seen by
     * adapt and by the monitor calls.
     */
    public AccountLoader(HashMap<String, Object> extras) {
        this.mExtras = extras;
    }

    /**
     * 登录校验，传入的params是渠道返回数据
     */
    public void verifyLogin(@Nullable final Activity activity,
                            VerifyLoginParams params,
                            final IAccountCallback<UserInfoResult> callback,
                            OpenVerfiyActivationCodeView openVerfiyActivationCodeView) {
        // Delegates with isSupportPoorNetwork false and isLogin true. As a result, failure events
        // carry the login way on bsdk channels, success and failure events are logged, and user
        // info is reset on failure.
        verifyLogin(activity, params, callback, false,
                openVerfiyActivationCodeView, true);
    }

    /**
     * 登录校验，传入的params是渠道返回数据
     *
     * @param activity            Context in which the login result dialog will be shown.
     * @param params              params put into API requests.
     * @param callback            SDK login call back
     * @param isSupportPoorNetwork support poor network
     */
    public void verifyLogin(@Nullable final Activity activity,
                            VerifyLoginParams params,
                            final IAccountCallback<UserInfoResult> callback,
                            boolean isSupportPoorNetwork,
                            OpenVerfiyActivationCodeView openVerfiyActivationCodeView,
                            boolean isLogin) {

        // Only the code up to enqueue runs inside this try. If building the request throws, the
        // catch logs the error, closes the dialog and clears the login type and isLogining flags.
        // No callback method is invoked from there.
        try {
            // Start time for the duration sent to channelLoginSuccessMonitor. It is captured by
            // the callbacks, so on the activation-code path the duration also includes the time
            // the user spends in the view.
            final long verifyStartTime = System.currentTimeMillis();
            // For non-bsdk channels the login-start event is sent here. This method sends none for
            // bsdk channels.
            if (!isBsdkChannel()) {
                AppLogEventUtils.sendLogin(null, null);
            }
            // The API proxy is created from the shared retrofit field on each call.
            LoginApi loginApi = retrofit.create(LoginApi.class);
            Map<String, Object> apiParamsMap = new HashMap<>();
            // Install and device ids come from the main internal service, while the adjust id,
            // login id and UI flag come from the config service. The values are read as they are
            // at request time.
            apiParamsMap.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            apiParamsMap.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            apiParamsMap.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            // The channel id and the channel's own login payload are forwarded from params
            // unchanged.
            apiParamsMap.put("channel_id", params.getChannelId());
            apiParamsMap.put("data", params.getData());
            // is_quote is added only when true, so the server sees the key missing rather than
            // false.
            if (params.isQuote()) {
                apiParamsMap.put("is_quote", params.isQuote());
            }
            apiParamsMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            apiParamsMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            // apiParamsMap stays referenced by the activation-code callback and is handed to the
            // view. That lets a later verifyActivationCode resend the same parameters.
            Call<SdkUserInfo> userInfoCall = loginApi.login(true, apiParamsMap);
            // A progress dialog is shown only for bsdk channels with a live activity. Each reply
            // branch below dismisses it under the same condition before doing anything else.
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.showDialog(activity);
            }
            userInfoCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    // The dialog is dismissed before the null-callback check, so it closes even
                    // when nobody listens for the result.
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    // With no callback the method returns here. isLogining is not cleared, and no
                    // events, monitors or state updates run.
                    if (callback == null) {
                        return;
                    }
                    // adapt writes the token, open id, create time, verify state and age type into
                    // the config service only when the body has data. A null body yields code -1
                    // and goes down the generic failure branch below.
                    UserInfoResult userInfoResult = adapt(response.body(), params);
                    // check login code
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    // Code 0 is the only success. The order is: caller callback, LoginEvent on the
                    // EventBus, red-packet relation, saved fusion user info, then event logs and
                    // monitoring.
                    if (userInfoResult.code == 0) {
                        long verifyEndTime = System.currentTimeMillis();
                        callback.onSuccess(userInfoResult);
                        EventBus.getDefault().post(new LoginEvent());
                        ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                        // 保存用户信息
                        FusionUserInfoDataManager.saveFusionUserInfo(response.body().getData());
                        // When isLogin is false the call is a verification, not a user login.
                        // Success and failure events are not logged, and user info is not reset on
                        // failure.
                        if (isLogin) {
                            if (isBsdkChannel()) {
                                // If a passport auth value was recorded, the reported duration is
                                // now minus that stored value, otherwise 0. For example, a stored
                                // 10000 and a current time of 10450 report 450.
                                if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() != 0) {
                                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                            System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration());
                                } else {
                                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                            0L);
                                }
                            } else {
                                AppLogEventUtils.loginSuccess(null, 0L);
                            }
                        }
                        // Monitoring is wrapped so that a failed cast of the extra or a service
                        // error cannot disturb the success already delivered to callback.
                        try {
                            // The userId from mExtras takes priority over the config service's
                            // user id. The duration is verifyEndTime minus verifyStartTime; for
                            // example, a start at 1000 and an end at 1800 report 800 ms.
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                            } else {
                                MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOGIN_TAG).e(e);
                        }

                        // Clears both login type fields, calls setLoginId, resets the first-login
                        // show time to 0, and then logs the id the config service now reports.
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0L);
                        LoginLogger.d(TAG, "verifyLogin -> update login id 1, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                    } else {
                        // -3001 is the one failure code that can lead into the activation-code
                        // flow instead of an immediate failure.
                        if (userInfoResult.code == -3001) {
                            AppLogEventUtils.reportActivationCodeStatus();
                            // Receives the view's raw result string; errorCode is not read. If
                            // parsing as SdkUserInfo throws, code -3000 is used, so
                            // handleActivationCodeVeify treats the result like a network error.
                            IChannelCallback<String> verifyActivationCodeCallback = new IChannelCallback<String>() {
                                @Override
                                public void onResult(int errorCode, String data) {
                                    SdkUserInfo sdkUserInfo;
                                    try {
                                        sdkUserInfo = gson.fromJson(data, SdkUserInfo.class);
                                    } catch (Exception e) {
                                        sdkUserInfo = new SdkUserInfo();
                                        sdkUserInfo.setCode(-3000);
                                    }

                                    // 获取logId
                                    String ttLogId = null;
                                    // ttLogId is optional in the string. A parse error, a
                                    // non-object or a missing key throws inside the try and leaves
                                    // the id null.
                                    try {
                                        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                                        ttLogId = jsonObject.get("ttLogId").getAsString();
                                    } catch (Exception e) {

                                    }
                                    // Passes null for callback2 because this overload has none.
                                    // handleActivationCodeVeify checks it before each use.
                                    handleActivationCodeVeify(activity, sdkUserInfo, params, verifyStartTime, callback, ttLogId, null);

                                }
                            };
                            // When there is no view, or open returns false, the -3001 result is
                            // reported as a plain failure at once. When the view takes over,
                            // callback waits for verifyActivationCodeCallback. On this branch the
                            // login type fields are left for handleActivationCodeVeify to clear.
                            if (openVerfiyActivationCodeView == null || !openVerfiyActivationCodeView.open(activity, apiParamsMap, params, verifyActivationCodeCallback)) {
                                callback.onFailed(userInfoResult);
                                if (mExtras != null && mExtras.containsKey("userId")) {
                                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message, (long) mExtras.get("userId"));
                                } else {
                                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message);
                                }
                            }
                        } else {
                            // With isSupportPoorNetwork set, bsdk channels log the failure without
                            // a login way, just like non-bsdk channels. The x-tt-logid header is
                            // attached either way.
                            if (isLogin) {
                                if (isBsdkChannel() && !isSupportPoorNetwork) {
                                    AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                            userInfoResult.code, userInfoResult.message, getTTLogId(response));
                                } else {
                                    AppLogEventUtils.loginFail(null, userInfoResult.code, userInfoResult.message, getTTLogId(response));
                                }
                            }
                            // A blocking dialog appears only for codes that
                            // ChannelLoginErrorCode.isFailNeedDialog accepts, and only for a real
                            // login. callback.onFailed then waits until the user clicks. Otherwise
                            // a toast is shown and the failure is reported right away.
                            if (activity != null && !activity.isFinishing() && ChannelLoginErrorCode.isFailNeedDialog(userInfoResult.code) && isLogin) {
                                new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog).showLoginFailDialog(
                                        userInfoResult.message, new AccountLoginFailDialog.OnClickListener() {
                                            @Override
                                            public void onClicked() {
                                                callback.onFailed(userInfoResult);
                                            }
                                        });
                            } else {
                                if (activity != null) {
                                    // The toast uses the application context, but it is shown only
                                    // when an activity was passed in.
                                    CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.message);
                                }
                                callback.onFailed(userInfoResult);
                            }
                            // Failure monitoring runs right after the dialog is shown. It does not
                            // wait for the click, so it can precede the callback.
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message, (long) mExtras.get("userId"));
                            } else {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message);
                            }
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                            // Stored user info is cleared only for a real login. A failed
                            // verification keeps the current session.
                            if (isLogin) {
                                resetUserInfo();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    // A transport failure is reported as code -3000 with the network error
                    // message, through getErrorResult(null).
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    if (callback != null) {
                        callback.onFailed(getErrorResult(null));
                    }
                    // The event is skipped in poor-network mode and for verifications. The extra
                    // message combines -3000 with the throwable's message.
                    if (!isSupportPoorNetwork && isLogin) {
                        if (isBsdkChannel()) {
                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error),
                                    AppLogEventUtils.combineExtraMsg(-3000, t.getMessage()), null);
                        } else {
                            AppLogEventUtils.loginFail(null, -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error),
                                    AppLogEventUtils.combineExtraMsg(-3000, t.getMessage()), null);
                        }
                    }
                    if (t != null) {
                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(-3000, t.getMessage(), (long) mExtras.get("userId"));
                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(-3000, t.getMessage());
                        }
                    }
                    // Login type fields are cleared on every transport failure, whatever isLogin
                    // is.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                    if (isLogin) {
                        resetUserInfo();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Timber.tag(LOGIN_TAG).e(e);
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.dissmissDialog(activity);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * 登录校验，传入的params是渠道返回数据，额外回调返回channel uid
     */
    public void verifyLogin(@Nullable Activity activity,
                            VerifyLoginParams params,
                            IAccountCallback<UserInfoResult> callback,
                            IExtraAccountCallback<String> callback2,
                            boolean isSupportPoorNetwork,
                            OpenVerfiyActivationCodeView openVerfiyActivationCodeView
    ) {
        // Follows the same flow as the six-argument overload, with these differences. callback2
        // also receives the channel uid on success, or a code string or the network error on
        // failure. is_quote is never sent. There is no isLogin flag, so events are always logged
        // and any failure resets user info. No LoginEvent is posted.
        try {
            final long verifyStartTime = System.currentTimeMillis();
            if (!isBsdkChannel()) {
                AppLogEventUtils.sendLogin(null, null);
            }
            LoginApi loginApi = retrofit.create(LoginApi.class);
            Map<String, Object> apiParamsMap = new HashMap<>();
            apiParamsMap.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            apiParamsMap.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            apiParamsMap.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            apiParamsMap.put("channel_id", params.getChannelId());
            apiParamsMap.put("data", params.getData());
            apiParamsMap.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            apiParamsMap.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());

            Call<SdkUserInfo> userInfoCall = loginApi.login(true, apiParamsMap);
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.showDialog(activity);
            }
            userInfoCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    if (callback == null) {
                        return;
                    }
                    // Here isLogining is cleared before adapt runs, whereas the other overload
                    // clears it after.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    UserInfoResult userInfoResult = adapt(response.body(), params);
                    // check login code
                    if (userInfoResult.code == 0) {
                        long verifyEndTime = System.currentTimeMillis();
                        callback.onSuccess(userInfoResult);
                        // The channel uid is read from the raw body, not from the adapted result.
                        callback2.onSuccess(response.body().getData().getChannel_uid());
                        ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                        FusionUserInfoDataManager.saveFusionUserInfo(response.body().getData());
                        // The same duration rule as the other overload. A stored value of 0
                        // reports 0; otherwise the reported value is now minus the stored value.
                        if (isBsdkChannel()) {
                            if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() == 0) {
                                AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                        0L);
                            } else {
                                AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                        System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration()
                                );
                            }
                        } else {
                            AppLogEventUtils.loginSuccess(null, 0L);
                        }
                        try {
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                            } else {
                                MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Timber.tag(LOGIN_TAG).e(e);
                        }

                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0L);
                        LoginLogger.d(TAG, "verifyLogin -> update login id 2, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                    } else {
                        if (userInfoResult.code == -3001) {
                            AppLogEventUtils.reportActivationCodeStatus();
                            IChannelCallback<String> verifyActivationCodeCallback = new IChannelCallback<String>() {
                                @Override
                                public void onResult(int errorCode, String data) {
                                    SdkUserInfo sdkUserInfo;
                                    try {
                                        sdkUserInfo = gson.fromJson(data, SdkUserInfo.class);
                                    } catch (Exception e) {
                                        sdkUserInfo = new SdkUserInfo();
                                        sdkUserInfo.setCode(-3000);
                                    }

                                    // 获取logId
                                    String ttLogId = null;
                                    try {
                                        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                                        ttLogId = jsonObject.get("ttLogId").getAsString();
                                    } catch (Exception e) {

                                    }
                                    // Passes callback2 through, so the activation-code outcome
                                    // reaches both callbacks.
                                    handleActivationCodeVeify(activity, sdkUserInfo, params, verifyStartTime, callback, ttLogId, callback2);
                                }
                            };
                            // If the view is absent or declines, only callback is failed here.
                            // callback2 gets nothing for the -3001 case on this branch.
                            if (openVerfiyActivationCodeView == null || !openVerfiyActivationCodeView.open(activity, apiParamsMap, params, verifyActivationCodeCallback)) {
                                callback.onFailed(userInfoResult);
                                if (mExtras != null && mExtras.containsKey("userId")) {
                                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message, (long) mExtras.get("userId"));
                                } else {
                                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message);
                                }
                            }
                        } else {
                            // Failure events are logged with no poor-network check on this path.
                            // Only the transport failure below consults isSupportPoorNetwork.
                            if (isBsdkChannel()) {
                                AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                        userInfoResult.code, userInfoResult.message, getTTLogId(response));
                            } else {
                                AppLogEventUtils.loginFail(null, userInfoResult.code, userInfoResult.message, getTTLogId(response));
                            }
                            // User info is reset before the dialog or toast, so both callbacks see
                            // the cleared state.
                            resetUserInfo();
                            if (activity != null && !activity.isFinishing() && ChannelLoginErrorCode.isFailNeedDialog(userInfoResult.code)) {
                                new AccountLoginFailDialog(activity, R.style.account_loader_lifecycle_dialog).showLoginFailDialog(
                                        userInfoResult.message, new AccountLoginFailDialog.OnClickListener() {
                                            @Override
                                            public void onClicked() {
                                                callback.onFailed(userInfoResult);
                                                // callback2 receives the server code as text; for
                                                // example, code -5 becomes "-5".
                                                callback2.onFailed(String.valueOf(userInfoResult.code));
                                            }
                                        });
                            } else {
                                if (activity != null) {
                                    CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.message);
                                }
                                callback.onFailed(userInfoResult);
                                callback2.onFailed(String.valueOf(userInfoResult.code));
                            }
                            if (mExtras != null && mExtras.containsKey("userId")) {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message, (long) mExtras.get("userId"));
                            } else {
                                MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message);
                            }
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                        AccountUtil.dissmissDialog(activity);
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if (callback != null) {
                        // callback2 is called under the same null check as callback.
                        callback.onFailed(getErrorResult(null));
                        callback2.onFailed(NETWORK_ERROR);
                    }
                    // Only isSupportPoorNetwork suppresses this event. It carries the raw
                    // throwable message instead of the localized reason used by the other
                    // overload.
                    if (!isSupportPoorNetwork) {
                        if (isBsdkChannel()) {
                            AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), -3000, t.getMessage(), null);
                        } else {
                            AppLogEventUtils.loginFail(null, -3000, t.getMessage(), null);
                        }
                    }
                    if (t != null) {
                        if (mExtras != null && mExtras.containsKey("userId")) {
                            MonitorRbiUtils.channelLoginFailMonitor(-3000, t.getMessage(), (long) mExtras.get("userId"));
                        } else {
                            MonitorRbiUtils.channelLoginFailMonitor(-3000, t.getMessage());
                        }
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
                    // Unlike the other overload, a transport failure always clears stored user
                    // info.
                    resetUserInfo();
                }
            });
        } catch (Exception e) {
            if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
                AccountUtil.dissmissDialog(activity);
            }
            e.printStackTrace();
            Timber.tag(LOGIN_TAG).e(e);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * Resends the login request with a parameter map the caller supplies. verifyLogin gives the
     * view its original map for this. The outcome is reported to the activation-code result event
     * as 1 for code 0, otherwise 0. It is then handed to handleActivationCodeVeify with no
     * activity, so no dialog is touched.
     */
    public void verifyActivationCode(Map<String, Object> apiParamsMap,
                                     VerifyLoginParams params,
                                     final IAccountCallback<UserInfoResult> callback,
                                     final IExtraAccountCallback<String> callback2) {
        // A fresh start time, so a successful result measures only this request.
        final long verifyStartTime = System.currentTimeMillis();
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Call<SdkUserInfo> userInfoCall = loginApi.login(true, apiParamsMap);
        userInfoCall.enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                // 获取logId
                String ttLogId = getTTLogId(response);
                // 获取返回的内容
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        AppLogEventUtils.reportActivationCodeResult(1);
                    } else {
                        AppLogEventUtils.reportActivationCodeResult(0);
                    }
                    handleActivationCodeVeify(null, response.body(), params, verifyStartTime, callback, ttLogId, callback2);
                } else {
                    AppLogEventUtils.reportActivationCodeResult(0);
                    SdkUserInfo sdkUserInfo = new SdkUserInfo();
                    sdkUserInfo.setCode(-3000);
                    handleActivationCodeVeify(null, sdkUserInfo, params, verifyStartTime, callback, ttLogId, callback2);
                }

            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                // A transport failure is recorded as result 0 and passed on as code -3000 with no
                // log id.
                AppLogEventUtils.reportActivationCodeResult(0);
                SdkUserInfo sdkUserInfo = new SdkUserInfo();
                sdkUserInfo.setCode(-3000);

                handleActivationCodeVeify(null, sdkUserInfo, params, verifyStartTime, callback,
                        null, callback2);
            }
        });
    }

    /**
     * 处理激活码校验后的登录结果
     */
    private void handleActivationCodeVeify(Activity activity,
                                           SdkUserInfo userInfo,
                                           VerifyLoginParams params,
                                           long verifyStartTime,
                                           IAccountCallback<UserInfoResult> callback,
                                           String logId,
                                           IExtraAccountCallback<String> callback2) {
        // Common end point of the activation-code path for both verifyLogin overloads and
        // verifyActivationCode. Success mirrors a normal login, without LoginEvent or an isLogin
        // check. Code -3000 is reported as a network error, and any other code as a server
        // failure. The login type fields are cleared at the end unless the callback is null.
        if (activity != null && !activity.isFinishing() && isBsdkChannel()) {
            AccountUtil.dissmissDialog(activity);
        }

        // A null callback skips everything, including clearing the login type fields.
        if (callback == null) {
            return;
        }
        // adapt updates the global session only when the result has data. On failure the config
        // keeps what it had until resetUserInfo runs.
        UserInfoResult userInfoResult = adapt(userInfo, params);
        // check login code
        if (userInfoResult.code == 0) {
            long verifyEndTime = System.currentTimeMillis();
            callback.onSuccess(userInfoResult);
            // callback2 is optional here because the first overload passes null.
            if (callback2 != null) {
                callback2.onSuccess(userInfo.getData().getChannel_uid());
            }
            ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
            FusionUserInfoDataManager.saveFusionUserInfo(userInfo.getData());
            if (isBsdkChannel()) {
                if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration() == 0) {
                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            0L);
                } else {
                    AppLogEventUtils.loginSuccess(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            System.currentTimeMillis() - ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAuthPassportLoginResDuration()
                    );
                }
            } else {
                AppLogEventUtils.loginSuccess(null, 0L);
            }
            try {
                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginSuccessMonitor((long) mExtras.get("userId"), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                } else {
                    MonitorRbiUtils.channelLoginSuccessMonitor(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId(), ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), verifyEndTime - verifyStartTime);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Timber.tag(LOGIN_TAG).e(e);
            }

            // Unlike the normal success path, the login type fields are cleared after the if/else
            // rather than here.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0L);
            LoginLogger.d(TAG, "handleActivationCodeVeify -> update login id, loginId:%s", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } else {
            // -4001 also shows the server message as a toast, then fails like any other code that
            // is not -3000.
            if (userInfoResult.code == -4001 &&
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                CustomToast.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), userInfoResult.message);
            }

            // Any result with code -3000 takes the network branch. That includes the ones callers
            // build for parse errors, null bodies and transport failures.
            if (userInfoResult.code != -3000) {
                if (isBsdkChannel()) {
                    // The event carries the raw server code and message plus the log id from the
                    // header or the view's JSON.
                    AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            userInfo.getCode(), userInfo.getMessage(), logId);
                } else {
                    AppLogEventUtils.loginFail(null, userInfo.getCode(), userInfo.getMessage(), logId);
                }
                resetUserInfo();
                callback.onFailed(userInfoResult);
                if (callback2 != null) {
                    callback2.onFailed(String.valueOf(userInfoResult.code));
                }
                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message, (long) mExtras.get("userId"));
                } else {
                    MonitorRbiUtils.channelLoginFailMonitor(userInfoResult.code, userInfoResult.message);
                }
            } else {
                // 与网络错误一致
                callback.onFailed(getErrorResult(null));
                if (callback2 != null) {
                    callback2.onFailed(NETWORK_ERROR);
                }
                if (isBsdkChannel()) {
                    AppLogEventUtils.loginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), -3000,
                            userInfo.getMessage(), null);
                } else {
                    AppLogEventUtils.loginFail(null, -3000, userInfo.getMessage(), null);
                }
                if (mExtras != null && mExtras.containsKey("userId")) {
                    MonitorRbiUtils.channelLoginFailMonitor(-3000, userInfo.getMessage(), (long) mExtras.get("userId"));
                } else {
                    MonitorRbiUtils.channelLoginFailMonitor(-3000, userInfo.getMessage());
                }
                resetUserInfo();
            }
        }
        // Both login type fields are cleared on success and on every failure branch.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPhoneLoginType("");
    }

    /**
     * 使用code交换token
     */
    public void exchangeAccessToken(String code, final IAccountCallback<ExchangeTokenResponse> callback) {
        // Trades an authorization code for an open id and access token. On success both are
        // written to the config service. Any failure sets both to empty strings before the
        // callback runs.
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        Call<ExchangeTokenResponse> call = loginApi.exchangeAccessToken(true, params);
        call.enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call, SsResponse<ExchangeTokenResponse> response) {
                // Failure is taken when the response, body, success flag or data is missing. A
                // null response yields code -1 with the message "unknown". Otherwise the body
                // itself is passed, which may be null.
                if (response == null || response.body() == null || !response.body().isSuccess() || response.body().data == null) {
                    exchangeSetResult("", "");
                    if (callback == null) {
                        return;
                    }
                    if (response != null) {
                        callback.onFailed(response.body());
                    } else {
                        callback.onFailed(getTokenErrorResult(-1, "unknown"));
                    }
                } else {
                    // 调用成功后直接设置sdkOpenId和token 这两个参数
                    ExchangeData data = response.body().data;
                    // The server's values become the session's open id and token before the red
                    // packet is related and the callback runs.
                    exchangeSetResult(data.sdkOpenId, data.accessToken);
                    ModuleManager.INSTANCE.getService(IRedPacketService.class).relateRedPacket();
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable t) {
                exchangeSetResult("", "");
                if (callback != null) {
                    // A transport failure reports -3000 with the network error message through an
                    // ExchangeTokenResponse.
                    callback.onFailed(getTokenErrorResult(-3000, NETWORK_ERROR));
                }
            }
        });
    }

    /**
     * setUniqueId returns a boolean, and the app log custom headers are refreshed only when it
     * returns true. The token is set either way.
     */
    private void exchangeSetResult(String sdkOpenId, String token) {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(sdkOpenId)) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(token);
    }

    /**
     * realName verify
     */
    public void realNameVerify(Context context, String realName, String identityNumber, final IAccountCallback<UserInfoResult> callback) {
        // Sends the current open id together with the name and identity number. Success requires a
        // body with isSuccess true.
        RealNameApi loginApi = retrofit.create(RealNameApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        params.put("real_name", realName);
        params.put("identity_number", identityNumber);
        loginApi.realNameVerify(true, params).enqueue(new Callback<VerifyResponse>() {
            @Override
            public void onResponse(Call<VerifyResponse> call, SsResponse<VerifyResponse> response) {
                VerifyResponse verifyResponse = response.body();
                if (verifyResponse != null && verifyResponse.isSuccess()) {
                    // success
                    if (callback != null) {
                        // The config service's verified flag is set only when a callback was
                        // given.
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsIsVerify(true);
                        UserInfoResult userInfoResult = new UserInfoResult();
                        userInfoResult.code = verifyResponse.code;
                        userInfoResult.message = verifyResponse.message;
                        Timber.tag(LOGIN_TAG).d("gsdk realNameVerify success");
                        callback.onSuccess(userInfoResult);
                    }
                } else {
                    // fail
                    UserInfoResult userInfoResult = new UserInfoResult();
                    // A body that is present but unsuccessful keeps the server code and message. A
                    // null body yields the generic -3000 network error.
                    if (verifyResponse != null) {
                        userInfoResult.code = verifyResponse.code;
                        userInfoResult.message = verifyResponse.message;
                    } else {
                        userInfoResult = getErrorResult(null);
                    }
                    if (callback != null) {
                        if (verifyResponse != null) {
                            Timber.tag(LOGIN_TAG).d("gsdk realNameVerify fail, code = " + verifyResponse.code);
                        }
                        callback.onFailed(userInfoResult);
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyResponse> call, Throwable t) {
                if (callback != null) {
                    Timber.tag(LOGIN_TAG).d("gsdk realNameVerify fail, network timeout");
                    callback.onFailed(getErrorResult(null));
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout(final Context context, HashMap<String, Object> map, final IAccountCallback<UserInfoResult> callback) {
        // Sends the logout event first, then posts the current token plus every entry of map.
        // Because putAll runs after the token is added, a "token" key in map replaces it.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
        LoginApi loginApi = retrofit.create(LoginApi.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        params.putAll(map);
        loginApi.logout(true, params).enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                SdkUserInfo userInfoData = response.body();
                // Only a body with code 0 counts as success. dealLogout runs before the callback,
                // so local state is already cleared when callback is told.
                if (userInfoData != null && userInfoData.getCode() == 0) {
                    dealLogout(context);
                    UserInfoResult userInfoResult = new UserInfoResult();
                    userInfoResult.code = userInfoData.getCode();
                    userInfoResult.message = userInfoData.getMessage();
                    callback.onSuccess(userInfoResult);
                    Timber.tag(LOGIN_TAG).d("gsdk logout success");
                } else {
                    // getErrorResult keeps the server's code and message when a body exists, and
                    // uses -3000 with the network message when it is null. Local state is kept on
                    // failure.
                    callback.onFailed(getErrorResult(userInfoData));
                    if (userInfoData != null) {
                        Timber.tag(LOGIN_TAG).d("gsdk logout fail code = %d", userInfoData.getCode());
                    }
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                Timber.tag(LOGIN_TAG).d("gsdk logout fail, network timeout");
                if (callback != null) {
                    callback.onFailed(getErrorResult(null));
                }
            }
        });
    }

    /**
     * Converts the server reply into a UserInfoResult. When body, data and params are all present,
     * it also updates the global session: open id, token, create time, verify state and age type.
     * Otherwise it copies only code and message, giving code -1 with no message for a null body.
     */
    private UserInfoResult adapt(SdkUserInfo sdkUserInfo, VerifyLoginParams params) {
        UserInfoResult result = new UserInfoResult();
        if (sdkUserInfo != null && sdkUserInfo.getData() != null && params != null) {
            result.message = sdkUserInfo.getMessage();
            result.code = sdkUserInfo.getCode();
            UserInfo userInfo = new UserInfo();
            RocketSdkConfig.setUserCreateTime(sdkUserInfo.getData().getCreateTime());
            // 全局的sdkOpenId和token和验证状态设置
            IGameSdkConfigService gameSdkConfig = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            // setUniqueId returns a boolean, and only a true return refreshes the app log custom
            // headers.
            if (gameSdkConfig.setUniqueId(sdkUserInfo.getData().getSdkOpenId())) {
                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
            }
            gameSdkConfig.setAccessToken(sdkUserInfo.getData().getAccessToken());
            gameSdkConfig.setUserCreateTime(sdkUserInfo.getData().getCreateTime());
            gameSdkConfig.setsIsVerify(sdkUserInfo.getData().isVerified());
            gameSdkConfig.setAgeType(sdkUserInfo.getData().getAgeType());
            userInfo.setToken(sdkUserInfo.getData().getAccessToken());
            ExtraData extraData = new ExtraData();
            // A user type of 1 is treated as guest, here and in getLatestUserInfo.
            extraData.setGuest(1 == params.getUserType());
            extraData.setUserType(params.getUserType());
            extraData.setVerified(sdkUserInfo.getData().isVerified()); // 是否实名认证
            // The cloud value is cast to Integer, so it has to be an Integer or null.
            extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
                extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
            }
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
                // is_guest_entrance defaults to true when it is not set.
                extraData.setGuestEntrance((boolean) SpUtil.getSharedPreferences("is_guest_entrance", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true));
            }
            // Each extra is cast to its expected type. A wrong type throws and skips the rest, but
            // fields set before it stay set. Missing keys give null.
            if (mExtras != null) {
                try {
                    extraData.setUserId((Long) mExtras.get("userId"));
                    extraData.setNickname((String) mExtras.get("nickName"));
                    extraData.setAvatarUrl((String) mExtras.get("avatarUrl"));
                    extraData.setToken((String) mExtras.get("token"));
                    extraData.setBound((Boolean) mExtras.get("isBound"));
                    extraData.setLoginTime((Long) mExtras.get("loginTime"));
                    extraData.setHasPwd((Boolean) mExtras.get("hasPwd"));
                    extraData.setMobile((String) mExtras.get("mobile"));
                    // The bind list is set only when the key is present, so an absent key leaves
                    // ExtraData's own default.
                    if (mExtras.containsKey("i18n_bind_infos")) {
                        extraData.setI18nBindData((List<ExtraBindData>) mExtras.get("i18n_bind_infos"));
                    }
                    extraData.setBindType((Integer) mExtras.get("bindType"));
                    extraData.setBindStatus((Integer) mExtras.get("bindStatus"));
                    if (mExtras.get("accountCode") != null) {
                        extraData.setAccountCode((String) mExtras.get("accountCode"));
                    }
                } catch (Exception e) {
                    Timber.tag(LOGIN_TAG).e(e);
                }
            }
            // These run after the extras, so the user id from params replaces any userId copied
            // from mExtras.
            extraData.setChannelId(params.getChannelId());
            extraData.setUserId(params.getUserId());
            userInfo.setExtraData(extraData);
            result.data = userInfo;
        } else {
            if (sdkUserInfo != null) {
                result.code = sdkUserInfo.getCode();
                result.message = sdkUserInfo.getMessage();
            } else {
                result.code = -1;
            }
        }
        return result;
    }

    /**
     * Clears the create time in RocketSdkConfig and asks the config service to reset its user
     * info. It is used on failed logins and on logout.
     */
    private void resetUserInfo() {
        RocketSdkConfig.setUserCreateTime("");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
    }

    /**
     * A non-null body gives its own code and message. A null body gives -3000 with the network
     * error message.
     */
    private UserInfoResult getErrorResult(SdkUserInfo sdkUserInfo) {
        UserInfoResult userInfoResult = new UserInfoResult();
        if (sdkUserInfo != null) {
            userInfoResult.message = sdkUserInfo.getMessage();
            userInfoResult.code = sdkUserInfo.getCode();
        } else {
            userInfoResult.message = NETWORK_ERROR;
            userInfoResult.code = -3000;
        }
        return userInfoResult;
    }

    /**
     * get TokenData Exception
     */
    private ExchangeTokenResponse getTokenErrorResult(final int errorCode, final String message) {
        // Builds a failure response carrying only the given code and message.
        ExchangeTokenResponse result = new ExchangeTokenResponse();
        result.code = errorCode;
        result.message = message;
        return result;
    }

    /**
     * True when the channel op is "bsdk" or "bsdkintl". It is read afresh on each call, and
     * getSdkConfig has to be non-null here.
     */
    private boolean isBsdkChannel() {
        return "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp()) || "bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }

    /**
     * Scans every header for an exact, case-sensitive "x-tt-logid" name. If the header appears
     * more than once, the last value wins. Returns null for a null response, no headers or no
     * match.
     */
    public static String getTTLogId(SsResponse response) {
        String ttLogId = null;
        if (response == null) {
            return null;
        }
        List<Header> list = response.headers();
        if (list != null && list.size() > 0) {
            for (Header header : list) {
                if ("x-tt-logid".equals(header.getName())) {
                    ttLogId = header.getValue();
                }
            }
        }
        return ttLogId;
    }

    /**
     * Reads the first entry of the history account list on the shared AsyncTask pool and fills a
     * LatestUserInfo. It then posts the result to the callback on the executor returned by
     * getExecutor(3). An empty history or a database error still delivers an object with an empty
     * GameUserInfo. The callback is skipped only when the main internal service is absent.
     */
    public static void getLatestUserInfo(final ILoginInfoCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                LatestUserInfo latestUserInfo = new LatestUserInfo();
                GameUserInfo gameUserInfo = new GameUserInfo();
                latestUserInfo.gameUserInfo = gameUserInfo;

                try {
                    IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);

                    List<UserInfoData> accountByThread = databaseService.getUserInfoDao().getHistoryAccountByThread();
                    FusionUserInfoDao fusionUserInfoDao = databaseService.getFusionUserInfoDao();
                    if (accountByThread != null && accountByThread.size() > 0) {
                        UserInfoData userInfoData = accountByThread.get(0);
                        if(!TextUtils.isEmpty("" + userInfoData.userId)){
                            // Fusion info is looked up by the user id as a string. The first row
                            // supplies the open id and token, and an empty result leaves both
                            // null.
                            List<FusionUserInfoData> fusionUserInfo = fusionUserInfoDao.getFusionUserInfo("" + userInfoData.userId);
                            if(fusionUserInfo != null && fusionUserInfo.size() > 0){
                                latestUserInfo.sdkOpenId= fusionUserInfo.get(0).sdkOpenId;
                                latestUserInfo.token = fusionUserInfo.get(0).accessToken;
                            }
                        }
                        gameUserInfo.userType = userInfoData.userType;
                        // Guest status follows the same rule as adapt: user type 1.
                        gameUserInfo.isGuest = userInfoData.userType == 1;

                        gameUserInfo.isVerified = userInfoData.isVerified;

                        gameUserInfo.userId = "" + userInfoData.userId;
                        // The channel id here is the SDK config's channel op, not a stored value.
                        gameUserInfo.channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
                        gameUserInfo.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel;

                        // Each connect info is copied into an ExtraBindData. A null or empty list
                        // sets connect_infos to null, not an empty list.
                        if(userInfoData.connect_infos != null && !userInfoData.connect_infos.isEmpty()){
                            List<ExtraBindData> list = new ArrayList<>();
                            for(ConnectInfoData info : userInfoData.connect_infos){
                                ExtraBindData data = new ExtraBindData();
                                data.userId = info.puid;
                                data.user_type = info.user_type;
                                data.avatar_url = info.avatar_url;
                                data.nickname = info.nickname;
                                list.add(data);
                            }

                            gameUserInfo.connect_infos = list;
                        }else{
                            gameUserInfo.connect_infos = null;
                        }
                        // The conflict user id is turned into text by concatenation, as is userId
                        // above.
                        gameUserInfo.conflictUserId = "" + userInfoData.conflictUserId;
                        gameUserInfo.accountCode = userInfoData.accountCode;
                    }

                } catch (SQLiteException e) {
                    // Only SQLiteException is caught. The partly filled LatestUserInfo is still
                    // delivered below.
                    LoginLogger.w(TAG, "getLatestUserInfo -> database error: " + e);
                }
                IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                if (mainInternalService != null) {
                    mainInternalService.getExecutor(3).execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(latestUserInfo);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs only in the main process. The result is handed to LatestLoginInfoManager2
     * asynchronously, so it may not be set yet when this returns.
     */
    public static void updateLatestUserInfo() {
        LoginLogger.d("LatestLoginInfoManager", "updateLatestUserInfo");
        if (ProcessUtils.isInMainProcess(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())) {
            getLatestUserInfo(new ILoginInfoCallback() {
                @Override
                public void onResult(LatestUserInfo latestUserInfo) {
                    LoginLogger.d("LatestLoginInfoManager", "updateLatestUserInfo -> result:%s", latestUserInfo);
                    LatestLoginInfoManager2.setLatestUserInfo(latestUserInfo);
                }
            });
        }
    }

    /**
     * Broadcasts the logout locally with the current open id before resetUserInfo runs, so
     * receivers still get that id. It then turns auto login off, marks the account logged out and
     * clears user info. A null context skips only the broadcast and the preference write.
     */
    public void dealLogout(final Context context) {
        // 发送登出广播
        if (context != null) {
            Intent logoutIntent = new Intent("com.bytedance.ttgame.module.account.LOGOUT");
            logoutIntent.putExtra("gsdk_sdk_open_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
        }

        if (context != null) {
            SpUtil.setSharedPreferences("is_auto_login", false, context.getApplicationContext());
        }
        LatestLoginInfoManager2.setGsdkAccountIsLogin(false);
        resetUserInfo();
    }

    /**
     * Lets the caller show an activation-code UI. Returning true means the view took over and must
     * later call the callback with the server's JSON string, which ends in
     * handleActivationCodeVeify. If it never does, the original callback is not called. Returning
     * false makes verifyLogin report the -3001 failure at once.
     */
    public interface OpenVerfiyActivationCodeView {
        boolean open(Activity activity,
                     Map<String, Object> apiParamsMap,
                     VerifyLoginParams params,
                     IChannelCallback<String> verifyActivationCodeCallback);
    }
}
