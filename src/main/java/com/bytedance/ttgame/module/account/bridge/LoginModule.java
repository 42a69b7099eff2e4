/*
 * Exposes the account features of the Rocket singleton to a bridge tunnel, so a caller on the
 * other side can start logins, binds, age checks, succession and account codes, cookie switches
 * and email flows by call name. Each annotated method logs its entry, often reads the current
 * Activity from the shared IApplicationProvider, and hands Rocket a callback that turns the
 * outcome into a JSONObject. Results go back one of two ways: as a direct reply through the
 * per-call GBridgeContext, or as a named event on mTunnel, which the method registers before
 * starting the Rocket call. Methods marked sync return their value directly instead. Success
 * payloads usually carry code 0, a token and a userInfo mapped through GMUserInfoMapper and
 * JsonMapper, while failure payloads are mostly built by AccountErrorManager.
 */
package com.bytedance.ttgame.module.account.bridge;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.account.bridge.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.module.account.bridge.model.GMAgeGateResultKt;
import com.bytedance.ttgame.module.account.bridge.utils.AccountErrorManager;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.AgeGateResult;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo;
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The only fields are the tunnel name and the application provider, both set in the constructor.
 * Every bridge call builds its own JSONObject inside its own callback, so calls share nothing but
 * these two references and the Rocket singleton.
 */
public class LoginModule implements BaseModule {
    /**
     * Event names for flows that answer through GBridgeManager.sendEvent on mTunnel rather than
     * through a GBridgeContext reply. Some names are shared: login, switchLogin and cloudGameLogin
     * all send on requestLoginResult with the same payload shape, so a receiver cannot tell from
     * the event name alone which of the three finished.
     */
    private static final String LOGIN_RESULT = "requestLoginResult";
    private static final String BIND_RESULT = "requestBindResult";
    private static final String LOGOUT_RESULT = "requestLogoutResult";
    private static final String AGE_GATE_RESULT = "ageGateResult";
    private static final String AUTH_LOGIN_RESULT = "authLoginInterfaceResult";
    private static final String AUTH_BIND_RESULT = "authBindInterfaceResult";
    private static final String AUTH_CONNECT_RESULT = "authConnectInterfaceResult";
    private static final String SUCCESSION_LOGIN_INTERFACE_RESULT = "successionLoginInterfaceResult";
    private static final String CHANGE_SUCCESSION_CODE_INTERFACE_RESULT = "changeSuccessionCodeInterfaceResult";
    private static final String EMAIL_LOGIN_RESULT = "emailLoginInterfaceResult";
    /**
     * Unlike the names above, these are public, so code outside this class can refer to the same
     * strings. Within this class each one is registered and sent by exactly one method: the email
     * send-code, set-password and bind flows, account-code login, and password change.
     */
    public static final String EMAIL_SEND_CODE_RESULT = "emailSendCodeInterfaceResult";
    public static final String EMAIL_SET_PASSWORD_RESULT = "emailSetPasswordInterfaceResult";
    public static final String EMAIL_BIND_RESULT = "emailBindNoUIInterfaceResult";
    public static final String LOGIN_ACCOUNT_CODE_RESULT = "accountCodeLoginInterfaceResult";
    public static final String MODIFY_ACCOUNT_PASSWORD_RESULT = "modifyAccountPasswordInterfaceResult";
    /**
     * Tunnel name passed to every registerEvent and sendEvent call and returned by
     * getBridgeTunnel; it is set once in the constructor and is never reassigned afterwards.
     */
    private String mTunnel;
    /**
     * Source of the current Activity. It is asked at the moment each bridge call arrives, never
     * cached, so every flow gets whichever Activity is current at that time.
     */
    private IApplicationProvider mApplication;
    /**
     * Reply code used by querySdkOpenId when anything in its try block throws, for example a
     * userId string that Long.parseLong rejects.
     */
    private static final int PARAM_ERROR = -1001;

    /**
     * Stores the tunnel name and the provider exactly as given; they are read later by the bridge
     * methods, not here.
     */
    public LoginModule(String tunnelName, IApplicationProvider application) {
        this.mTunnel = tunnelName;
        this.mApplication = application;
    }

    /**
     * Reports the tunnel this module belongs to, which is the same name that all of its
     * registerEvent and sendEvent calls use.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Starts the interactive login on the current Activity and answers on the requestLoginResult
     * event instead of a direct reply. The event is registered before Rocket is called, so it is
     * already in place whichever callback sends on it. Success always carries code 0 and message
     * login success; token and userInfo are added only when both the result and result.data are
     * non-null, so a null result still reports success, just without user data.
     */
    @GBridgeMethod(
            callName = "requestLogin"
    )
    public void login() {
        SdkLog.i("SdkInteraction", "login");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                } else {
                    // gsdkErrorToStr feeds only the log line; the code sent to the bridge stays 0
                    // whatever the result's gsdkError holds.
                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        // userInfo is the ExtraData mapped by GMUserInfoMapper and then passed
                        // through JsonMapper.toJson, so the whole user record sits under one key
                        // next to token instead of being spread over the top-level keys.
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                // The failure payload is built by AccountErrorManager from errorInfo and is sent
                // on the same event name as success, so the receiver has to look inside the
                // payload, not at the event name, to tell the two outcomes apart.
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }
        });
    }


    /**
     * Builds the same payload and uses the same event as login, but through ISwitchCallback, which
     * adds an onLogout hook. That hook has an empty body, so a logout reported during the switch
     * produces no event, no reply and no log line.
     */
    @GBridgeMethod(
            callName = "requestSwitchLogin"
    )
    public void switchLogin() {
        SdkLog.i("SdkInteraction", "switch login");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().switchLogin(activity, new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "switch login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "switch login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                // Only the failure path of this flow logs errorInfo before converting it; login
                // itself converts without logging.
                SdkLog.i("SdkInteraction", "switch login failed, errorInfo:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }

            @Override
            public void onLogout(@Nullable UserInfoResult result) {

            }
        });
    }

    /**
     * Sync bridge call: the boolean from Rocket is returned straight to the caller, with no event
     * or callback involved.
     */
    @GBridgeMethod(
            callName = "requestLoginState",
            sync = true
    )
    public boolean isLogin() {
        SdkLog.i("SdkInteraction", "isLogin");
        return Rocket.getInstance().isLogin();
    }


    /**
     * Answers through the per-call bridgeContext, so no event is registered. Success carries only
     * code 0 and message logout success; anything inside the result is ignored. Failure goes
     * through the same AccountErrorManager conversion as the login flows.
     */
    @GBridgeMethod(
            callName = "requestLogout"
    )
    public void logout(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "logout");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "logout success");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "result = null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Shares requestLoginResult with login and switchLogin and builds the identical success
     * payload; only the Rocket entry point differs, so a receiver listening on that event handles
     * cloud-game logins with the same code.
     */
    @GBridgeMethod(callName = "requestCloudGameLogin")
    public void cloudGameLogin() {
        SdkLog.i("SdkInteraction", "cloudGameLogin");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().cloudGameLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, jsonObject);
            }
        });
    }

    /**
     * Sync bridge call that returns Rocket's answer directly, with nothing else attached.
     */
    @GBridgeMethod(
            callName = "isCloudRuntime",
            sync = true
    )
    public boolean isCloudRuntime() {
        SdkLog.i("SdkInteraction", "isCloudRuntime");
        return Rocket.getInstance().isCloudRuntime();
    }

    /**
     * Runs the no-UI auto login, so no Activity is fetched. The single reply goes back through
     * bridgeContext, with the same token and userInfo shape that login sends on its event.
     */
    @GBridgeMethod(
            callName = "autoLoginInterface"
    )
    public void autoLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "autoLogin.");
        Rocket.getInstance().autoLoginNoUI(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "auto login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auto login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auto login success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Guest login on the current Activity with a direct reply. Its failure path goes further than
     * most: a null from the helper is replaced by an empty JSONObject, and userInfo is still
     * attached when the failed result carries data, so the caller can see the account involved
     * even when the login did not succeed.
     */
    @GBridgeMethod(
            callName = "guestLoginInterface"
    )
    public void guestLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "guestLogin.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().guestLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "guest login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "guest login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "guest login no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                // This guard means the userInfo add below and the final reply always work on a
                // real object, whatever the helper returned.
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                // Both checks are needed: errorInfo is nullable by annotation, and data may be
                // absent even on a non-null result.
                if (errorInfo != null && errorInfo.data != null) {
                    BaseModule.add(jsonObject, "userInfo",
                            JsonMapper.toJson(GMUserInfoMapper.transform(errorInfo.data.getExtraData())));
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Logs in with the last account without any UI and replies directly; the success payload has
     * the same token and userInfo shape as auto login.
     */
    @GBridgeMethod(
            callName = "lastLoginInterface"
    )
    public void lastAccountLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "lastAccountLogin.");
        Rocket.getInstance().lastAccountLogin(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "last login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auto login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auto login success:" + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * The userId arrives as a string and is parsed to a long before the no-UI switch. For "1024"
     * the switch receives 1024L. A string Long.parseLong rejects, such as "abc" or a number past
     * the long range like "99999999999999999999", is logged and replaced by 0, and the switch is
     * still requested with that 0.
     */
    @GBridgeMethod(
            callName = "switchLoginInterface"
    )
    public void switchAccount(@GBridgeParam("userId") String userId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "switchAccount.");
        long userIdLong;
        try {
            userIdLong = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            SdkLog.i("SdkInteraction", "switchAccount. parse userId to long failed.");
            userIdLong = 0;
        }
        // ISwitchCallback brings three hooks: success and failure reply through bridgeContext,
        // while onLogout below has an empty body and sends nothing.
        Rocket.getInstance().switchAccountNoUI(userIdLong, new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "switch account success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "switchAccount success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "switchAccount success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onLogout(@Nullable UserInfoResult result) {

            }
        });
    }

    /**
     * The type is forwarded unchanged to Rocket, so which values work is decided there. The
     * outcome goes out on authLoginInterfaceResult. On failure a null from the helper is replaced
     * by an empty JSONObject, so the event is still sent, just with an empty payload.
     */
    @GBridgeMethod(
            callName = "authLoginInterface"
    )
    public void authLogin(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction", "authLogin.");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, AUTH_LOGIN_RESULT);
        Rocket.getInstance().authLogin(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "auth login success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auth login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auth login no ui success, code:" + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, jsonObject);
            }
        });
    }

    /**
     * Unbinds the given type without UI and replies directly. On success it sends the token and
     * userInfo that come back in the result, in the same shape the login flows use.
     */
    @GBridgeMethod(
            callName = "unBindInterface"
    )
    public void unBindNoUI(@GBridgeParam("type") int type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "unBindNoUI.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().unBindNoUI(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "unbind success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "unbind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "unbind no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);

            }
        });
    }

    /**
     * Binds the given type without UI and sends the outcome on authBindInterfaceResult. As in
     * guestLogin, a failed result that still carries data has its userInfo attached, so the caller
     * sees the account even on failure.
     */
    @GBridgeMethod(
            callName = "authBindInterface"
    )
    public void authBindNoUI(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction", "authBindNoUI.");
        GBridgeManager.registerEvent(mTunnel, AUTH_BIND_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().authBindNoUI(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "auth bind success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auth bind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auth bind no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_BIND_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "UserInfoResult == null");
                if (errorInfo != null && errorInfo.data != null) {
                    BaseModule.add(jsonObject, "userInfo",
                            JsonMapper.toJson(GMUserInfoMapper.transform(errorInfo.data.getExtraData())));
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_BIND_RESULT, jsonObject);
            }
        });
    }

    /**
     * Rocket takes the force choice as an int, so the boolean is mapped first: true becomes 1 and
     * false stays 0, and no other value can reach the call. The reply goes back directly with the
     * usual token and userInfo on success.
     */
    @GBridgeMethod(
            callName = "handleBindErrorInterface"
    )
    public void forceRebindNoUI(@GBridgeParam("type") int type, @GBridgeParam("force") boolean force,
                               @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "forceRebindNoUI.");
        Activity activity = mApplication.getCurrentActivity();
        int forceInt = 0;
        if (force) {
            forceInt = 1;
        }
        Rocket.getInstance().forceRebindNoUI(activity, type, forceInt, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "force rebind success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "force rebind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "force rebind no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Asks Rocket to create a succession code from the given string and replies directly. On
     * success, successionId and successionCode are copied from result.data, whose fields use
     * snake_case names; a null result or null data still replies code 0 without those two keys.
     */
    @GBridgeMethod(
            callName = "createSuccessionCodeInterface"
    )
    public void createSuccessionCodeInterface(@GBridgeParam("successionCode") String successionCode,
                                              @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "createSuccessionCodeInterface.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().createSuccessionCode(successionCode, new IAccountCallback<SuccessionCodeResult>() {
            @Override
            public void onSuccess(@Nullable SuccessionCodeResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "create successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success, but SuccessionCodeResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "successionId", result.data.succession_id);
                        BaseModule.add(jsonObject, "successionCode", result.data.succession_code);
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable SuccessionCodeResult result) {
                // The gsdkError is logged only when a result exists; the conversion below runs in
                // either case.
                if (result != null) {
                    SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                }
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(result,
                        "SuccessionCodeResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Wraps the id and code into one SuccessionCodeInfo for the no-UI login. The answer goes out
     * on the successionLoginInterfaceResult event, not through bridgeContext, with token and
     * userInfo on success.
     */
    @GBridgeMethod(
            callName = "successionLoginInterface"
    )
    public void SuccessionCodeLogin(@GBridgeParam("successionId") String successionId,
                                    @GBridgeParam("successionCode") String successionCode,
                                    @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "SuccessionCodeLogin.");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT);
        SuccessionCodeInfo successionCodeInfo = new SuccessionCodeInfo(successionId, successionCode);
        Rocket.getInstance().loginNoUIWithSuccessionCode(activity, successionCodeInfo,
                new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login with successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction",
                            "login with successionCode no ui success:" + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                // The fresh JSONObject is replaced at once by the helper's result, so the payload
                // sent is exactly what convertFailInfoToJson returns.
                JSONObject jsonObject = new JSONObject();
                jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT, jsonObject);
            }
        });
    }

    /**
     * Reads the current succession code without UI or Activity and replies directly, using the
     * same successionId and successionCode keys that the create and change flows produce.
     */
    @GBridgeMethod(
            callName = "querySuccessionCodeInterface"
    )
    public void querySuccessionCodeInterface(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "querySuccessionCodeInterface.");
        Rocket.getInstance().querySuccessionCode(new IAccountCallback<SuccessionCodeResult>() {
            @Override
            public void onSuccess(@Nullable SuccessionCodeResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "query successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "querySuccessionCodeInterface success, but SuccessionCodeResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "querySuccessionCodeInterface success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "successionId", result.data.succession_id);
                        BaseModule.add(jsonObject, "successionCode", result.data.succession_code);
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable SuccessionCodeResult errorInfo) {
                // As in the succession login failure path, the new object is overwritten at once
                // by the helper's result.
                JSONObject jsonObject = new JSONObject();
                jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "SuccessionCodeResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Changes the succession code on the current Activity and reports on
     * changeSuccessionCodeInterfaceResult. The success payload carries the successionId and
     * successionCode from result.data, just as the create and query flows do in their direct
     * replies.
     */
    @GBridgeMethod(
            callName = "changeSuccessionCodeInterface"
    )
    public void changeSuccessionCode(@GBridgeParam("successionCode") String successionCode,
                                    @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface.");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT);
        Rocket.getInstance().changeSuccessionCode(activity, successionCode,
                new IAccountCallback<SuccessionCodeResult>() {
            @Override
            public void onSuccess(@Nullable SuccessionCodeResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "change successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface success, but SuccessionCodeResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "successionId", result.data.succession_id);
                        BaseModule.add(jsonObject, "successionCode", result.data.succession_code);
                    }
                }
                GBridgeManager.sendEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable SuccessionCodeResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "SuccessionCodeResult == null");
                GBridgeManager.sendEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT, jsonObject);
            }
        });
    }

    /**
     * Verifies an activation code without UI and replies directly; on success the payload carries
     * token and userInfo exactly like the other login flows.
     */
    @GBridgeMethod(
            callName = "loginWithActivationCode"
    )
    public void loginWithActivationCode(@GBridgeParam("activationCode") String activationCode,
                                        @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "loginWithActivationCode.");
        Rocket.getInstance().verifyActivationCodeWithoutUI(activationCode,
                new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login with successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login with successionCode no ui success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Same payload and reply path as loginWithActivationCode; only the Rocket method that receives
     * the activation code differs.
     */
    @GBridgeMethod(
            callName = "loginByQuoteWithActivationCode"
    )
    public void loginByQuoteWithActivationCode(@GBridgeParam("activationCode") String activationCode,
                                               @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "loginByQuoteWithActivationCode.");
        Rocket.getInstance().loginByQuoteWithActivationCode(activationCode,
                new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login with successionCode success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login with successionCode no ui success," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Connects an account of the given type on the current Activity and reports on
     * authConnectInterfaceResult; failure is sent on the same event using the shared
     * AccountErrorManager conversion.
     */
    @GBridgeMethod(
            callName = "authConnectInterface"
    )
    public void connectAccount(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction", "connectAccount.");
        GBridgeManager.registerEvent(mTunnel, AUTH_CONNECT_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().connectAccount(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "connect account success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "connect account success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "connect account success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_CONNECT_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, AUTH_CONNECT_RESULT, jsonObject);
            }
        });
    }

    /**
     * Sync call that returns true as soon as the delete request has been handed to Rocket, before
     * either callback runs; the callback's outcome reaches only the verbose log, not the bridge
     * caller. A userId that fails to parse becomes 0 and is still passed on, as in switchAccount.
     */
    @GBridgeMethod(
            callName = "deleteUserInterface",
            sync = true
    )
    public boolean deleteHistoryAccount(@GBridgeParam("userId") String userId) {
        SdkLog.i("SdkInteraction", "deleteHistoryAccount.");
        long userIdLong;
        try {
            userIdLong = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            SdkLog.i("SdkInteraction", "deleteHistoryAccount. parse userId to long failed.");
            userIdLong = 0;
        }
        Rocket.getInstance().deleteHistoryAccount(userIdLong, new IAccountCallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean result) {
                SdkLog.v("SdkInteraction", "deleteHistoryAccount succcess, result: %s.", result);
            }

            @Override
            public void onFailed(@Nullable Boolean errorInfo) {
                SdkLog.v("SdkInteraction", "deleteHistoryAccount failed, exception: %s.", errorInfo);
            }
        });

        return true;
    }

    /**
     * Replies with the saved accounts. Each ExtraData is mapped by GMUserInfoMapper into a list
     * that is serialised under userInfos, keeping the source order: three entries in give three
     * mapped users out. A null or empty list still replies code 0 but leaves out userInfos, so a
     * missing key means no history.
     */
    @GBridgeMethod(
            callName = "historyUsersInterface"
    )
    public void getHistoryAccount(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "getHistoryAccount.");
        Rocket.getInstance().getHistoryAccount(new IAccountCallback<List<ExtraData>>() {
            @Override
            public void onSuccess(@Nullable List<ExtraData> result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "get history account success");
                if (result != null && !result.isEmpty()) {
                    List<Object> gmUserInfoList = new ArrayList<>(result.size());
                    for (ExtraData bytedGameUserInfo : result) {
                        gmUserInfoList.add(GMUserInfoMapper.transform(bytedGameUserInfo));
                    }
                    BaseModule.add(jsonObject, "userInfos", JsonMapper.toJson(gmUserInfoList));
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable List<ExtraData> errorInfo) {
                // Failure ignores errorInfo and always replies with the fixed code -105999, the
                // same code other methods here use when a result is missing.
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", -105999);
                BaseModule.add(jsonObject, "message", "get history account failed.");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Sync check that returns Rocket's answer on whether a no-UI auto login is possible.
     */
    @GBridgeMethod(
            callName = "canAutoLoginInterface",
            sync = true
    )
    public boolean isCanAutoLogin() {
        SdkLog.i("SdkInteraction", "isCanAutoLogin.");
        return Rocket.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * Sync on the bridge, so the int that Rocket.bindUser returns goes back at once, while the
     * actual bind outcome arrives later on requestBindResult, which is registered before the call.
     */
    @GBridgeMethod(
            callName = "requestBind",
            sync = true
    )
    public int bindUser() {
        SdkLog.i("SdkInteraction", "bindUser.");
        GBridgeManager.registerEvent(mTunnel, BIND_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        return Rocket.getInstance().bindUser(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "bind user success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "bind user success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "bind user success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                        // bindType and bindStatus are added only when ExtraData exists and its
                        // bindType is non-zero. A bindType of 0 leaves both keys out; a bindType
                        // of 2 adds bindType 2 together with the matching bindStatus.
                        if (result.data.getExtraData() != null
                                && result.data.getExtraData().getBindType() != 0) {
                            BaseModule.add(jsonObject, "bindType", result.data.getExtraData().getBindType());
                            BaseModule.add(jsonObject, "bindStatus", result.data.getExtraData().getBindStatus());
                        }
                    }
                }
                GBridgeManager.sendEvent(mTunnel, BIND_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, BIND_RESULT, jsonObject);
            }
        });
    }

    /**
     * Auto login meant for a poor network, with a direct reply. Unlike the other login flows,
     * success also carries sdkOpenId, which is read from the result itself rather than from
     * result.data, yet it is added only when result.data is non-null.
     */
    @GBridgeMethod(
            callName = "autoLoginWithPoorNetworkInterface"
    )
    public void autoLoginWithPoorNetworkInterface(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "autoLoginWithPoorNetwork.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().autoLoginWithPoorNetwork(activity, new IAccountCallback<PeerNetworkUserInfoResult>() {
            @Override
            public void onSuccess(@Nullable PeerNetworkUserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "auto login with peer network success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "auto login success with peer network, " +
                            "UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auto login success with peer network," +
                            AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "sdkOpenId", result.sdkOpenId);
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable PeerNetworkUserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Checks the permission for the given type through Rocket. On success the code and message are
     * taken from the result's gsdkError rather than a fixed 0, and havePermission comes from the
     * result; the reply is sent first and logged afterwards.
     */
    @GBridgeMethod(
            callName = "hasOpenFriendChainPermission"
    )
    public void hasOpenFriendChainPermission(@GBridgeParam GBridgeContext bridgeContext,
                                             @GBridgeParam("type") int applyType) {
        SdkLog.v("SdkInteraction", "start to hasOpenFriendChainPermission with type:" + applyType);
        Rocket.getInstance().hasOpenFriendChainPermission(applyType, new ICallback<ChainPermissionResult>() {
            @Override
            public void onSuccess(ChainPermissionResult chainPermissionResult) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", chainPermissionResult.gsdkError.getCode());
                BaseModule.add(jsonObject, "message", chainPermissionResult.gsdkError.getMessage());
                BaseModule.add(jsonObject, "havePermission", chainPermissionResult.hasPermission);
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onSuccess callback:" + chainPermissionResult.gsdkError);
            }

            @Override
            public void onFailed(ChainPermissionResult chainPermissionResult) {
                JSONObject jsonObject = new JSONObject();
                // Defaults for a failure with nothing better to go on: code -299999, a fixed
                // message and havePermission false. A non-null result replaces the message and
                // havePermission, but the code only when gsdkError's code is non-zero, so a
                // failure whose code is 0 still reaches the caller as -299999, while a code of -5
                // is passed through as -5.
                int code = -299999;
                String errorMessage ="request chain permission fail";
                boolean havePermission = false;
                if(chainPermissionResult != null) {
                    if(chainPermissionResult.gsdkError.getCode()!=0) {
                        code =chainPermissionResult.gsdkError.getCode();
                    }
                    errorMessage = chainPermissionResult.gsdkError.getMessage();
                    havePermission = chainPermissionResult.hasPermission;
                }
                BaseModule.add(jsonObject, "code", code);
                BaseModule.add(jsonObject, "message", errorMessage);
                // The extra error fields exist only on a non-null result, so a null failure yields
                // just code, message and havePermission.
                if (chainPermissionResult != null) {
                    BaseModule.add(jsonObject, "extraErrorCode", chainPermissionResult.gsdkError.getExtraErrorCode());
                    BaseModule.add(jsonObject, "extraErrorMessage", chainPermissionResult.gsdkError.getExtraErrorMessage());
                    BaseModule.add(jsonObject, "additionalInfo", chainPermissionResult.gsdkError.getAdditionalInfo());
                }
                BaseModule.add(jsonObject, "havePermission", havePermission);
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onFailed callback:"
                        + (chainPermissionResult != null ? chainPermissionResult.gsdkError : null));
            }
        });

    }

    /**
     * Goes through the IRocketApi component instead of a Rocket account method. A null success
     * result is logged and answered with an empty JSONObject carrying no code or message;
     * otherwise the reply holds code 0, message success and the result's data under jsonObj.
     */
    @GBridgeMethod(
            callName = "showFriendChain"
    )
    public void showFriendChain(@GBridgeParam GBridgeContext bridgeContext,
                                @GBridgeParam("type") int applyType,
                                @GBridgeParam("needRoleInfo") boolean needRoleInfo) {
        SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + applyType);
        Rocket.getInstance().getComponent(IRocketApi.class).showFriendChainInfo(applyType, needRoleInfo, new ICallback<FriendChainInfoResult>() {
            @Override
            public void onSuccess(FriendChainInfoResult friendChainInfoResult) {
                JSONObject jsonObject = new JSONObject();
                if (friendChainInfoResult == null) {
                    SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
                } else {
                    BaseModule.add(jsonObject, "code", 0);
                    BaseModule.add(jsonObject, "message", "success");
                    BaseModule.add(jsonObject, "jsonObj", friendChainInfoResult.data);
                    SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:" + 0);
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(FriendChainInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                // Either the result or its gsdkError may be absent, so both are read null-safely
                // before use.
                JSONObject resultInfo = result != null ? result.data : null;
                GSDKError error = result != null ? result.gsdkError : null;
                // Error fields are added only when a gsdkError exists, while jsonObj is added in
                // every case, as null when there is no result.
                if (error != null) {
                    BaseModule.add(jsonObject, "code", error.getCode());
                    BaseModule.add(jsonObject, "message", error.getMessage());
                    BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
                }
                BaseModule.add(jsonObject, "jsonObj", resultInfo);
                bridgeContext.callBackResult(jsonObject);
                SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:" + error);
            }
        });
    }

    /**
     * Passes the flag straight to the IRocketApi component; there is no reply, no event and no
     * return value.
     */
    @GBridgeMethod(
            callName = "setupFacebookAutoEnabled"
    )
    public void setupFacebookAutoEnabled(@GBridgeParam("autoEnabled") boolean autoEnabled) {
        SdkLog.i("SdkInteraction", "setupFacebookAutoEnabled.");
        Rocket.getInstance().getComponent(IRocketApi.class).setupFacebookAutoEnabled(autoEnabled);
    }

    /**
     * Creates an additional visitor account on the current Activity and replies directly with
     * token and userInfo on success, or with the AccountErrorManager conversion on failure.
     */
    @GBridgeMethod(
            callName = "multiGuestLoginInterface"
    )
    public void multiVisitorLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "multiVisitorLogin.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().multiVisitorLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "create visitor success");
                if (result == null) {
                    SdkLog.i("SdkInteraction", "create visitor no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "create visitor no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                    if (result.data != null) {
                        BaseModule.add(jsonObject, "token", result.data.getToken());
                        BaseModule.add(jsonObject, "userInfo",
                                JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                        "UserInfoResult == null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Shows the age gate on the current Activity. IAgeGateCallback has a single onResult, so each
     * outcome is reported as code 0 and message success, with the boolean under result, on the
     * ageGateResult event rather than through bridgeContext.
     */
    @GBridgeMethod(
            callName = "ageGateInterface"
    )
    public void ageGate(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "ageGate");
        GBridgeManager.registerEvent(mTunnel, AGE_GATE_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().ageGate(activity, new IAgeGateCallback() {
            @Override
            public void onResult(boolean result) {
                SdkLog.i("SdkInteraction", "ageGate onResult:" + result);
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "success");
                BaseModule.add(jsonObject, "result", result);
                GBridgeManager.sendEvent(mTunnel, AGE_GATE_RESULT, jsonObject);
            }
        });
    }

    /**
     * Both paths serialise the whole AgeGateResult through transformAgeGateResult, so the reply's
     * keys come from that mapping, not from this method. A null success result is only logged and
     * no reply is sent through bridgeContext; a null failure result gets code -105999 and message
     * AgeGateResult == null.
     */
    @GBridgeMethod(
            callName = "judgeAgeGateInterface"
    )
    public void judgeAgeGate(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "judgeAgeGate");
        Rocket.getInstance().judgeAgeGate(new IAccountCallback<AgeGateResult>() {
            @Override
            public void onSuccess(@Nullable AgeGateResult result) {
                if (result != null) {
                    JSONObject jsonObject = JsonMapper.toJson(
                            GMAgeGateResultKt.transformAgeGateResult(result));
                    bridgeContext.callBackResult(jsonObject);
                } else {
                    SdkLog.i("SdkInteraction", "judge age gate success, AgeGateResult == null");
                }
            }

            @Override
            public void onFailed(@Nullable AgeGateResult errorInfo) {
                JSONObject jsonObject;
                if (errorInfo != null) {
                    jsonObject = JsonMapper.toJson(
                            GMAgeGateResultKt.transformAgeGateResult(errorInfo));
                } else {
                    jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "AgeGateResult == null");
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Forwards the status to Rocket with no reply, no event and no return value.
     */
    @GBridgeMethod(
            callName = "modifyAgeGateStatusInterface"
    )
    public void modifyAgeGateStatus(@GBridgeParam("status") boolean status) {
        SdkLog.i("SdkInteraction", "modifyAgeGateStatus status:" + status);
        Rocket.getInstance().modifyAgeGateStatus(status);
    }

    /**
     * Sync query; the status is logged after it is read so the log shows the exact value returned
     * to the bridge.
     */
    @GBridgeMethod(
            callName = "queryAgeGateStatusInterface",
            sync = true
    )
    public boolean queryAgeGateStatus() {
        SdkLog.i("SdkInteraction", "queryAgeGateStatus");
        boolean status = Rocket.getInstance().queryAgeGateStatus();
        SdkLog.i("SdkInteraction", "queryAgeGateStatus status:" + status);
        return status;
    }

    /**
     * Parsing and the Rocket call share one try block, so any exception thrown synchronously by
     * either, not only a bad userId, ends in the PARAM_ERROR reply. For "42" the query runs with
     * 42; "4.2" fails to parse, and the caller receives code -1001 and message userId is invalid.
     */
    @GBridgeMethod(
            callName = "querySdkOpenId"
    )
    public void querySdkOpenId(@GBridgeParam("userId") String userId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "querySdkOpenId");
        // Declared final so the success callback can write into it; it is created per call, so
        // concurrent queries never share it.
        final JSONObject jsonObject = new JSONObject();
        try {
            long userIdInt = Long.parseLong(userId);
            Rocket.getInstance().querySdkOpenIdWithUserId(userIdInt, new QuerySdkOpenIdCallback() {
                @Override
                public void onSuccess(String sdkOpenId) {
                    // Success adds only sdkOpenId, with no code or message key, unlike most
                    // success payloads in this class.
                    BaseModule.add(jsonObject, "sdkOpenId", sdkOpenId);
                    bridgeContext.callBackResult(jsonObject);
                }

                @Override
                public void onFailed(GSDKError gsdkError) {
                    // This local hides the outer jsonObject; the failure reply is built from
                    // gsdkError alone.
                    JSONObject jsonObject = AccountErrorManager.convertGSDKErrorToJson(gsdkError, "");
                    bridgeContext.callBackResult(jsonObject);
                }
            });
        } catch (Exception e) {
            BaseModule.add(jsonObject, "code", PARAM_ERROR);
            BaseModule.add(jsonObject, "message", "userId is invalid");
            bridgeContext.callBackResult(jsonObject);
        }
    }


    /**
     * Asynchronous counterpart of getLoginResultSync: Rocket is asked for the latest user info
     * with the current Activity, and the reply holds code 0, message success, token, sdkOpenId and
     * userInfo, or code -105999 and fail when the info is null.
     */
    @GBridgeMethod(
            callName = "getLoginResult"
    )
    public void getLoginResult(@GBridgeParam GBridgeContext bridgeContext) {
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().getLatestUserInfo(activity, new ILoginInfoCallback() {
            @Override
            public void onResult(LatestUserInfo latestUserInfo) {
                JSONObject jsonObject = new JSONObject();
                if (latestUserInfo != null) {
                    BaseModule.add(jsonObject, "code", 0);
                    BaseModule.add(jsonObject, "message", "success");
                    BaseModule.add(jsonObject, "token", latestUserInfo.token);
                    BaseModule.add(jsonObject, "sdkOpenId", latestUserInfo.sdkOpenId);
                    BaseModule.add(jsonObject, "userInfo",
                            JsonMapper.toJson(GMUserInfoMapper.transform(latestUserInfo.gameUserInfo)));
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Reads the latest user info without a callback, so the payload is returned directly on a sync
     * bridge call.
     */
    @GBridgeMethod(
            callName = "getLoginResultSync",
            sync = true
    )
    public JSONObject getLoginResultSync(@GBridgeParam GBridgeContext bridgeContext) {
        // A null latestUserInfo gives code -105999 and "fail"; otherwise no code or message keys
        // are included. bridgeContext is not used.
        LatestUserInfo latestUserInfo = Rocket.getInstance().getLatestUserInfoSync();
        SdkLog.i("SdkInteraction", "getLoginResultSync result:" + latestUserInfo);
        JSONObject jsonObject = new JSONObject();
        if (latestUserInfo == null) {
            BaseModule.add(jsonObject, "code", -105999);
            BaseModule.add(jsonObject, "message", "fail");
            return jsonObject;
        }
        BaseModule.add(jsonObject, "token", latestUserInfo.token);
        BaseModule.add(jsonObject, "sdkOpenId", latestUserInfo.sdkOpenId);
        BaseModule.add(jsonObject, "userInfo",
                JsonMapper.toJson(GMUserInfoMapper.transform(latestUserInfo.gameUserInfo)));
        return jsonObject;
    }

    /**
     * Success always reports code 0 and message success; needLogout is added only when Rocket
     * supplies a result, so a null result leaves that key out.
     */
    @GBridgeMethod(callName = "requestReleaseGuest")
    public void releaseGuest(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call releaseGuest");
        Rocket.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult releaseResult) {
                SdkLog.i("SdkInteraction", "call releaseGuest onSuccess");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "success");
                if (releaseResult != null) {
                    BaseModule.add(jsonObject, "needLogout", releaseResult.needLogout);
                    SdkLog.i("SdkInteraction", "call releaseGuest onSuccess, result:" + releaseResult.needLogout);
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(ReleaseResult errorInfo) {
                SdkLog.i("SdkInteraction", "call releaseGuest onFailed");
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Success trusts the result's own gsdkError for code and message, so a success callback can
     * still carry a non-zero code. Without a result or a gsdkError it reports -105999, fail and
     * status false. The failure path also adds status false, so the status key is written on each
     * of the three paths.
     */
    @GBridgeMethod(
            callName = "queryCookieSwitchStatusInterface"
    )
    public void queryCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "queryCookieSwitchStatus");
        Rocket.getInstance().queryCookieSwitchStatus(new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult cookieResult) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onSuccess, result:" + cookieResult);
                JSONObject jsonObject = new JSONObject();
                if (cookieResult != null && cookieResult.gsdkError != null) {
                    BaseModule.add(jsonObject, "code", cookieResult.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", cookieResult.gsdkError.getMessage());
                    BaseModule.add(jsonObject, "status", cookieResult.status);
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                    BaseModule.add(jsonObject, "status", false);
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(CookieResult errorInfo) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                BaseModule.add(jsonObject, "status", false);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Same handling as queryCookieSwitchStatus, but no status key is written on any path; only
     * code and message go back.
     */
    @GBridgeMethod(
            callName = "modifyCookieSwitchStatusInterface"
    )
    public void modifyCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext,
                                         @GBridgeParam("status") boolean status) {
        SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus, status: " + status);
        Rocket.getInstance().modifyCookieSwitchStatus(status, new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult cookieResult) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onSuccess, result:" + cookieResult);
                JSONObject jsonObject = new JSONObject();
                if (cookieResult != null && cookieResult.gsdkError != null) {
                    BaseModule.add(jsonObject, "code", cookieResult.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", cookieResult.gsdkError.getMessage());
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(CookieResult errorInfo) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Success takes code and message from the result's gsdkError and adds accountCode and
     * accountPassword; a missing result or gsdkError gives -105999 and fail with neither of the
     * two account keys.
     */
    @GBridgeMethod(
            callName = "queryAccountCodeInterface"
    )
    public void queryAccountCode(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "queryAccountCodeInterface");
        Rocket.getInstance().queryAccountCode(new ICallback<AccountCodeResult>() {
            @Override
            public void onSuccess(AccountCodeResult accountCodeResult) {
                SdkLog.i("SdkInteraction", "queryAccountCodeInterface -> onSuccess");
                JSONObject jsonObject = new JSONObject();
                if (accountCodeResult != null && accountCodeResult.gsdkError != null) {
                    BaseModule.add(jsonObject, "code", accountCodeResult.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", accountCodeResult.gsdkError.getMessage());
                    BaseModule.add(jsonObject, "accountCode", accountCodeResult.accountCode);
                    BaseModule.add(jsonObject, "accountPassword", accountCodeResult.accountPassword);
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(AccountCodeResult errorInfo) {
                SdkLog.i("SdkInteraction", "queryAccountCodeInterface -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Creates an account code protected by the given password; the reply has the same shape as
     * queryAccountCode on both paths.
     */
    @GBridgeMethod(
            callName = "createAccountCodeInterface"
    )
    public void createAccountCode(@GBridgeParam GBridgeContext bridgeContext,
                                  @GBridgeParam("accountPassword") String accountPassword) {
        SdkLog.i("SdkInteraction", "createAccountCodeInterface");
        Rocket.getInstance().createAccountCode(accountPassword, new ICallback<AccountCodeResult>() {
            @Override
            public void onSuccess(AccountCodeResult accountCodeResult) {
                SdkLog.i("SdkInteraction", "createAccountCodeInterface -> onSuccess");
                JSONObject jsonObject = new JSONObject();
                if (accountCodeResult != null && accountCodeResult.gsdkError != null) {
                    BaseModule.add(jsonObject, "code", accountCodeResult.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", accountCodeResult.gsdkError.getMessage());
                    BaseModule.add(jsonObject, "accountCode", accountCodeResult.accountCode);
                    BaseModule.add(jsonObject, "accountPassword", accountCodeResult.accountPassword);
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(AccountCodeResult errorInfo) {
                SdkLog.i("SdkInteraction", "createAccountCodeInterface -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Changes the password on the current Activity and reports on
     * modifyAccountPasswordInterfaceResult rather than through bridgeContext. The success payload
     * has the same shape as the account-code query, including the returned code and password.
     */
    @GBridgeMethod(
            callName = "modifyAccountPasswordInterface"
    )
    public void modifyAccountPassword(@GBridgeParam GBridgeContext bridgeContext,
                                      @GBridgeParam("oldAccountPassword") String oldAccountPassword,
                                      @GBridgeParam("newAccountPassword") String newAccountPassword) {
        SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface");
        GBridgeManager.registerEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().modifyAccountPassword(activity, oldAccountPassword, newAccountPassword,
                new ICallback<AccountCodeResult>() {
            @Override
                    public void onSuccess(AccountCodeResult accountCodeResult) {
                SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface -> onSuccess");
                JSONObject jsonObject = new JSONObject();
                if (accountCodeResult != null && accountCodeResult.gsdkError != null) {
                    BaseModule.add(jsonObject, "code", accountCodeResult.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", accountCodeResult.gsdkError.getMessage());
                    BaseModule.add(jsonObject, "accountCode", accountCodeResult.accountCode);
                    BaseModule.add(jsonObject, "accountPassword", accountCodeResult.accountPassword);
                } else {
                    BaseModule.add(jsonObject, "code", -105999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                GBridgeManager.sendEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT, jsonObject);
            }

            @Override
            public void onFailed(AccountCodeResult errorInfo) {
                SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "fail");
                GBridgeManager.sendEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT, jsonObject);
            }
        });
    }

    /**
     * Logs in with an account code and password on the current Activity and reports on
     * accountCodeLoginInterfaceResult. Success folds the null checks into one condition: token and
     * userInfo are added only when both the result and result.data exist, and no gsdkError is
     * logged.
     */
    @GBridgeMethod(
            callName = "accountCodeLoginInterface"
    )
    public void loginAccountCode(@GBridgeParam GBridgeContext bridgeContext,
                                 @GBridgeParam("accountCode") String accountCode,
                                 @GBridgeParam("accountPassword") String accountPassword) {
        SdkLog.i("SdkInteraction", "accountCodeLoginInterface");
        GBridgeManager.registerEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().accountCodeLogin(activity, accountCode, accountPassword,
                new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                SdkLog.i("SdkInteraction", "accountCodeLoginInterface -> onSuccess");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "login success");
                if (result != null && result.data != null) {
                    BaseModule.add(jsonObject, "token", result.data.getToken());
                    BaseModule.add(jsonObject, "userInfo",
                            JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT, jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult errorInfo) {
                SdkLog.i("SdkInteraction", "accountCodeLoginInterface -> onFailed, exception:" + errorInfo);
                JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "");
                GBridgeManager.sendEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT, jsonObject);
            }
        });
    }

    /**
     * Sync query answered by the IAccountService component rather than the Rocket facade itself.
     */
    @GBridgeMethod(
            callName = "requestIsBsdkAccount",
            sync = true
    )
    public boolean isBsdkAccount() {
        SdkLog.i("SdkInteraction", "isBsdkAccount");
        return Rocket.getInstance().getComponent(IAccountService.class).isBsdkAccount();
    }

    /**
     * Sync query answered by the IAccountService component, like isBsdkAccount.
     */
    @GBridgeMethod(
            callName = "requestIsBsdkPay",
            sync = true
    )
    public boolean isBsdkPay() {
        SdkLog.i("SdkInteraction", "isBsdkPay");
        return Rocket.getInstance().getComponent(IAccountService.class).isBsdkPay();
    }

    /**
     * The email and password go straight to Rocket and appear in none of the log calls here. The
     * outcome is sent on emailLoginInterfaceResult; a null from the helper is replaced by an empty
     * object, so the event is sent even then.
     */
    @GBridgeMethod(
            callName = "emailLoginInterface"
    )
    public void emailLogin(@GBridgeParam("email") String email, @GBridgeParam("password") String password) {
        SdkLog.i("SdkInteraction", "emailLoginInterface");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, EMAIL_LOGIN_RESULT);
        Rocket.getInstance().emailLogin(activity, email, password,
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult result) {
                        SdkLog.i("SdkInteraction", "emailLoginInterface -> onSuccess");
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "code", 0);
                        BaseModule.add(jsonObject, "message", "login success");
                        if (result != null && result.data != null) {
                            BaseModule.add(jsonObject, "token", result.data.getToken());
                            BaseModule.add(jsonObject, "userInfo",
                                    JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_LOGIN_RESULT, jsonObject);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult errorInfo) {
                        SdkLog.i("SdkInteraction", "emailLoginInterface -> onFailed, exception:" + errorInfo);
                        JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo, "UserInfoResult == null");
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_LOGIN_RESULT, jsonObject);
                    }
                });
    }

    /**
     * Success ignores its GSDKError argument and sends a fixed code 0. Failure converts the
     * GSDKError through AccountErrorManager and falls back to an empty object, so the event goes
     * out on both paths. emailType is forwarded unchanged.
     */
    @GBridgeMethod(
            callName = "emailSendCodeInterface"
    )
    public void emailSendCode(@GBridgeParam("email") String email, @GBridgeParam("emailType") int emailType) {
        SdkLog.i("SdkInteraction", "emailSendCodeInterface");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, EMAIL_SEND_CODE_RESULT);
        Rocket.getInstance().emailSendCode(activity, email, emailType,
                new ICallback<GSDKError>() {
                    @Override
                    public void onSuccess(GSDKError gsdkError) {
                        SdkLog.i("SdkInteraction", "emailSendCodeInterface -> onSuccess");
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "code", 0);
                        BaseModule.add(jsonObject, "message", "emailSendCode success");
                        GBridgeManager.sendEvent(mTunnel, EMAIL_SEND_CODE_RESULT, jsonObject);
                    }

                    @Override
                    public void onFailed(GSDKError gsdkError) {
                        SdkLog.i("SdkInteraction", "emailSendCodeInterface -> onFailed");
                        JSONObject jsonObject = AccountErrorManager.convertGSDKErrorToJson(gsdkError, "fail");
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_SEND_CODE_RESULT, jsonObject);
                    }
                });
    }

    /**
     * All four values are forwarded to Rocket in the order emailType, email, code, emailPwd.
     * Reporting follows emailSendCode: fixed code 0 on success, the converted GSDKError or an
     * empty object on failure, both on emailSetPasswordInterfaceResult.
     */
    @GBridgeMethod(
            callName = "emailSetPasswordInterface"
    )
    public void emailSetPassword(@GBridgeParam("emailType") int emailType, @GBridgeParam("email") String email,
                                 @GBridgeParam("code") String code, @GBridgeParam("emailPwd") String emailPwd) {
        SdkLog.i("SdkInteraction", "emailSetPasswordInterface");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, EMAIL_SET_PASSWORD_RESULT);
        Rocket.getInstance().emailSetPassword(activity, emailType, email, code, emailPwd,
                new ICallback<GSDKError>() {
                    @Override
                    public void onSuccess(GSDKError gsdkError) {
                        SdkLog.i("SdkInteraction", "emailSetPasswordInterface -> onSuccess");
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "code", 0);
                        BaseModule.add(jsonObject, "message", "emailSetPassword success");
                        GBridgeManager.sendEvent(mTunnel, EMAIL_SET_PASSWORD_RESULT, jsonObject);
                    }

                    @Override
                    public void onFailed(GSDKError gsdkError) {
                        SdkLog.i("SdkInteraction", "emailSetPasswordInterface -> onFailed");
                        JSONObject jsonObject = AccountErrorManager.convertGSDKErrorToJson(gsdkError, "fail");
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_SET_PASSWORD_RESULT, jsonObject);
                    }
                });
    }

    /**
     * Binds an email account without UI and reports on emailBindNoUIInterfaceResult. As in
     * authBindNoUI, the success message reads auth bind success, and a failed result that still
     * carries data has its userInfo attached to the failure payload.
     */
    @GBridgeMethod(
            callName = "emailBindNoUIInterface"
    )
    public void emailBindNoUI(@GBridgeParam("email") String email, @GBridgeParam("password") String password) {
        SdkLog.i("SdkInteraction", "emailBindNoUIInterface");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, EMAIL_BIND_RESULT);
        Rocket.getInstance().emailBindNoUI(activity, email, password,
                new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult result) {
                        SdkLog.i("SdkInteraction", "emailBindNoUIInterface -> onSuccess");
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "code", 0);
                        BaseModule.add(jsonObject, "message", "auth bind success");
                        if (result == null) {
                            SdkLog.i("SdkInteraction", "email auth bind no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "email auth bind no ui success," + AccountErrorManager.gsdkErrorToStr(result.gsdkError));
                            if (result.data != null) {
                                BaseModule.add(jsonObject, "token", result.data.getToken());
                                BaseModule.add(jsonObject, "userInfo",
                                        JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                            }
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_BIND_RESULT, jsonObject);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult errorInfo) {
                        SdkLog.i("SdkInteraction", "emailBindNoUIInterface -> onFailed");
                        JSONObject jsonObject = AccountErrorManager.convertFailInfoToJson(errorInfo,
                                "UserInfoResult == null");
                        if (errorInfo != null && errorInfo.data != null) {
                            BaseModule.add(jsonObject, "userInfo",
                                    JsonMapper.toJson(GMUserInfoMapper.transform(errorInfo.data.getExtraData())));
                        }
                        GBridgeManager.sendEvent(mTunnel, EMAIL_BIND_RESULT, jsonObject);
                    }
                });
    }
}
