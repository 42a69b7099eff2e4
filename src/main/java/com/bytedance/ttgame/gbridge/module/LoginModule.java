/*
 * Exposes the account features of the Rocket SDK as bridge calls, each annotated method reachable
 * under its callName: logins of several kinds, binding and unbinding, account switching,
 * succession and account codes, the age gate, the cookie switch and email binding. Each call logs,
 * forwards to Rocket.getInstance() with an anonymous callback, and turns the SDK result into a
 * JSONObject filled through BaseModule.add. Results leave by one of two routes: a direct reply
 * through GBridgeContext.callBackResult, or a named event that is first registered on mTunnel with
 * GBridgeManager.registerEvent and later published with sendEvent. Several calls move to the
 * executor from getExecutor(3) before calling the SDK, so they return before any result exists.
 * Methods marked sync = true return their value to the bridge directly.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.data.mapper.GMUserInfoMapper;
import com.bytedance.ttgame.gbridge.data.model.GMAgeGateResultKt;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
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
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 账号登录，登出相关操作
 */
public class LoginModule implements BaseModule {

    /**
     * Names of the events this module publishes on mTunnel. Each is registered just before the SDK
     * call whose result it carries. LOGIN_RESULT is shared by requestLogin and requestSwitchLogin,
     * so a listener gets one stream for both flows and the payloads look the same.
     */
    private static final String LOGIN_RESULT = "requestLoginResult";
    private static final String LOGOUT_RESULT = "requestLogoutResult";
    private static final String SUCCESSION_LOGIN_INTERFACE_RESULT = "successionLoginInterfaceResult";
    private static final String CHANGE_SUCCESSION_CODE_INTERFACE_RESULT = "changeSuccessionCodeInterfaceResult";
    private static final String AUTH_LOGIN_RESULT = "authLoginInterfaceResult";
    private static final String AUTH_CONNECT_RESULT = "authConnectInterfaceResult";
    private static final String BIND_RESULT = "requestBindResult";
    private static final String AUTH_BIND_RESULT = "authBindInterfaceResult";
    private static final String AGE_GATE_RESULT = "ageGateResult";

    /**
     * Same role as the private event names above, but declared public. Within this class each one
     * is registered and sent only by its matching method: accountCodeLoginInterface,
     * modifyAccountPasswordInterface, emailSendCodeInterface and emailBindNoUIInterface.
     */
    public static final String LOGIN_ACCOUNT_CODE_RESULT = "accountCodeLoginInterfaceResult";
    public static final String MODIFY_ACCOUNT_PASSWORD_RESULT = "modifyAccountPasswordInterfaceResult";
    public static final String EMAIL_SEND_CODE_RESULT = "emailSendCodeInterfaceResult";
    public static final String EMAIL_BIND_RESULT = "emailBindNoUIInterfaceResult";

    /**
     * Tunnel id fixed at construction. It is the first argument of every registerEvent and
     * sendEvent here, and getBridgeTunnel reports it, so all events from one instance travel on
     * the tunnel that instance was built with.
     */
    private String mTunnel;
    /**
     * Asked for the current Activity each time a method needs one, rather than keeping one, so
     * each call uses whatever Activity the provider reports at that moment.
     */
    private IApplicationProvider mApplication;

    /**
     * Code reported by querySdkOpenId when parsing userId, or starting the query, throws. No other
     * method uses it.
     */
    private static final int PARAM_ERROR = -1001;

    /**
     * Stores both arguments as given, without checks. A null provider only shows up as a
     * NullPointerException when a method asks it for an Activity.
     */
    public LoginModule(String mTunnel, IApplicationProvider application) {
        this.mTunnel = mTunnel;
        this.mApplication = application;
    }


    /**
     * Starts the SDK login UI and reports through the LOGIN_RESULT event, not through a direct
     * reply, so the caller has to listen for that event. Success always sends code 0 with a fixed
     * message; the SDK's own info.code is only logged. The token and userInfo keys are added only
     * when both info and info.data are non-null, so a success without data carries just code and
     * message.
     */
    @GBridgeMethod(callName = "requestLogin")
    public void login() {
        SdkLog.i("SdkInteraction", "login");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        // The event is registered before this call, so it is already in place when either callback
        // sends on it.
        Rocket.getInstance().login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "login success");
                // A null result still counts as success: the event goes out with code 0 and no
                // token or userInfo.
                if (info == null) {
                    SdkLog.i("SdkInteraction", "login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "login success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        // userInfo is produced in two steps: GMUserInfoMapper.transform maps the
                        // SDK's extra data, then JsonMapper.toJson serialises it. Every
                        // login-style reply in this class builds userInfo the same way.
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, result);
            }

            // Failure passes through the SDK's code and message. With a null result it falls back
            // to -1 and a message that names the null, so a null info gives code -1 and message
            // "UserInfoResult == null".
            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, result);
            }
        });
    }

    /**
     * Same payload shape and the same LOGIN_RESULT event as requestLogin, so a listener cannot
     * tell from the payload which flow produced it. The callback type is ISwitchCallback, which
     * adds onLogout; no event is sent from that method.
     */
    @GBridgeMethod(callName = "requestSwitchLogin")
    public void switchLogin() {
        SdkLog.i("SdkInteraction", "switch login");
        GBridgeManager.registerEvent(mTunnel, LOGIN_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().switchLogin(activity, new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "login success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "switch login success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "switch login success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, result);
            }

            // The whole result object is logged before the reply is built; the reply keeps its
            // code and message or uses the -1 fallback.
            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                SdkLog.i("SdkInteraction", "switch login failed, errorInfo:" + info);
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, LOGIN_RESULT, result);
            }

            @Override
            public void onLogout(@Nullable UserInfoResult info) {

            }
        });
    }

    /**
     * 返回用户的登录/登出状态
     * @return true 已登录 false 未登录
     */
    @GBridgeMethod(callName = "requestLoginState",sync = true)
    public boolean isLogin() {
        SdkLog.i("SdkInteraction", "isLogin");
        // Declared sync, so the boolean from Rocket goes straight back to the bridge with no JSON
        // wrapping and no event.
        return Rocket.getInstance().isLogin();
    }


    /**
     * 拉起登出
     */
    @GBridgeMethod(callName = "requestLogout")
    public void logout(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "logout");
        Activity activity = mApplication.getCurrentActivity();
        // Replies through bridgeContext, not an event. Success carries only code 0 and a fixed
        // message, whatever result the SDK passed in. Failure uses the result's code and message,
        // or -1 and "result = null" when the SDK gives none.
        Rocket.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "logout success");
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", result != null ? result.code : -1);
                BaseModule.add(jsonObject, "message", result != null ? result.message : "result = null");
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    /**
     * Runs autoLoginNoUI on the executor returned by getExecutor(3), so the bridge call returns at
     * once and the reply arrives later through bridgeContext. No Activity is fetched or passed,
     * unlike the UI login calls. The payload follows requestLogin: code 0, plus token and userInfo
     * when info.data exists.
     */
    @GBridgeMethod(callName = "autoLoginInterface")
    public void autoLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "autoLogin.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                // The Runnable only starts the SDK call; the reply is built inside the callback
                // whenever the SDK invokes it.
                Rocket.getInstance().autoLoginNoUI(new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "auto login success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "auto login success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "auto login success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread with the current Activity and replies through bridgeContext.
     * Unlike most failures in this class, a guest-login failure that still carries info.data also
     * returns userInfo, so the caller may receive account details together with a nonzero code.
     */
    @GBridgeMethod(callName = "guestLoginInterface")
    public void guestLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "guestLogin.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().guestLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "guest login success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "guest login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "guest login no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                // userInfo is added on failure only when both info and info.data are present;
                // otherwise the reply has just code and message.
                if (info != null && info.data != null) {
                    BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                }
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Runs lastAccountLogin on the getExecutor(3) executor without an Activity and replies through
     * bridgeContext. The payload matches autoLoginInterface except for the message "last login
     * success".
     */
    @GBridgeMethod(callName = "lastLoginInterface")
    public void lastAccountLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "lastAccountLogin.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Rocket.getInstance().lastAccountLogin(new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "last login success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "auto login success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "auto login success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * userId arrives as a string and is parsed on the worker thread. If parsing fails, for example
     * for "abc" or null (both throw NumberFormatException), the failure is logged, uid stays 0 and
     * switchAccountNoUI is still called with 0. Failures add detailErrorInfo when the SDK supplies
     * one.
     */
    @GBridgeMethod(callName = "switchLoginInterface")
    public void switchAccount(@GBridgeParam("userId") final String userId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "switchAccount.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                // Value passed to the SDK whenever userId is not a valid decimal long.
                long uid = 0;
                try {
                    uid = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    SdkLog.i("SdkInteraction", "switchAccount. parse userId to long failed.");
                }
                // Like requestSwitchLogin, this uses an ISwitchCallback; its onLogout sends
                // nothing to the caller.
                Rocket.getInstance().switchAccountNoUI(uid, new ISwitchCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "switch account success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "switchAccount success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "switchAccount success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        // detailErrorInfo is mapped by transformDetailErrorInfo and serialised
                        // with JsonMapper.toJson. The key is left out when the result or its
                        // detailErrorInfo is null.
                        if (info != null && info.detailErrorInfo != null) {
                            BaseModule.add(result, "detailErrorInfo", JsonMapper.toJson(GMUserInfoMapper.transformDetailErrorInfo(info.detailErrorInfo)));
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onLogout(@Nullable UserInfoResult userInfoResult) {

                    }
                });
            }
        });
    }

    /**
     * type is passed to Rocket.authLogin unchanged; this method does not check its value. The
     * result is published on AUTH_LOGIN_RESULT. A failure may carry detailErrorInfo, as in
     * switchLoginInterface.
     */
    @GBridgeMethod(callName = "authLoginInterface")
    public void authLogin(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction", "authLogin.");
        Activity activity = mApplication.getCurrentActivity();
        GBridgeManager.registerEvent(mTunnel, AUTH_LOGIN_RESULT);
        Rocket.getInstance().authLogin(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "auth login success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "auth login no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auth login no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                // Same rule as in switchLoginInterface: the key is added only if the SDK provided
                // detailErrorInfo.
                if (info != null && info.detailErrorInfo != null) {
                    BaseModule.add(result, "detailErrorInfo", JsonMapper.toJson(GMUserInfoMapper.transformDetailErrorInfo(info.detailErrorInfo)));
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_LOGIN_RESULT, result);
            }
        });
    }

    /**
     * Passes type unchanged to unBindNoUI with the current Activity and replies through
     * bridgeContext. A success adds token and userInfo when the SDK returns data; a failure
     * carries only code and message.
     */
    @GBridgeMethod(callName = "unBindInterface")
    public void unBindNoUI(@GBridgeParam("type") final int type, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "unBindNoUI.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().unBindNoUI(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "unbind success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "unbind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "unbind no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Result goes out on AUTH_BIND_RESULT instead of a direct reply. As in guestLoginInterface, a
     * failure that still has info.data includes userInfo next to the error code.
     */
    @GBridgeMethod(callName = "authBindInterface")
    public void authBindNoUI(@GBridgeParam("type") final int type) {
        SdkLog.i("SdkInteraction", "authBindNoUI.");
        GBridgeManager.registerEvent(mTunnel, AUTH_BIND_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().authBindNoUI(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "auth bind success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "auth bind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "auth bind no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_BIND_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                // Failure still reports account details when present, so the receiver must check
                // code before treating userInfo as a successful bind.
                if (info != null && info.data != null) {
                    BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_BIND_RESULT, result);
            }
        });
    }

    /**
     * Replies through bridgeContext with the usual login payload.
     */
    @GBridgeMethod(callName = "handleBindErrorInterface")
    public void forceRebindNoUI(@GBridgeParam("type") final int type, @GBridgeParam("force") final boolean force, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "forceRebindNoUI.");
        Activity activity = mApplication.getCurrentActivity();
        // The SDK takes an int flag here, so force is converted: true becomes 1 and false becomes
        // 0.
        Rocket.getInstance().forceRebindNoUI(activity, type, force ? 1 : 0, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "force rebind success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "force rebind no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "force rebind no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                bridgeContext.callBackResult(result);
            }
        });
    }

    /**
     * Runs createSuccessionCode on the executor with the requested code. A success reply adds
     * successionId and successionCode, copied from the succession_id and succession_code fields of
     * info.data, only when that data is non-null.
     */
    @GBridgeMethod(callName = "createSuccessionCodeInterface")
    public void createSuccessionCodeInterface(@GBridgeParam("successionCode") final String successionCode, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "createSuccessionCodeInterface.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Activity activity = mApplication.getCurrentActivity();
                Rocket.getInstance().createSuccessionCode(successionCode, new IAccountCallback<SuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable SuccessionCodeResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "create successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success, but SuccessionCodeResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "successionId", info.data.succession_id);
                                BaseModule.add(result, "successionCode", info.data.succession_code);
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable SuccessionCodeResult info) {
                        // code and message are worked out once, so the log line and the reply show
                        // the same values. A null result gives -1.
                        int code = info != null ? info.code : -1;
                        String message = info != null ? info.message : "UserInfoResult == null";
                        SdkLog.i("SdkInteraction", "createSuccessionCodeInterface success, code:" + code + ", message:" + message);
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", code);
                        BaseModule.add(result, "message", message);
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Unlike most executor calls, this one publishes on SUCCESSION_LOGIN_INTERFACE_RESULT instead
     * of replying through bridgeContext. The event is registered inside the Runnable, just before
     * the SDK call. The id and the code are wrapped in a SuccessionCodeInfo in that order.
     */
    @GBridgeMethod(callName = "successionLoginInterface")
    public void SuccessionCodeLogin(@GBridgeParam("successionId") final String successionId, @GBridgeParam("successionCode") final String successionCode, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "SuccessionCodeLogin.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                // getCurrentActivity runs on the worker thread here, while the UI calls above read
                // it on the calling thread.
                Activity activity = mApplication.getCurrentActivity();
                GBridgeManager.registerEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT);
                SuccessionCodeInfo successionCodeInfo = new SuccessionCodeInfo(successionId, successionCode);
                Rocket.getInstance().loginNoUIWithSuccessionCode(activity, successionCodeInfo, new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "login with successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        GBridgeManager.sendEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT, result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        GBridgeManager.sendEvent(mTunnel, SUCCESSION_LOGIN_INTERFACE_RESULT, result);
                    }
                });
            }
        });
    }

    /**
     * Runs querySuccessionCode on the executor and replies through bridgeContext. Success adds the
     * same two keys as createSuccessionCodeInterface when data exists. The failure fallback
     * message names SuccessionCodeResult.
     */
    @GBridgeMethod(callName = "querySuccessionCodeInterface")
    public void querySuccessionCodeInterface(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "querySuccessionCodeInterface.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Rocket.getInstance().querySuccessionCode(new IAccountCallback<SuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable SuccessionCodeResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "query successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "querySuccessionCodeInterface success, but SuccessionCodeResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "querySuccessionCodeInterface success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "successionId", info.data.succession_id);
                                BaseModule.add(result, "successionCode", info.data.succession_code);
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable SuccessionCodeResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "SuccessionCodeResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Reads the Activity and registers CHANGE_SUCCESSION_CODE_INTERFACE_RESULT on the worker
     * thread, then publishes both outcomes on that event. The reply shape matches
     * querySuccessionCodeInterface.
     */
    @GBridgeMethod(callName = "changeSuccessionCodeInterface")
    public void changeSuccessionCode(@GBridgeParam("successionCode") final String successionCode, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Activity activity = mApplication.getCurrentActivity();
                GBridgeManager.registerEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT);
                Rocket.getInstance().changeSuccessionCode(activity, successionCode, new IAccountCallback<SuccessionCodeResult>() {
                    @Override
                    public void onSuccess(@Nullable SuccessionCodeResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "change successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface success, but SuccessionCodeResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "changeSuccessionCodeInterface success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "successionId", info.data.succession_id);
                                BaseModule.add(result, "successionCode", info.data.succession_code);
                            }
                        }
                        GBridgeManager.sendEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT, result);
                    }

                    @Override
                    public void onFailed(@Nullable SuccessionCodeResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "SuccessionCodeResult == null");
                        GBridgeManager.sendEvent(mTunnel, CHANGE_SUCCESSION_CODE_INTERFACE_RESULT, result);
                    }
                });
            }
        });
    }

    /**
     * Sends activationCode to verifyActivationCodeWithoutUI on the executor and replies through
     * bridgeContext with the usual login payload: code 0, plus token and userInfo when the SDK
     * returns data.
     */
    @GBridgeMethod(callName = "loginWithActivationCode")
    public void loginWithActivationCode(@GBridgeParam("activationCode") final String activationCode, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "loginWithActivationCode.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Rocket.getInstance().verifyActivationCodeWithoutUI(activationCode, new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "login with successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Same flow and reply shape as loginWithActivationCode, but it calls
     * loginByQuoteWithActivationCode with the same activationCode argument.
     */
    @GBridgeMethod(callName = "loginByQuoteWithActivationCode")
    public void loginByQuoteWithActivationCode(@GBridgeParam("activationCode") final String activationCode, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "loginByQuoteWithActivationCode.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Rocket.getInstance().loginByQuoteWithActivationCode(activationCode, new IAccountCallback<UserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "login with successionCode success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "login with successionCode no ui success, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Passes type unchanged to connectAccount with the current Activity. Both outcomes are
     * published on AUTH_CONNECT_RESULT with the standard login payload and fallback.
     */
    @GBridgeMethod(callName = "authConnectInterface")
    public void connectAccount(@GBridgeParam("type") int type) {
        SdkLog.i("SdkInteraction", "connectAccount.");
        GBridgeManager.registerEvent(mTunnel, AUTH_CONNECT_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().connectAccount(activity, type, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "connect account success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "connect account success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "connect account success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                GBridgeManager.sendEvent(mTunnel, AUTH_CONNECT_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, AUTH_CONNECT_RESULT, result);
            }
        });
    }

    /**
     * Declared sync, yet the deletion runs on the executor: true is returned right after submit,
     * whatever the SDK later reports. The Boolean outcome reaches only the verbose log. A
     * non-numeric userId becomes uid 0, as in switchLoginInterface.
     */
    @GBridgeMethod(callName = "deleteUserInterface", sync = true)
    public boolean deleteHistoryAccount(@GBridgeParam("userId") final String userId) {
        SdkLog.i("SdkInteraction", "deleteHistoryAccount.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                // Stays 0 if userId cannot be parsed; the SDK call is still made.
                long uid = 0;
                try {
                    uid = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    SdkLog.i("SdkInteraction", "deleteHistoryAccount. parse userId to long failed.");
                }
                Rocket.getInstance().deleteHistoryAccount(uid, new IAccountCallback<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean result) {
                        SdkLog.v("SdkInteraction", "deleteHistoryAccount succcess, result: %s.", result);
                    }

                    @Override
                    public void onFailed(@Nullable Boolean result) {
                        SdkLog.v("SdkInteraction", "deleteHistoryAccount failed, exception: %s.", result);
                    }
                });
            }
        });
        return true;
    }

    /**
     * Runs getHistoryAccount on the executor and replies through bridgeContext. On success each
     * ExtraData is mapped in list order and the whole list is serialised once under userInfos. A
     * null or empty list still counts as success, so with zero entries the reply is just code 0
     * and the message.
     */
    @GBridgeMethod(callName = "historyUsersInterface")
    public void getHistoryAccount(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "getHistoryAccount.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Rocket.getInstance().getHistoryAccount(new IAccountCallback<List<ExtraData>>() {
                    @Override
                    public void onSuccess(@Nullable List<ExtraData> infoList) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "get history account success");

                        if (infoList != null && !infoList.isEmpty()){
                            // Sized to the input list, since each ExtraData becomes exactly one
                            // mapped entry; three history accounts give a three-element userInfos
                            // list.
                            List gmUserInfoList = new ArrayList<>(infoList.size());
                            for (ExtraData extraData : infoList) {
                                gmUserInfoList.add(GMUserInfoMapper.transform(extraData));
                            }
                            BaseModule.add(result, "userInfos", JsonMapper.toJson(gmUserInfoList));
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(List<ExtraData> infoList) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", -1);
                        BaseModule.add(result, "message", "get history account failed.");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    @GBridgeMethod(callName = "canAutoLoginInterface", sync = true)
    public boolean isCanAutoLogin() {
        SdkLog.i("SdkInteraction", "isCanAutoLogin.");
        // Sync call: the SDK's answer is returned as is, and no Activity or event is involved.
        return Rocket.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * Two separate channels: the int that Rocket.bindUser returns goes straight back because the
     * method is sync, while the actual bind outcome arrives later on BIND_RESULT. The event is
     * registered before bindUser is called.
     */
    @GBridgeMethod(callName = "requestBind", sync = true)
    public int bindUser() {
        SdkLog.i("SdkInteraction", "bindUser.");
        GBridgeManager.registerEvent(mTunnel, BIND_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        return Rocket.getInstance().bindUser(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "bind user success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "bind user success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "bind user success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                        // bindType and bindStatus are added only when extra data exists and its
                        // bindType is nonzero. With bindType 0 both keys are left out, even if
                        // bindStatus holds a value.
                        if (info.data.getExtraData() != null && info.data.getExtraData().getBindType() != 0) {
                            BaseModule.add(result, "bindType", info.data.getExtraData().getBindType());
                            BaseModule.add(result, "bindStatus", info.data.getExtraData().getBindStatus());
                        }
                    }
                }
                GBridgeManager.sendEvent(mTunnel, BIND_RESULT, result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                GBridgeManager.sendEvent(mTunnel, BIND_RESULT, result);
            }
        });
    }

    /**
     * Runs autoLoginWithPoorNetwork on the executor and reads the Activity on the worker thread.
     * The result type also carries sdkOpenId, which is added next to token and userInfo, but only
     * when info.data is non-null.
     */
    @GBridgeMethod(callName = "autoLoginWithPoorNetworkInterface")
    public void autoLoginWithPoorNetworkInterface(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "autoLoginWithPoorNetwork.");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(new Runnable() {
            @Override
            public void run() {
                Activity activity = mApplication.getCurrentActivity();
                Rocket.getInstance().autoLoginWithPoorNetwork(activity, new IAccountCallback<PeerNetworkUserInfoResult>() {
                    @Override
                    public void onSuccess(@Nullable PeerNetworkUserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "auto login with peer network success");
                        if (info == null) {
                            SdkLog.i("SdkInteraction", "auto login success with peer network, UserInfoResult = null");
                        } else {
                            SdkLog.i("SdkInteraction", "auto login success with peer network, code:" + info.code + ", message:" + info.message);
                            if (info.data != null) {
                                BaseModule.add(result, "token", info.data.getToken());
                                // sdkOpenId is read from the result itself, not from info.data; it
                                // is only emitted inside the data check.
                                BaseModule.add(result, "sdkOpenId", info.sdkOpenId);
                                BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                            }
                        }
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFailed(@Nullable PeerNetworkUserInfoResult info) {
                        JSONObject result = new JSONObject();
                        BaseModule.add(result, "code", info != null ? info.code : -1);
                        BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                        bridgeContext.callBackResult(result);
                    }
                });
            }
        });
    }

    /**
     * Replies through bridgeContext. Success copies the SDK's code and message and puts
     * hasPermission under the key havePermission. Unlike the IAccountCallback calls, success does
     * not force code 0.
     */
    @GBridgeMethod(callName = "hasOpenFriendChainPermission")
    public void hasOpenFriendChainPermission(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("type") int type){
        SdkLog.v("SdkInteraction", "start to hasOpenFriendChainPermission with type:" + type);
        Rocket.getInstance().hasOpenFriendChainPermission(type, new ICallback<ChainPermissionResult>() {
            @Override
            public void onSuccess(ChainPermissionResult result) {
                JSONObject callbackJson = new JSONObject();
                BaseModule.add(callbackJson, "code", result.code);
                BaseModule.add(callbackJson, "message", result.message);
                BaseModule.add(callbackJson, "havePermission", result.hasPermission);
                bridgeContext.callBackResult(callbackJson);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onSuccess callback:" + result.code);

            }

            // Defaults are -1, "fail" and no permission. A result whose code is 0 is still
            // reported as -1, so this failure reply never shows 0. Any other code, such as 7,
            // passes through, and the message is taken as given.
            @Override
            public void onFailed(ChainPermissionResult result) {
                JSONObject callbackJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                boolean havePermission = false;

                if (result != null) {
                    retCode = result.code != 0? result.code : retCode;
                    retMsg = result.message;
                    havePermission = result.hasPermission;
                }
                BaseModule.add(callbackJson, "code", retCode);
                BaseModule.add(callbackJson, "message", retMsg);
                BaseModule.add(callbackJson, "havePermission", havePermission);
                bridgeContext.callBackResult(callbackJson);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onFailed callback:" + retCode);
            }
        });
    }


    /**
     * Reached through getComponent(IRocketApi.class) rather than a direct Rocket method. type and
     * needRoleInfo are forwarded unchanged. The result's data object is placed under jsonObj.
     */
    @GBridgeMethod(callName = "showFriendChain")
    public void showFriendChainInfo(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("type") int type, @GBridgeParam("needRoleInfo") boolean needRoleInfo){
        SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + type);
        Rocket.getInstance().getComponent(IRocketApi.class).showFriendChainInfo(
                type, needRoleInfo, new ICallback<FriendChainInfoResult>() {
                    @Override
                    public void onSuccess(FriendChainInfoResult result) {
                        JSONObject callbackJson = new JSONObject();

                        // A null success result still produces a reply: an empty JSON object with
                        // no code, message or jsonObj.
                        if (result == null) {
                            SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
                        }
                        else {
                            BaseModule.add(callbackJson, "code", result.code);
                            BaseModule.add(callbackJson, "message", result.message);
                            BaseModule.add(callbackJson, "jsonObj", result.data);
                            SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:" + result.code);
                        }

                        bridgeContext.callBackResult(callbackJson);

                    }

                    // Same fallback rule as hasOpenFriendChainPermission: code 0 becomes -1, other
                    // codes and the message pass through, and jsonObj is the result's data or
                    // null.
                    @Override
                    public void onFailed(FriendChainInfoResult result) {
                        JSONObject callbackJson = new JSONObject();
                        int retCode = -1;
                        String retMsg = "fail";
                        JSONObject jsonData = null;

                        if (result != null) {
                            retCode = result.code != 0? result.code : retCode;
                            retMsg = result.message;
                            jsonData = result.data;
                        }
                        BaseModule.add(callbackJson, "code", retCode);
                        BaseModule.add(callbackJson, "message", retMsg);
                        BaseModule.add(callbackJson, "jsonObj", jsonData);
                        bridgeContext.callBackResult(callbackJson);
                        SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:" + retCode);

                    }
                }
        );
    }


    @GBridgeMethod(callName = "setupFacebookAutoEnabled")
    public void setupFacebookAutoEnabled(@GBridgeParam("autoEnabled") boolean autoEnabled){
        SdkLog.i("SdkInteraction", "setupFacebookAutoEnabled.");
        Rocket.getInstance().getComponent(IRocketApi.class).setupFacebookAutoEnabled(autoEnabled);
    }

    /**
     * Runs multiVisitorLogin with the current Activity and replies through bridgeContext with the
     * standard login payload; the success message is "create visitor success".
     */
    @GBridgeMethod(callName = "multiGuestLoginInterface")
    public void multiVisitorLogin(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "multiVisitorLogin.");
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().multiVisitorLogin(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", 0);
                BaseModule.add(result, "message", "create visitor success");
                if (info == null) {
                    SdkLog.i("SdkInteraction", "create visitor no ui success, UserInfoResult = null");
                } else {
                    SdkLog.i("SdkInteraction", "create visitor no ui success, code:" + info.code + ", message:" + info.message);
                    if (info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                }
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult info) {
                JSONObject result = new JSONObject();
                BaseModule.add(result, "code", info != null ? info.code : -1);
                BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                bridgeContext.callBackResult(result);
            }
        });
    }


    /**
     * Shows the age gate with the current Activity and publishes its boolean on AGE_GATE_RESULT.
     * IAgeGateCallback has only onResult, so this path has no failure branch and the event always
     * carries code 0, message "success" and the boolean under result.
     */
    @GBridgeMethod(callName = "ageGateInterface")
    public void ageGate(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.i("SdkInteraction", "ageGate");
        GBridgeManager.registerEvent(mTunnel, AGE_GATE_RESULT);

        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().ageGate(activity, new IAgeGateCallback() {
            @Override
            public void onResult(boolean result) {
                SdkLog.i("SdkInteraction", "ageGate onResult:" + result);
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", 0);
                BaseModule.add(resultJson, "message", "success");
                BaseModule.add(resultJson, "result", result);
                GBridgeManager.sendEvent(mTunnel, AGE_GATE_RESULT, resultJson);
            }
        });

    }


    /**
     * Replies through bridgeContext. The whole AgeGateResult is converted with
     * transformAgeGateResult and JsonMapper.toJsonObject, so the reply keys come from that mapping
     * rather than from BaseModule.add.
     */
    @GBridgeMethod(callName = "judgeAgeGateInterface")
    public void judgeAgeGate(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "judgeAgeGate");
        Rocket.getInstance().judgeAgeGate(new IAccountCallback<AgeGateResult>() {
            @Override
            public void onSuccess(@Nullable AgeGateResult id) {
                if (id != null) {
                    JSONObject ageGateResultJson = JsonMapper.toJsonObject(GMAgeGateResultKt.transformAgeGateResult(id));
                    bridgeContext.callBackResult(ageGateResultJson);
                } else {
                    SdkLog.i("SdkInteraction", "judge age gate success, AgeGateResult == null");
                }
            }

            // A non-null failure result uses the same mapping as success; only a null one gets the
            // hand-built reply with code -1.
            @Override
            public void onFailed(@Nullable AgeGateResult ex) {
                JSONObject result;
                if (ex != null) {
                    result = JsonMapper.toJsonObject(GMAgeGateResultKt.transformAgeGateResult(ex));
                } else {
                    result = new JSONObject();
                    BaseModule.add(result, "code", -1);
                    BaseModule.add(result, "message", "AgeGateResult == null");
                }
                bridgeContext.callBackResult(result);
            }
        });
    }

    @GBridgeMethod(callName = "modifyAgeGateStatusInterface")
    public void modifyAgeGateStatus(@GBridgeParam("status") final boolean status) {
        SdkLog.i("SdkInteraction", "modifyAgeGateStatus status:" + status);
        Rocket.getInstance().modifyAgeGateStatus(status);
    }

    @GBridgeMethod(callName = "queryAgeGateStatusInterface", sync = true)
    public boolean queryAgeGateStatus() {
        SdkLog.i("SdkInteraction", "queryAgeGateStatus");
        // Sync read: the value is logged and then returned as a plain boolean.
        boolean status = Rocket.getInstance().queryAgeGateStatus();
        SdkLog.i("SdkInteraction", "queryAgeGateStatus status:" + status);
        return status;
    }

    /**
     * userId must parse as a long. A value like "12x", or null, throws inside the try, and the
     * caller receives code PARAM_ERROR (-1001) with "userId is invalid". Because the catch takes
     * Exception, anything thrown while starting querySdkOpenIdWithUserId is reported the same way.
     * A success reply holds only sdkOpenId, with no code or message keys.
     */
    @GBridgeMethod(callName = "querySdkOpenId")
    public void querySdkOpenId(@GBridgeParam("userId") String userId, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "querySdkOpenId");
        // One JSON object, created before parsing, is shared by both callbacks and the catch
        // block.
        JSONObject resultJson = new JSONObject();
        try {
            long userIdLong = Long.parseLong(userId);
            Rocket.getInstance().querySdkOpenIdWithUserId(userIdLong, new QuerySdkOpenIdCallback() {
                @Override
                public void onSuccess(String result) {
                    BaseModule.add(resultJson, "sdkOpenId", result);
                    bridgeContext.callBackResult(resultJson);
                }

                @Override
                public void onFailed(int code, String message) {
                    // The failure reply carries the SDK's code and message as given, with no
                    // fallback values.
                    BaseModule.add(resultJson, "code", code);
                    BaseModule.add(resultJson, "message", message);
                    bridgeContext.callBackResult(resultJson);
                }
            });
        } catch (Exception e) {
            BaseModule.add(resultJson, "code", PARAM_ERROR);
            BaseModule.add(resultJson, "message", "userId is invalid");
            bridgeContext.callBackResult(resultJson);
        }
    }

    /**
     * Asks the SDK for the latest login using the current Activity. A non-null LatestUserInfo
     * gives code 0 plus token, sdkOpenId and userInfo mapped from gameUserInfo; null gives -1 and
     * "fail".
     */
    @GBridgeMethod(callName = "getLoginResult")
    public void getLoginResult(@GBridgeParam GBridgeContext bridgeContext){
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().getLatestUserInfo(activity, new ILoginInfoCallback() {
            @Override
            public void onResult(LatestUserInfo result) {
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", 0);
                    BaseModule.add(resultJson, "message", "success");
                    BaseModule.add(resultJson, "token", result.token);
                    BaseModule.add(resultJson, "sdkOpenId", result.sdkOpenId);
                    // userInfo comes from gameUserInfo here, not from an extra-data object as in
                    // the login callbacks, but it goes through the same mapper and serialiser.
                    BaseModule.add(resultJson, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.gameUserInfo)));
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                }
                bridgeContext.callBackResult(resultJson);
            }
        });

    }


    @GBridgeMethod(callName = "getLoginResultSync", sync = true)
    public JSONObject getLoginResultSync(@GBridgeParam GBridgeContext bridgeContext){

        // As in getLoginResult, a null LatestUserInfo is reported as code -1 with "fail".
        // Otherwise the reply carries no code or message keys.
        LatestUserInfo result = Rocket.getInstance().getLatestUserInfoSync();
        SdkLog.i("SdkInteraction", "getLoginResultSync result:" + result);
        JSONObject resultJson = new JSONObject();
        if (result == null) {
            BaseModule.add(resultJson, "code", -1);
            BaseModule.add(resultJson, "message", "fail");
            return resultJson;
        }
        BaseModule.add(resultJson, "token", result.token);
        BaseModule.add(resultJson, "sdkOpenId", result.sdkOpenId);
        // Built from gameUserInfo exactly as in getLoginResult, so the same login yields the same
        // userInfo from either call.
        BaseModule.add(resultJson, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.gameUserInfo)));
        return resultJson;
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the tunnel given to the constructor, the same one used for every event this
        // module registers and sends.
        return mTunnel;
    }

    /**
     * Replies through bridgeContext. Success is code 0 and adds needLogout only when the SDK
     * returns a result.
     */
    @GBridgeMethod(callName = "requestReleaseGuest")
    public void releaseGuest(@GBridgeParam GBridgeContext bridgeContext){
        SdkLog.i("SdkInteraction", "start to call releaseGuest");
        Rocket.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult result) {
                SdkLog.i("SdkInteraction", "call releaseGuest onSuccess");
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", 0);
                BaseModule.add(resultJson, "message", "success");
                if (result != null) {
                    BaseModule.add(resultJson, "needLogout", result.needLogout);
                    SdkLog.i("SdkInteraction", "call releaseGuest onSuccess, result:" + result.needLogout);
                }
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(ReleaseResult result) {
                SdkLog.i("SdkInteraction", "call releaseGuest onFailed");
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                // Unlike the friend-chain calls, the result's code is copied even when it is 0, so
                // a failure reply can carry code 0.
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                bridgeContext.callBackResult(resultJson);
            }
        });
    }


    /**
     * A success copies code, message and status from the result. A null success result, or any
     * failure, reports status false, so the status key is present in every reply.
     */
    @GBridgeMethod(callName = "queryCookieSwitchStatusInterface")
    public void queryCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "queryCookieSwitchStatus");
        Rocket.getInstance().queryCookieSwitchStatus(new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult result) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onSuccess, result:" + result);
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", result.code);
                    BaseModule.add(resultJson, "message", result.message);
                    BaseModule.add(resultJson, "status", result.status);
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                    BaseModule.add(resultJson, "status", false);
                }
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(CookieResult result) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                BaseModule.add(resultJson, "status", false);
                bridgeContext.callBackResult(resultJson);
            }
        });

    }

    /**
     * Forwards the requested status. Both outcomes reply with code and message only, with no
     * status key; queryCookieSwitchStatusInterface reads the value.
     */
    @GBridgeMethod(callName = "modifyCookieSwitchStatusInterface")
    public void modifyCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("status") boolean status) {
        SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus, status: " + status);
        Rocket.getInstance().modifyCookieSwitchStatus(status, new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult result) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onSuccess, result:" + result);
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", result.code);
                    BaseModule.add(resultJson, "message", result.message);
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                }
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(CookieResult result) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                bridgeContext.callBackResult(resultJson);
            }
        });

    }

    /**
     * A success passes the SDK's code and message through rather than forcing 0, and adds
     * accountCode and accountPassword. A null success result, or a failure, carries only code and
     * message, falling back to -1 and "fail".
     */
    @GBridgeMethod(callName = "queryAccountCodeInterface")
    public void queryAccountCode(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "queryAccountCodeInterface");
        Rocket.getInstance().queryAccountCode(new ICallback<AccountCodeResult>() {
            @Override
            public void onSuccess(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "queryAccountCodeInterface -> onSuccess");
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", result.code);
                    BaseModule.add(resultJson, "message", result.message);
                    BaseModule.add(resultJson, "accountCode", result.accountCode);
                    BaseModule.add(resultJson, "accountPassword", result.accountPassword);
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                }
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "queryAccountCodeInterface -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                bridgeContext.callBackResult(resultJson);
            }
        });
    }

    @GBridgeMethod(callName = "createAccountCodeInterface")
    public void createAccountCode(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("accountPassword") String accountPassword) {
        SdkLog.i("SdkInteraction", "createAccountCodeInterface");
        Rocket.getInstance().createAccountCode(accountPassword, new ICallback<AccountCodeResult>() {
            @Override
            public void onSuccess(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "createAccountCodeInterface -> onSuccess");
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", result.code);
                    BaseModule.add(resultJson, "message", result.message);
                    BaseModule.add(resultJson, "accountCode", result.accountCode);
                    BaseModule.add(resultJson, "accountPassword", result.accountPassword);
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                }
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "createAccountCodeInterface -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                bridgeContext.callBackResult(resultJson);
            }
        });
    }

    /**
     * Uses the reply shape of the account-code calls, but publishes on
     * MODIFY_ACCOUNT_PASSWORD_RESULT instead of through bridgeContext. The event is registered
     * before the SDK call, and both passwords are passed in order, old first.
     */
    @GBridgeMethod(callName = "modifyAccountPasswordInterface")
    public void modifyAccountPassword(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("oldAccountPassword") String oldAccountPassword, @GBridgeParam("newAccountPassword") String newAccountPassword) {
        SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface");
        GBridgeManager.registerEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().modifyAccountPassword(activity, oldAccountPassword, newAccountPassword, new ICallback<AccountCodeResult>() {
            @Override
            public void onSuccess(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface -> onSuccess");
                JSONObject resultJson = new JSONObject();
                if (result != null) {
                    BaseModule.add(resultJson, "code", result.code);
                    BaseModule.add(resultJson, "message", result.message);
                    BaseModule.add(resultJson, "accountCode", result.accountCode);
                    BaseModule.add(resultJson, "accountPassword", result.accountPassword);
                } else {
                    BaseModule.add(resultJson, "code", -1);
                    BaseModule.add(resultJson, "message", "fail");
                }
                GBridgeManager.sendEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT, resultJson);
            }

            @Override
            public void onFailed(AccountCodeResult result) {
                SdkLog.i("SdkInteraction", "modifyAccountPasswordInterface -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                int retCode = -1;
                String retMsg = "fail";
                if (result != null) {
                    retCode = result.code;
                    retMsg = result.message;
                }
                BaseModule.add(resultJson, "code", retCode);
                BaseModule.add(resultJson, "message", retMsg);
                GBridgeManager.sendEvent(mTunnel, MODIFY_ACCOUNT_PASSWORD_RESULT, resultJson);
            }
        });
    }

    /**
     * Logs in with an account code and password using the current Activity; the result goes out on
     * LOGIN_ACCOUNT_CODE_RESULT. Success always sends code 0 and adds token and userInfo when data
     * exists.
     */
    @GBridgeMethod(callName = "accountCodeLoginInterface")
    public void loginAccountCode(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("accountCode") String accountCode, @GBridgeParam("accountPassword") String accountPassword) {
        SdkLog.i("SdkInteraction", "accountCodeLoginInterface");
        GBridgeManager.registerEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        Rocket.getInstance().accountCodeLogin(activity, accountCode, accountPassword, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult result) {
                SdkLog.i("SdkInteraction", "accountCodeLoginInterface -> onSuccess");
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", 0);
                BaseModule.add(resultJson, "message", "login success");
                if (result != null && result.data != null) {
                    BaseModule.add(resultJson, "token", result.data.getToken());
                    BaseModule.add(resultJson, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(result.data.getExtraData())));
                }
                GBridgeManager.sendEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT, resultJson);
            }

            @Override
            public void onFailed(@Nullable UserInfoResult result) {
                SdkLog.i("SdkInteraction", "accountCodeLoginInterface -> onFailed, exception:" + result);
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", result != null ? result.code : -1);
                // With a null failure result the message is an empty string, not text naming the
                // null as in the other login calls; the code is still -1.
                BaseModule.add(resultJson, "message", result != null ? result.message : "");
                GBridgeManager.sendEvent(mTunnel, LOGIN_ACCOUNT_CODE_RESULT, resultJson);
            }
        });
    }

    /**
     * Registers EMAIL_SEND_CODE_RESULT and reads the Activity on the calling thread, then captures
     * both in the lambda, so the worker uses the Activity that was current at call time. Success
     * sends only code 0 and a fixed message.
     */
    @GBridgeMethod(callName = "emailSendCodeInterface")
    public void emailSendCode(@GBridgeParam("email") String email, @GBridgeParam("emailType") int emailType) {
        SdkLog.i("SdkInteraction", "emailSendCodeInterface");
        GBridgeManager.registerEvent(mTunnel, EMAIL_SEND_CODE_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(() -> {
            Rocket.getInstance().emailSendCode(activity, email, emailType, new ICallback<GSDKError>() {
                @Override
                public void onSuccess(GSDKError error) {
                    SdkLog.i("SdkInteraction", "emailSendCodeInterface -> onSuccess");
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", 0);
                    BaseModule.add(result, "message", "emailSendCode success");
                    GBridgeManager.sendEvent(mTunnel, EMAIL_SEND_CODE_RESULT, result);
                }

                // Failure forwards all five GSDKError fields: code, message, extraErrorCode,
                // extraErrorMessage and additionalInfo.
                @Override
                public void onFailed(GSDKError error) {
                    SdkLog.i("SdkInteraction", "emailSendCodeInterface -> onFailed");
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", error.getCode());
                    BaseModule.add(result, "message", error.getMessage());
                    BaseModule.add(result, "extraErrorCode", error.getExtraErrorCode());
                    BaseModule.add(result, "extraErrorMessage", error.getExtraErrorMessage());
                    BaseModule.add(result, "additionalInfo", error.getAdditionalInfo());
                    GBridgeManager.sendEvent(mTunnel, EMAIL_SEND_CODE_RESULT, result);
                }
            });
        });
    }

    /** Binds the email that emailSendCodeInterface mailed a code to; "password" carries that code. */
    @GBridgeMethod(callName = "emailBindNoUIInterface")
    public void emailBindNoUI(@GBridgeParam("email") String email, @GBridgeParam("password") String password) {
        SdkLog.i("SdkInteraction", "emailBindNoUIInterface");
        // As in emailSendCode, the event is registered and the Activity read before the task is
        // queued. A success adds token and userInfo when data exists; a failure also includes
        // userInfo when data is present, as in authBindInterface.
        GBridgeManager.registerEvent(mTunnel, EMAIL_BIND_RESULT);
        Activity activity = mApplication.getCurrentActivity();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).submit(() -> {
            Rocket.getInstance().emailBindNoUI(activity, email, password, new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(@Nullable UserInfoResult info) {
                    SdkLog.i("SdkInteraction", "emailBindNoUIInterface -> onSuccess");
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", 0);
                    BaseModule.add(result, "message", "auth bind success");
                    // Both info and info.data are checked in one condition, so a null result gives
                    // a plain success with code 0 and no account keys.
                    if (info != null && info.data != null) {
                        BaseModule.add(result, "token", info.data.getToken());
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                    GBridgeManager.sendEvent(mTunnel, EMAIL_BIND_RESULT, result);
                }

                @Override
                public void onFailed(@Nullable UserInfoResult info) {
                    SdkLog.i("SdkInteraction", "emailBindNoUIInterface -> onFailed");
                    JSONObject result = new JSONObject();
                    BaseModule.add(result, "code", info != null ? info.code : -1);
                    BaseModule.add(result, "message", info != null ? info.message : "UserInfoResult == null");
                    if (info != null && info.data != null) {
                        BaseModule.add(result, "userInfo", JsonMapper.toJson(GMUserInfoMapper.transform(info.data.getExtraData())));
                    }
                    GBridgeManager.sendEvent(mTunnel, EMAIL_BIND_RESULT, result);
                }
            });
        });
    }
}
