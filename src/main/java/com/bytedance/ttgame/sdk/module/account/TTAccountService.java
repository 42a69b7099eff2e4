/*
 * Implements the account service interface by turning each call into either a launch of
 * LoginActivity or AccountManagementActivity, or a direct call on a helper manager. Calls that
 * launch an activity store the caller's callback in a field for that flow. The result comes back
 * as a LoginStatusEvent posted on EventBus, and onEvent picks the field by event type, reports
 * success or failure, and usually clears it. Every such event is also relayed to the weakly held
 * login-status listeners. init must run first: it registers this object on EventBus, copies the
 * sign-in configuration into shared static state and, in the main process only, sets up the
 * account environment and networking.
 */
package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity;
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse;
import com.bytedance.ttgame.sdk.module.account.api.FriendChainInfoResponse;
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback;
import com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.SdkUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import app.obladex.AccountConstants;
import app.obladex.AccountCodeManager;
import app.obladex.AccountEnvironment;
import app.obladex.AccountEventLogger;
import app.obladex.AccountManager;
import app.obladex.AgeGateNoUIManager;
import app.obladex.AgeGateWithUIManager;
import app.obladex.AuthorizeProvider;
import app.obladex.FriendChainManager;
import app.obladex.LegacyVersionCompat;
import app.obladex.Logger;
import app.obladex.LoginManager2;
import app.obladex.LoginWithoutUiManager;
import app.obladex.PlatformUtils;
import app.obladex.ReleaseGuestManager;
import app.obladex.SharedPrefsManager;
import app.telvivel.LoginDataStore;
import app.telvivel.AccountApiFactory;
import app.telvivel.EnvironmentInitializer;
import app.telvivel.FacebookSettings;
import app.telvivel.NetworkConfigBuilder;
import app.telvivel.NetworkManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

@Keep
public class TTAccountService implements ITTAccountService {
    private static final String TAG = "TTAccountService";
    /**
     * Login timeout timer started by openLoginPanel when auto login is on; it is null when no
     * timeout is pending, and both onTick and onFinish set it back to null when they stop it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Listeners are held weakly, so registering does not keep them alive; entries are never
     * deduplicated, so a listener registered twice is notified twice per event.
     */
    private List<WeakReference<ILoginStatusListener>> mLoginListenersRef = new ArrayList<>();

    /**
     * Must run before any flow that reports through onEvent, because that is the only place this
     * object subscribes to EventBus.
     */
    @Override
    public void init(final TTAccountConfig accountConfig) {
        // The guard lets init be called more than once without registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With a null config the static loginConfig keeps whatever values it already held; with a
        // non-null config every listed field is overwritten, including with nulls the config
        // returns.
        if (accountConfig != null) {
            AccountConstants.loginConfig.sGoogleAppId = accountConfig.getGoogleAppId();
            AccountConstants.loginConfig.sGoogleWebAppId = accountConfig.getGoogleWebAppId();
            AccountConstants.loginConfig.sLineChannelId = accountConfig.getLineChannelId();
            AccountConstants.loginConfig.facebookPlatFormId = accountConfig.getFacebookPlatFormId();
            AccountConstants.loginConfig.linePlatFormId = accountConfig.getLinePlatFormId();
            AccountConstants.loginConfig.googlePlatFormId = accountConfig.getGooglePlatFormId();
            AccountConstants.loginConfig.twitterPlatFormId = accountConfig.getTwitterPlatFormId();
            AccountConstants.loginConfig.sTwitterKey = accountConfig.getTwitterKey();
            AccountConstants.loginConfig.sTwitterSecret = accountConfig.getTwitterSecret();
            AccountConstants.loginConfig.sort = accountConfig.getSort();
            AccountConstants.loginConfig.kakaoTalkPlatFormId = accountConfig.getKakaoPlatFormId();
            AccountConstants.loginConfig.vkPlatFormId = accountConfig.getVkPlatFormId();
            AccountConstants.loginConfig.facebook_friend_permission = accountConfig.isFacebook_friend_permission();
        }

        // The login screens' preferences (the protocol agreement).
        SharedPrefsManager.initSpManager(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());

        // Environment, sign-in platform, passport sync and network setup happen only in the main
        // process; other processes get just the EventBus registration, config copy and preference
        // manager.
        if (ProcessUtils.isInMainProcess(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())) {

            EnvironmentInitializer.init(new AccountEnvironment(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()));
            // The third-party sign-in platforms of the config, on the account environment.
            AuthorizeProvider.provideAuthorizeService().init(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            // Runs on every init in the main process, but its own stored flag limits the actual
            // sync to one time.
            syncAccountInfoToPassport();

            // 在主进程初始化
            List<String> hostList = new ArrayList<>();
            // The host list holds a single entry, the token host from the channel constants.
            hostList.add(ChannelConstants.getTokenHosts());
            // 配置网络库
            NetworkConfigBuilder networkConfigBuilder = new NetworkConfigBuilder().setUpdateInterval(10 * 60 * 1000L)
                    .setTokenSign(true)
                    .addHostList(hostList);

            // 初始化网络配置
            NetworkManager.initialize(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), networkConfigBuilder);

            LegacyVersionCompat.compatOldVersionVisitor();
        }

    }

    /**
     * Sdk拉起登陆界面，传入登陆回调
     */
    @Override
    public void openLoginPanel(Context activity, ICallback<TTUserInfoResult> listener) {
        Logger.d(TAG, "openLoginPanel");
        // The duplicate-call guard and the timeout only apply when auto login is stored as on;
        // with it off, every call launches the login screen again and overwrites the stored
        // callback.
        if (isAutoLogin()) {
            // A second call while the shared logining flag is set returns without launching
            // anything, so the first caller's callback stays in place.
            if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogining()) {
                Logger.d(TAG, "openLoginPanel -> duplicate openLoginPanel operation");
                return;
            }

            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(true);

            // A timer left from an earlier call is cancelled so that only one timeout can clear
            // the logining flag.
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                Logger.d(TAG, "openLoginPanel -> cancel last countDownTimer, object:%s", this.countDownTimer);
            }

            // 加入60秒超时的计时器
            this.countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), TimeUnit.SECONDS.toMillis(1)) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once another part of the SDK has cleared the logining flag, the timer stops
                    // itself early, so onFinish does not run for a login that already ended.
                    if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogining() == false) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        // 登录流程已结束，终止超时计时器
                        Logger.d(TAG, "CountDownTimer -> onTick -> countDownTimer cancel, leftTime:%s, object:%s",
                                millisUntilFinished,
                                this);
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the flag here is what releases the duplicate-call guard after a
                    // login that never reported back.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    countDownTimer = null;

                    Logger.d(TAG, "CountDownTimer -> onFinish -> countDownTimer finish, object:%s", this);
                }
            };

            if (this.countDownTimer != null) {
                this.countDownTimer.start();
                Logger.d(TAG, "openLoginPanel -> start countDownTimer, object:%s", this.countDownTimer);
            }
        }


        // The callback is stored just after the launch and is answered later by onEvent for event
        // type 1.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        openPanelCallback = listener;
    }

    @Override
    public boolean isLogin() {
        TTUserInfo userInfo = AccountManager.getInstance().getTTUserInfo();
        // A user record whose user id is 0 counts as not logged in, the same as having no record.
        return (userInfo != null && 0 != userInfo.getUserId());
    }

    @Override
    public TTUserInfo getUserInfo() {
        return AccountManager.getInstance().getTTUserInfo();
    }

    /**
     * Pending callbacks for each activity-based flow; a new call for the same flow overwrites the
     * earlier one, so only the latest caller is answered. They map to event types 1, 2, 3 and 6 in
     * onEvent.
     */
    ICallback<TTUserInfoResult> openPanelCallback;
    ICallback<TTUserInfoResult> openSwitchCallback;
    ICallback<TTUserInfoResult> openBindCallback;
    ICallback<TTUserInfoResult> openPanelWithOutUICallback;
    /**
     * These map to event types 7, 10, 11 and 8 in onEvent.
     */
    private ICallback<TTUserInfoResult> authBindWithUICallback;
    private ICallback<TTUserInfoResult> unBindWithUICallback;
    private ICallback<TTUserInfoResult> forceRebindWithUICallback;
    private ICallback<TTUserInfoResult> connectCallback;

    @Override
    public void openSwitchAccountPanel(Context activity, ICallback<TTUserInfoResult> listener) {
        Logger.d(TAG, "openSwitchAccountPanel()");
        // Answered by onEvent for event type 2; the is_switch extra tells LoginActivity to run the
        // switch flow.
        openSwitchCallback = listener;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_switch", true);
        activity.startActivity(intent);
    }

    @Override
    public void registerLoginCallback(final ILoginStatusListener listener) {
        // Null listeners are ignored; all others are appended with no check for duplicates.
        if (listener == null) {
            return;
        }

        if (mLoginListenersRef == null) {
            mLoginListenersRef = new ArrayList<>();
        }

        mLoginListenersRef.add(new WeakReference<ILoginStatusListener>(listener));
    }

    @Override
    public void openVisitorBindPanel(Context activity, ICallback<TTUserInfoResult> listener) {
        // Answered by onEvent for event type 3, which can call it more than once when multi-bind
        // is on.
        this.openBindCallback = listener;
        activity.startActivity(new Intent(activity, AccountManagementActivity.class));
    }

    /**
     * 无 UI 登录
     *
     * @param loginWay 登录方式
     */
    @Override
    public void loginWithoutUI(Activity activity, int loginWay, ICallback<TTUserInfoResult> listener) {
        // 注意此处loginType需要特殊处理
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        // The login type is set to "home" before the launch; the result arrives as event type 6
        // through openPanelWithOutUICallback.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", loginWay);
        activity.startActivity(intent);

        openPanelWithOutUICallback = listener;
    }

    /**
     * 无 UI 创建游客
     *
     */
    @Override
    public void createVisitor(Activity activity, ICallback<TTUserInfoResult> listener) {
        // 注意此处loginType需要特殊处理
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        // Same launch as loginWithoutUI but with way 1 and the create-visitor extra, and it shares
        // the same pending callback, so a visitor creation and a headless login started together
        // overwrite each other.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", 1);
        intent.putExtra("is_create_visitor", true);
        activity.startActivity(intent);

        openPanelWithOutUICallback = listener;

    }

    @Override
    public void getHistoryAccounts(final ICallback<List<UserInfoData>> listener) {
        // Each call builds a fresh LoginWithoutUiManager and hands the listener straight to it; no
        // state is kept in this class for these flows.
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.getAccountList(listener);

    }

    @Override
    public void deleteHistoryAccount(UserInfoData userInfoData, ICallback<Boolean> listener) {
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.deleteAccount(userInfoData, listener);
    }

    @Override
    public void switchAccountWithoutUI(UserInfoData userInfoData, ICallback<TTUserInfoResult> listener) {
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.switchAccount(userInfoData, listener);
    }

    @Override
    public boolean isAutoLogin() {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            // Reads the stored is_auto_login flag, which defaults to false; with no app context
            // yet it also reports false.
            return SpUtil.getSharedPreferences("is_auto_login",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        } else {
            return false;
        }
    }

    @Override
    public void autoLoginWithoutUI(ICallback<TTUserInfoResult> listener) {
        // Shares the manager call with autoLoginWithPoorNetwork; the false argument is the only
        // difference between the two.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.autoLoginWithoutUI(listener, false);
    }

    @Override
    public void authBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> listener) {
        authBindWithUICallback = listener;
        // Answered by onEvent for event type 7; is_in_bind_process true marks a bind, as opposed
        // to unBindWithoutUI.
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_type", loginWay);
        intent.putExtra("is_in_bind_process", true);
        context.startActivity(intent);
    }

    @Override
    public void unBindWithoutUI(Context context, int loginWay, ICallback<TTUserInfoResult> listener) {
        unBindWithUICallback = listener;
        // Uses its own extra key for the way, without_ui_unbind_type, and sets is_in_bind_process
        // to false; answered by event type 10.
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_unbind_type", loginWay);
        intent.putExtra("is_in_bind_process", false);
        context.startActivity(intent);
    }

    @Override
    public void createSuccessionCode(String password, ICallback<TTSuccessionCodeResult> listener) {
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.createSuccessionCode(password, listener);
    }


    @Override
    public void loginNoUIWithSuccessionCode(Activity context, @Nullable TTSuccessionCodeInfo ttSuccessionCodeInfo, ICallback<TTUserInfoResult> listener) {
        // 注意此处loginType需要特殊处理
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("home");
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.loginNoUIWithSuccessionCode(context, ttSuccessionCodeInfo, true, listener);
    }

    @Override
    public void forceRebindWithoutUI(Context context, int forceRebindType, int forceRebind, ICallback<TTUserInfoResult> listener) {
        forceRebindWithUICallback = listener;
        // Answered by onEvent for event type 11; both rebind values are passed through unchanged
        // as extras.
        Intent intent = new Intent(context, AccountManagementActivity.class);
        intent.putExtra("is_without_ui", true);
        intent.putExtra("without_ui_force_rebind_type", forceRebindType);
        intent.putExtra("without_ui_force_rebind", forceRebind);
        intent.putExtra("is_in_rebind_process", true);
        context.startActivity(intent);
    }

    @Override
    public void querySuccessionCode(ICallback<TTSuccessionCodeResult> callback) {
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.querySuccessionCode(callback);
    }

    @Override
    public void changeSuccessionCode(Activity context, String oldCode, ICallback<TTSuccessionCodeResult> callback) {
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        loginWithoutUiManager.changeSuccessionCode(context, oldCode, callback);
    }

    @Override
    public void autoLoginWithPoorNetwork(ICallback<TTUserInfoResult> listener) {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType("auto");
        LoginWithoutUiManager loginWithoutUiManager = new LoginWithoutUiManager();
        // Same as autoLoginWithoutUI except that true is passed as the second manager argument.
        loginWithoutUiManager.autoLoginWithoutUI(listener, true);
    }
    

    @Override
    public int openUserCenter(Context context, ICallback<TTUserInfoResult> callback) {
        return 0;
    }
    @Override
    public void lastAccountLogin(ICallback<TTUserInfoResult> loginCallback) {
        LoginManager2.getInstance().lasterAccountLogin(loginCallback);
    }

    private ICallback<SdkUserInfo> openActivateCodePanelCallback;

    @Override
    public void realNameVerify(Context context, int verifyType, ICallback<TTUserInfoResult> callback) {
    }

    @Override
    public void connectAccount(Activity activity, int authType, ICallback<TTUserInfoResult> callback) {
        // Answered by onEvent for event type 8.
        connectCallback = callback;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_connect_account", true);
        intent.putExtra("connect_auth_type", authType);
        activity.startActivity(intent);
    }


    /**
     * Called by EventBus for each posted LoginStatusEvent, since init registers this object.
     */
    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        if (event == null) {
            return;
        }
        // Every non-null event reaches the registered listeners before, and regardless of, the
        // type switch, including types with no pending callback.
        notifyLogined(event.getUserInfo());
        switch (event.getEventType()) {
            case 1: {
                // With no pending callback the method returns; the listeners above have still been
                // told.
                if (openPanelCallback == null) {
                    return;
                }
                // Success needs a non-null result, non-null data and code 0; for example code 0
                // with null data goes to onFailed, and a null result is passed to onFailed as
                // null.
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    openPanelCallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelCallback.onFailed(event.getUserInfo());
                }
                openPanelCallback = null;
                break;
            }
            case 2: {
                if (openSwitchCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    openSwitchCallback.onSuccess(event.getUserInfo());
                } else {
                    openSwitchCallback.onFailed(event.getUserInfo());
                }
                openSwitchCallback = null;
                break;
            }
            case 3: {
                if (openBindCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    openBindCallback.onSuccess(event.getUserInfo());
                } else {
                    openBindCallback.onFailed(event.getUserInfo());
                }
                //多账号绑定多次回调
                if(!AccountConstants.loginConfig.multiBindStatus) {
                    openBindCallback = null;
                }
                break;
            }
            case 6: {
                if (openPanelWithOutUICallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    openPanelWithOutUICallback.onSuccess(event.getUserInfo());
                } else {
                    openPanelWithOutUICallback.onFailed(event.getUserInfo());
                }
                openPanelWithOutUICallback = null;
                break;
            }
            case 7: {
                if (authBindWithUICallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    authBindWithUICallback.onSuccess(event.getUserInfo());
                } else {
                    authBindWithUICallback.onFailed(event.getUserInfo());
                }
                authBindWithUICallback = null;
                break;
            }
            case 10: {
                if (unBindWithUICallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    unBindWithUICallback.onSuccess(event.getUserInfo());
                } else {
                    unBindWithUICallback.onFailed(event.getUserInfo());
                }
                unBindWithUICallback = null;
                break;
            }
            case 11: {
                if (forceRebindWithUICallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    forceRebindWithUICallback.onSuccess(event.getUserInfo());
                } else {
                    forceRebindWithUICallback.onFailed(event.getUserInfo());
                }
                forceRebindWithUICallback = null;
                break;
            }
            case 8: {
                if (connectCallback == null) {
                    return;
                }
                if (event.getUserInfo() != null && event.getUserInfo().data != null
                        && event.getUserInfo().code == 0) {
                    connectCallback.onSuccess(event.getUserInfo());
                } else {
                    connectCallback.onFailed(event.getUserInfo());
                }
                connectCallback = null;
                break;
            }
            // Any other event type, such as 4, 5 or 9, only reaches the listeners.
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(SdkUserInfo event) {
        // The callback is not cleared here, so it would hear every later SdkUserInfo event; code 0
        // means success.
        if (openActivateCodePanelCallback != null) {
            if (event.getCode() == 0) {
                openActivateCodePanelCallback.onSuccess(event);
            } else {
                openActivateCodePanelCallback.onFailed(event);
            }
        }
    }

    /**
     * Walks the list by index and skips entries whose listener has been collected; a listener that
     * throws is caught so the rest are still called.
     */
    private void notifyLogined(TTUserInfoResult userInfo) {
        if (mLoginListenersRef != null && mLoginListenersRef.size() > 0) {
            for (int i = 0; i < mLoginListenersRef.size(); i++) {
                WeakReference<ILoginStatusListener> weakRef = mLoginListenersRef.get(i);
                if (weakRef != null) {
                    ILoginStatusListener listener = weakRef.get();
                    if (listener != null) {
                        try {
                            // The first argument is always null here; only the result object is
                            // passed on.
                            listener.onLogin(null, userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isFirstLogin() {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            // Reads the flag with default true and at once writes false, so the first call on a
            // device returns true and every later call returns false.
            boolean firstLogin = SpUtil.getSharedPreferences("is_first_login", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true);
            SpUtil.setSharedPreferences("is_first_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            return firstLogin;
        } else {
            // With no app context it reports false and leaves the stored flag alone.
            return false;
        }
    }

    /**
     *  自动登录场景下将登录状态同步到底层的本地结构中，只执行一次
     */
    private void syncAccountInfoToPassport() {
        boolean hasSync = SpUtil.getSharedPreferences("has_sync_accountinfo_to_passport", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        // One-shot: the done flag is written even when auto login is off, so turning auto login on
        // later never triggers this sync.
        if (!hasSync) {
            if (isAutoLogin()) {
                LoginDataStore userLoginManager = AccountApiFactory.instance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                // Marks the lower-level login store as logged in and saves it, so an existing
                // auto-login state is carried over.
                userLoginManager.setLogin(true);
                userLoginManager.saveData();
            }
            SpUtil.setSharedPreferences("has_sync_accountinfo_to_passport", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
    }

    @Override
    public void setupFacebookAutoEnabled(boolean enable) {
        Logger.w(TAG, "invoke deprecated method: setupFacebookAutoEnabled");
        // Still forwards the value to the settings class, even though the warning above is logged.
        FacebookSettings.setAutoLogAppEventsEnabled(enable);
    }

    @Override
    public void hasOpenFriendChainPermission(int platformId, ICallback<ChainPermissionResponse> callback) {
        FriendChainManager.hasOpenFriendChainPermission(platformId, callback);
    }

    @Override
    public void showFriendChainInfo(int platformId, boolean needChannelTicket, ICallback<FriendChainInfoResponse> callback) {
        FriendChainManager.showFriendChainInfo(platformId, needChannelTicket, callback);
    }

    @Override
    public boolean queryAgeGateStatus() {
        // Age-gate calls are passed straight to the two managers, with no UI for these three and
        // with the given activity for ageGate.
        return AgeGateNoUIManager.queryAgeGateNoUI();
    }

    @Override
    public void modifyAgeGateStatus(boolean year) {
        AgeGateNoUIManager.modifyAgeGateNoUI(year);
    }

    @Override
    public void judgeAgeGate(IAccountAgeGateCallback callback) {
        AgeGateNoUIManager.judgeAgeGateNoUI(callback);
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        AgeGateWithUIManager.ageGateWithUI(activity, callback);
    }

    @Override
    public void releaseGuest(final ICallback<ReleaseGuestResult> callback) {
        Timber.tag("gsdk").w("releaseGuest in ttaccountservice");
        // Wraps the caller's callback: a success goes through processResult, which receives the
        // original callback, while a failure goes straight to the caller.
        ICallback<ReleaseGuestResult> iCallback = new ICallback<ReleaseGuestResult>() {
            @Override
            public void onSuccess(ReleaseGuestResult data) {
                Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess");
                ReleaseGuestManager.INSTANCE.processResult(data, callback);
            }

            @Override
            public void onFailed(ReleaseGuestResult data) {
                Timber.tag("gsdk").w("releaseGuest in ttaccountservice onFailed");
                callback.onFailed(data);
            }
        };
        ReleaseGuestManager.INSTANCE.startReleaseGuest(iCallback);
    }

    // 统计中不上报明文密码
    private static String maskSecret(String secret) {
        return secret == null ? null : "***";
    }

    @Override
    public void createAccountCode(String accountPassword, ICallback<TTAccountCodeResult> callback) {
        Map<String, Object> jsonParams = new HashMap<>();
        // The masked value is used only in the statistics map; the real password still goes to the
        // manager below.
        jsonParams.put("accountPassword", maskSecret(accountPassword));
        // Order per call: interface statistics, then the operation-start event, then the actual
        // request.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("createAccountCodeInterface", jsonParams);
        AccountEventLogger.sendAccountCodeOperationStart("account_create_password");
        AccountCodeManager.createAccountCode(accountPassword, callback);
    }

    @Override
    public void queryAccountCode(ICallback<TTAccountCodeResult> callback) {
        // No parameters are reported for this interface, so null is passed in place of a map.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("queryAccountCodeInterface",null);
        AccountEventLogger.sendAccountCodeOperationStart("account_inquiry_password");
        AccountCodeManager.queryAccountCode(callback);
    }

    @Override
    public void modifyAccountPassword(Activity context, @Nullable String originPassword, String newPassword, ICallback<TTAccountCodeResult> callback) {
        Map<String, Object> jsonParams = new HashMap<>();
        // Both old and new passwords are masked for statistics; a null original password is
        // reported as null.
        jsonParams.put("oldAccountPassword", maskSecret(originPassword));
        jsonParams.put("newAccountPassword", maskSecret(newPassword));
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("modifyAccountPasswordInterface", jsonParams);
        AccountEventLogger.sendAccountCodeOperationStart("account_modify_password");
        AccountCodeManager.modifyAccountPassword(context, originPassword, newPassword, callback);
    }

    @Override
    public void accountCodeLogin(Activity activity, String accountCode, String accountPassword, ICallback<TTUserInfoResult> callback) {
        Map<String, Object> jsonParams = new HashMap<>();
        // The account code is reported as it is, while the password is masked.
        jsonParams.put("accountCode", accountCode);
        jsonParams.put("accountPassword", maskSecret(accountPassword));
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("accountCodeLoginInterface", jsonParams);
        // User type 100 is mapped to a platform name, which is stored as the current login way and
        // then sent in the login event with the "home" type before the request starts.
        String loginWay = PlatformUtils.getPlatformNameByUserType(100);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(loginWay);
        AccountEventLogger.sendLogin(loginWay, 0, "", false, "", "home");
        AccountCodeManager.accountCodeLogin(activity, accountCode, accountPassword, callback);
    }
}
