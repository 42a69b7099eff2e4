/*
 * Turns login, auto-login and account-switch results into UI feedback, stored accounts, analytics
 * events and monitoring, and converts user data between TTUserInfo, UserInfoData and passport
 * results. authorizeCallback builds the AuthLoginCallbackImpl that the passport auth step reports
 * to; its success path ends in loginWithPassport, which asks the server to log in and reports back
 * to the AuthListener. switchAccountResult and autoLoginResult react to Resource results by status
 * and server code. One lazily created instance holds the last auto-login response, which the ERROR
 * branch of autoLoginResult reads, and a static field caches the current TTUserInfo.
 */
package app.obladex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;
import com.bytedance.ttgame.sdk.module.utils.ToastUtils;

import app.telvivel.AccountApiFactory;
import app.telvivel.BaseAuthLoginHandler;
import app.telvivel.BaseUserInfo;
import app.telvivel.BdAccountApi;
import app.telvivel.BindInfo;
import app.telvivel.CnPassportUserInfo;
import app.telvivel.ErrorResult2;
import app.telvivel.LoginCallback2;

import app.tt_sdk_common.CommonActivity;
import app.tt_sdk_common.LoadingCapable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Singleton: the constructor is private, so callers outside the class reach it only through
 * getInstance, and the mutable fields below are shared by all of them.
 */
public class AccountManager {
    private AccountManager() {
    }

    /**
     * Volatile makes the double-checked locking in getInstance sound: without it another thread
     * could see a non-null reference to an object whose construction is not yet visible to it.
     */
    private static volatile AccountManager instance = null;
    /**
     * Result flags passed to AccountEventLogger.rebindResult by BindVisitorRequestCallback: 1
     * after a successful guest-account bind, 2 after a failed one.
     */
    int successCode=1;
    int failureCode=2;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first check from each creating an instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same as the five-argument form with checkBind false, so the server login request never
     * carries is_check_bind.
     */
    public LoginCallback2 authorizeCallback(Context context, PlatformType loginParams, LoginMethod.AuthListener callback, String moduleResource) {
        return authorizeCallback(context, loginParams, callback, moduleResource, false);
    }

    /**
     * Returns null when context is null, so callers must check before handing the handler to the
     * auth step. authStartTime is taken first so the handler's passport duration covers everything
     * from here on.
     */
    public LoginCallback2 authorizeCallback(Context context, PlatformType loginParams, LoginMethod.AuthListener callback, String moduleResource, boolean checkBind) {
        final long authStartTime = System.currentTimeMillis();
        if (context == null) {
            return null;
        }
        final int userType = PlatformUtils.getUserType(loginParams);
        // Extended listeners receive passport data without a server login (see
        // AuthLoginCallbackImpl), so only the other listeners record the platform name as the
        // current login way, which the later event calls read back from the config service.
        if (!(callback instanceof LoginMethod.ExtendedAuthListener)) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(PlatformUtils.getPlatformNameByUserType(userType));
        }

        // commonActivity stays null unless the UI flag is non-zero and the context is a
        // CommonActivity; the handler then shows no loading view and no guest-binding dialog, and
        // a phone user who may bind a guest account gets no further step.
        CommonActivity commonActivity = null;
        boolean isShowLoading = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() != 0;
        if (isShowLoading && context instanceof CommonActivity) {
            commonActivity = (CommonActivity) context;
        }
        // The account API is created here and kept in the handler, where the guest-binding dialog
        // later uses it for bindVisitorAccount.
        BdAccountApi bdAccountApi=AccountApiFactory.createBDAccountApi(context);
        BaseAuthLoginHandler callback2=new AuthLoginCallbackImpl(this,context,loginParams.getPlatformId(),loginParams.getPlatformName(),authStartTime,userType,
                callback,commonActivity,loginParams,checkBind,moduleResource,bdAccountApi);
        // Only the i18n flavor passes the platform's auth object on to the handler.
        if(FlavorUtilKt.isI18nFlavor()){
            callback2.setAppAuth(loginParams.getAuth());
        }
        return callback2;
    }


    /**
     * Handles the server answer to switching to a stored account. A null resource is ignored, and
     * a LOADING status falls through the switch after the loading view is shown.
     * switchBsdkBackTime marks when the result arrived, so the success monitor measures the time
     * spent in startSecondLogin.
     */
    public void switchAccountResult(Activity activity, Resource<TTSwitchAccountResponse> resource,
                                    AccountHistoryViewModel passportAuthViewModel, UserInfoData userInfoData) {
        long switchBsdkBackTime=System.currentTimeMillis();
        if(resource!=null){
        // Only LoadingCapable activities show a loading view; the failure and ERROR paths hide it
        // again, while the success path leaves it to the second login.
        boolean isShowLoading = activity instanceof LoadingCapable;
        if (isShowLoading) {
            ((LoadingCapable) activity).showLoading();
        }
        switch (resource.status) {
            case SUCCESS:
                TTSwitchAccountResponse ttResponse=resource.data;
                if (ttResponse != null) {
                    // A SUCCESS status is not enough: the response message must equal "success"
                    // ignoring case, otherwise the switch is treated as failed.
                    if(ttResponse.message.equalsIgnoreCase("success")){
                        // The stored account goes through a second login in the view model, and
                        // the success monitor runs only after that call returns.
                        passportAuthViewModel.startSecondLogin(userInfoData);

                        // 监控
                        long switchBsdkBackEndTime=System.currentTimeMillis();
                        AccountMonitor.autoLoginPassportSuccessMonitor((switchBsdkBackEndTime-switchBsdkBackTime),userInfoData.userId);
                    }else{
                        // Without a data payload the generic switch-failure code and the
                        // response message are used instead.
                        int errorCode=ttResponse.data != null ? ttResponse.data.error_code : -100000;
                        String description=ttResponse.data != null ? ttResponse.data.description : ttResponse.message;

                        // 监控
                        AccountMonitor.autoLoginPassportFailMonitor(errorCode,description, userInfoData.userId,null);

                        // Codes 1 and 4 are handled by re-authorizing through TokenTimeoutLogin;
                        // every other code ends here with a log line and hidden loading. For
                        // example, a response without data gets code -100000: no toast is shown,
                        // because the toast needs data.description, but the message is still
                        // logged.
                        if (errorCode != 1&&errorCode!=4) {
                            if (ttResponse.data != null) {
                                ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                                        ttResponse.data.description);
                            }

                            TTUserInfo user = AccountManager.getInstance().getTTUserInfo();
                            if (user != null) {
                                user.getUserType();
                            }
                            Timber.tag("gsdk").i(description);
                            if (isShowLoading) {
                                ((LoadingCapable) activity).hideLoading();
                            }
                        }else{
                            ((LoginActivity) activity).hideLoading();
                            // For an i18n user of type 1 with connect infos, re-authorization uses
                            // the user_type of the last connect_infos entry; e.g. entries of types
                            // 3 then 4 re-authorize with 4. Otherwise the stored loginWay is used.
                            if (FlavorUtilKt.isI18nFlavor() && userInfoData.userType == 1
                                    && userInfoData.connect_infos != null && userInfoData.connect_infos.size() > 0) {

                                TokenTimeoutLogin.tokenTimeoutAuthLogin(activity, userInfoData.connect_infos.get(userInfoData.connect_infos.size() - 1).user_type);

                            } else {
                                TokenTimeoutLogin.tokenTimeoutAuthLogin(activity, userInfoData.loginWay);
                            }
                        }

                        // 埋点
                        if(userInfoData!=null) {
                            AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                    String.valueOf(-100000), errorCode, description, AccountEventLogger.combineExtraMsg(errorCode, description), resource.logId, "history");

                            AccountMonitor.autoLoginFailMonitor(errorCode,description, userInfoData.userId,
                                    PlatformUtils.getPlatformNameByUserType(userInfoData.userType),"switch_account_fail");
                        }else {

                            AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                    String.valueOf(-100000), errorCode, description, AccountEventLogger.combineExtraMsg(errorCode, description), resource.logId, "history");

                            AccountMonitor.autoLoginFailMonitor(errorCode, description,-1L,"","switch_account_fail");

                        }
                    }
                } else {
                    // ttResponse是空的 显示error
                    int errorCode=-100000;
                    String description="ttResponse is null";
                    if (isShowLoading) {
                        ((LoadingCapable) activity).hideLoading();
                        AccountLogger.showToast(activity, activity.getResources().getString(R.string.gsdk_account_switch_error));
                    }

                    // 埋点
                    if(userInfoData!=null) {
                        AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                String.valueOf(errorCode), errorCode, description, AccountEventLogger.combineExtraMsg(errorCode, resource.message), resource.logId, "history");

                        AccountMonitor.autoLoginFailMonitor(errorCode,description,userInfoData.userId,
                                PlatformUtils.getPlatformNameByUserType(userInfoData.userType),"switch_account_fail");
                    }else{

                        AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                                String.valueOf(errorCode), errorCode, description, AccountEventLogger.combineExtraMsg(errorCode, resource.message), resource.logId, "history");

                        AccountMonitor.autoLoginFailMonitor(errorCode,description, -1L, "","switch_account_fail");

                    }
                }
                break;
            // A transport failure: loading is hidden, the toast is the certificate-date text when
            // CertDateInvalidUtlis recognises resource.message and the generic network toast
            // otherwise, and the events use the fixed code -3000.
            case ERROR:
                if (isShowLoading) {
                    ((LoadingCapable) activity).hideLoading();
                }

                if (resource != null && CertDateInvalidUtlis.isCertDateInvalid(resource.message)) {
                    ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                } else {
                    AuthErrorUtil.showNetworkErrorToast();
                }

                // 埋点
                if(userInfoData!=null) {
                    AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            String.valueOf(-3000), -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AccountEventLogger.combineExtraMsg(-3000, resource.message), resource.logId, "history");

                    AccountMonitor.autoLoginFailMonitor(-3000, resource.message, userInfoData.userId,
                            PlatformUtils.getPlatformNameByUserType(userInfoData.userType),"switch_account_fail");
                }else{

                    AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                            String.valueOf(-3000), -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AccountEventLogger.combineExtraMsg(-3000, resource.message), resource.logId, "history");

                    AccountMonitor.autoLoginFailMonitor(-3000, resource.message, -1L,"","switch_account_fail");
                }
                break;
        }
        }

    }


    /**
     * Handles the server answer to an automatic login. Nothing happens without a fragment or its
     * context, since the preferences writes need the context. After every non-LOADING result,
     * resource.data is posted to the activity-scoped LoginViewModel and kept in userInfoResponse
     * for the next call.
     */
    public void autoLoginResult(Fragment fragment, Resource<UserInfoResponse> resource, List<Object> passportList, int loginWay, String moduleResource) {
        long bsdkBackTime=System.currentTimeMillis();
        if (fragment == null) {
            return;
        }
        if (fragment.getContext() == null) {
            return;
        }
        if (resource != null) {
            switch (resource.status) {
                case SUCCESS:
                    long bsdkBackEndTime=System.currentTimeMillis();
                    UserInfoResponse userInfoResponse = resource.data;
                    if (userInfoResponse != null) {
                        // Code 0 is the only success; any other code is a failed auto-login even
                        // though the request itself went through.
                        if (userInfoResponse.code == 0) {
                            UserInfoData userInfoData = userInfoResponse.data;
                            // Only passport entries whose userId matches the server user are
                            // merged. passportList must be non-null, or this loop throws before
                            // the null check further down.
                            for (Object object : passportList) {
                                if (object instanceof UserInfoData) {
                                    UserInfoData passportUserInfoData = (UserInfoData) object;
                                    // Entries are matched by userId, and each match overwrites the
                                    // server data with the passport fields through
                                    // copyPassportUserInfo; list entries of other types are
                                    // skipped.
                                    if (userInfoData != null && passportUserInfoData.userId == userInfoData.userId) {
                                        // 从passport返回的数据进行合并
                                        copyPassportUserInfo(passportUserInfoData, userInfoData);
                                        resource.data.data = userInfoData;
                                    }
                                }
                            }

                            // 账号持久化
                            new LoginAccountStore().saveLoginAccount(userInfoData);
                            // 自动登录成功
                            SpUtil.setSharedPreferences("is_auto_login", true, fragment.getContext().getApplicationContext());
                            if(userInfoData!=null) {
                                // multiBindStatus is copied into the static
                                // AccountConstants.loginConfig, which loginWithPassport also sets
                                // after a passport login.
                                AccountConstants.loginConfig.multiBindStatus=userInfoData.multiBindStatus;
                                // 埋点
                                AccountEventLogger.sendLoginRes(null, null,
                                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                                // 监控
                                AccountMonitor.autoLoginSuccessMonitor(userInfoData.userId,
                                        PlatformUtils.getPlatformNameByUserType(userInfoData.userType),(bsdkBackEndTime-bsdkBackTime));
                            }
                        } else {
                            // 自动登录走登录失败
                            SpUtil.setSharedPreferences("is_auto_login", false, fragment.getContext().getApplicationContext());

                            // 监控
                            AccountMonitor.autoLoginFailMonitor(userInfoResponse.code, userInfoResponse.message,
                                    userInfoResponse.data != null ? userInfoResponse.data.userId : -1L, PlatformUtils.getPlatformNameByUserType(loginWay),"bsdk_fail");

                            // 埋点
                            if (userInfoResponse != null && userInfoResponse.data != null) {
                                // Both branches send the same response and fail events with the
                                // server code and message; the monitor above them reports -1 as
                                // the user id when the response carries no data.
                                AccountEventLogger.sendLoginRes(String.valueOf(userInfoResponse.code), userInfoResponse.message,
                                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                                AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", userInfoResponse.code, userInfoResponse.message, null, resource.logId, "history");
                            } else if (userInfoResponse != null && userInfoResponse.data == null) {
                                AccountEventLogger.sendLoginRes(String.valueOf(userInfoResponse.code), userInfoResponse.message,
                                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                                AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", userInfoResponse.code, userInfoResponse.message, null, resource.logId, "history");
                            }

                            // 判断error code 是否登录态过期
                            if (fragment != null && AuthErrorUtil.isTokenError(userInfoResponse.code)) {
                                // Only codes that AuthErrorUtil.isTokenError accepts send the user
                                // back through authorization, using the login way passed in by the
                                // caller.
                                TokenTimeoutLogin.tokenTimeoutAuthLogin(fragment.getActivity(),loginWay);
                            }
                        }
                    }
                    break;
                // ERROR means the request itself failed; it is reported as code -3000 after the
                // certificate-date or generic network toast.
                case ERROR:
                    if (fragment.getActivity() instanceof LoadingCapable) {
                        ((LoadingCapable) fragment.getActivity()).hideLoading();
                    }

                    if (resource != null && CertDateInvalidUtlis.isCertDateInvalid(resource.message)) {
                        ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(),
                                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                    } else {
                        AuthErrorUtil.showNetworkErrorToast();
                    }
                    // this.userInfoResponse is the response kept by the previous non-LOADING call
                    // (see the end of this method), not this one; its user id and code are
                    // reported with this network failure. On the first call it is null and the
                    // user id is reported as -1.
                    if (this.userInfoResponse != null && this.userInfoResponse.data != null) {
                        AccountEventLogger.sendLoginRes(String.valueOf(-3000), resource.message,
                                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                        AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), AccountEventLogger.combineExtraMsg(this.userInfoResponse.code, this.userInfoResponse.message), resource.logId, "history");
                        AccountMonitor.autoLoginFailMonitor(-3000, resource.message,
                                this.userInfoResponse.data.userId, PlatformUtils.getPlatformNameByUserType(loginWay),"bsdk_fail");
                    } else {
                        AccountEventLogger.sendLoginRes(String.valueOf(-3000), resource.message,
                                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                        // The reason text here is read from fragment.getActivity(), so this branch
                        // needs the fragment to still be attached.
                        AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", -3000, fragment.getActivity().getString(R.string.gsdk_account_network_reason_error), null, resource.logId, "history");
                        AccountMonitor.autoLoginFailMonitor(-3000, resource.message,-1L, PlatformUtils.getPlatformNameByUserType(loginWay),"bsdk_fail");
                    }
                    break;
            }

            // LOADING results are not forwarded, so LoginViewModel observers and userInfoResponse
            // only see final results; on ERROR they receive whatever resource.data holds.
            // LiveData.setValue has to run on the main thread.
            if (Resource.Status.LOADING != resource.status) {
                // 用于监听返回用户信息
                if (fragment.getActivity() != null) {
                    LoginViewModel loginViewModel = ViewModelProviders.of(fragment.getActivity()).get(LoginViewModel.class);
                    loginViewModel.getLoginLiveData().setValue(resource.data);
                }
                this.userInfoResponse = resource.data;
            }
        }
    }

    /**
     * Copies each field from the database model to the API model, and as a side effect pushes the
     * awemeName value to IGameSdkConfigService. Fields neither adapt method sets, such as
     * multiBindStatus, isScLogin and encrypted, don't survive a round trip through both.
     */
    public TTUserInfo adapt(UserInfoData userInfoData) {
        if (userInfoData == null) {
            return null;
        }
        TTUserInfo ttUserInfo = new TTUserInfo();
        ttUserInfo.setUserId(userInfoData.userId);
        ttUserInfo.setAvatarUrl(userInfoData.avatarUrl);
        ttUserInfo.setBound(userInfoData.isBound);
        ttUserInfo.setLoginTime(userInfoData.loginTime);
        ttUserInfo.setNickname(userInfoData.nickname);
        ttUserInfo.setPay(userInfoData.isPay);
        ttUserInfo.setSdkOpenId(userInfoData.sdkOpenId);
        ttUserInfo.setToken(userInfoData.token);
        ttUserInfo.setUserType(userInfoData.userType);
        ttUserInfo.setVerified(userInfoData.isVerified);
        ttUserInfo.setMobile(userInfoData.mobile);
        ttUserInfo.setHasPwd(userInfoData.hasPwd);
        ttUserInfo.setEmail(userInfoData.email);
        ttUserInfo.setAwemeName(userInfoData.awemeName);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(ttUserInfo.awemeName);
        ttUserInfo.setToutiaoName(userInfoData.toutiaoName);
        ttUserInfo.setAwemeNew(userInfoData.isAwemeNew);
        ttUserInfo.setToutiaoNew(userInfoData.isToutiaoNew);
        ttUserInfo.setCanBindVisitor(userInfoData.canBindVisitor);
        ttUserInfo.setLoginWay(userInfoData.loginWay);
        // Connect infos are handed over as they are here, while the reverse adapt rebuilds them
        // with parseConnectInfos from the getter's value.
        ttUserInfo.setConnectInfos(userInfoData.connect_infos);
        ttUserInfo.accountCode = userInfoData.accountCode;
        ttUserInfo.awemeSecPlatformUid=userInfoData.awemeSecPlatformUid;
        ttUserInfo.setPassportUid(userInfoData.ttUserId);
        return ttUserInfo;
    }

    /**
     * Mirror of the method above; it also pushes awemeName to the config service, so either
     * direction updates that setting.
     */
    public UserInfoData adapt(TTUserInfo ttUserInfo) {
        if (ttUserInfo == null) {
            return null;
        }
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.userId = ttUserInfo.getUserId();
        userInfoData.avatarUrl = ttUserInfo.getAvatarUrl();
        userInfoData.isBound = ttUserInfo.isBound();
        userInfoData.loginTime = ttUserInfo.getLoginTime();
        userInfoData.nickname = ttUserInfo.getNickname();
        userInfoData.isPay = ttUserInfo.isPay();
        userInfoData.sdkOpenId = ttUserInfo.getSdkOpenId();
        userInfoData.token = ttUserInfo.getToken();
        userInfoData.userType = ttUserInfo.getUserType();
        userInfoData.isVerified = ttUserInfo.isVerified();
        userInfoData.mobile = ttUserInfo.getMobile();
        userInfoData.hasPwd = ttUserInfo.isHasPwd();
        userInfoData.email = ttUserInfo.getEmail();
        userInfoData.awemeName = ttUserInfo.getAwemeName();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(userInfoData.awemeName);
        userInfoData.toutiaoName = ttUserInfo.getToutiaoName();
        userInfoData.isAwemeNew = ttUserInfo.isAwemeNew();
        userInfoData.isToutiaoNew = ttUserInfo.isToutiaoNew();
        userInfoData.canBindVisitor = ttUserInfo.isCanBindVisitor();
        userInfoData.loginWay = ttUserInfo.getLoginWay();
        userInfoData.connect_infos = ttUserInfo.parseConnectInfos(ttUserInfo.getConnect_infos());
        userInfoData.accountCode = ttUserInfo.accountCode;
        userInfoData.awemeSecPlatformUid=ttUserInfo.awemeSecPlatformUid;
        userInfoData.ttUserId = ttUserInfo.getPassportUid();
        return userInfoData;
    }

    /**
     * 转换passport返回的数据成UserInfoData
     */
    public UserInfoData adaptPassport(ErrorResult2 errorResult) {
        // Returns null only for a null result; without userInfo the object comes back empty, and
        // outside the CN flavor only ttUserId is filled. In the CN flavor userInfo is cast to
        // CnPassportUserInfo, so there it must be one, and the nickname comes from getUserName
        // only, unlike the BaseUserInfo overload.
        if (errorResult == null) {
            return null;
        }
        UserInfoData userInfoData = new UserInfoData();
        if (errorResult.userInfo != null) {
            userInfoData.ttUserId = errorResult.userInfo.getUserId();
            if (FlavorUtilKt.isCnFlavor()) {
                userInfoData.nickname = ((CnPassportUserInfo) errorResult.userInfo).getUserName();
                userInfoData.avatarUrl = ((CnPassportUserInfo) errorResult.userInfo).getAvatarUrl();
                Map<String, BindInfo> bindInfoMap = errorResult.userInfo.getBindMap();
                // The user type and all binding names below come from the same bind map; see
                // resolveUserType for how the type is chosen.
                userInfoData.userType = resolveUserType(bindInfoMap);

                // Bound means a mobile binding exists, since resolveUserType returns 2 only for
                // one.
                userInfoData.isBound = userInfoData.userType == 2;

                JSONObject rawData = errorResult.userInfo.getRawData();
                // hasPwd, canBindVisitor and the secure uid come from the raw passport JSON rather
                // than from the bind map.
                userInfoData.hasPwd = isPasswordSet(rawData);
                userInfoData.canBindVisitor = canBindVisitor(rawData);
                userInfoData.mobile = getNicknameByName(bindInfoMap, "mobile");
                userInfoData.email = getNicknameByName(bindInfoMap, "email");
                userInfoData.awemeName = getNicknameByNames(bindInfoMap, "aweme", "aweme_v2");
                userInfoData.toutiaoName = getNicknameByNames(bindInfoMap, "toutiao", "toutiao_v2");
                userInfoData.isAwemeNew = isAwemeNew(bindInfoMap);
                userInfoData.isToutiaoNew = isToutiaoNew(bindInfoMap);
                userInfoData.awemeSecPlatformUid=getAwemeSecUid(rawData);
            }
        }
        return userInfoData;
    }

    /**
     * 转换passport返回的数据成UserInfoData
     */
    public UserInfoData adaptPassport(BaseUserInfo userInfo) {
        // Same mapping as the ErrorResult2 overload but from a bare user object, with a null
        // argument giving null.
        if (userInfo == null) {
            return null;
        }
        UserInfoData userInfoData = new UserInfoData();
        userInfoData.ttUserId = userInfo.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            userInfoData.nickname = ((CnPassportUserInfo) userInfo).screenName;
            //处理昵称为空的情况
            if(TextUtils.isEmpty(userInfoData.nickname)){
                userInfoData.nickname = ((CnPassportUserInfo) userInfo).getUserName();
            }
            userInfoData.avatarUrl = ((CnPassportUserInfo) userInfo).getAvatarUrl();
            Map<String, BindInfo> bindInfoMap = userInfo.getBindMap();
            userInfoData.userType = resolveUserType(bindInfoMap);

            userInfoData.isBound = userInfoData.userType == 2;

            JSONObject rawData = userInfo.getRawData();
            userInfoData.hasPwd = isPasswordSet(rawData);
            userInfoData.canBindVisitor = canBindVisitor(rawData);
            userInfoData.mobile = getNicknameByName(bindInfoMap, "mobile");
            userInfoData.email = getNicknameByName(bindInfoMap, "email");
            userInfoData.awemeName = getNicknameByNames(bindInfoMap, "aweme", "aweme_v2");
            userInfoData.toutiaoName = getNicknameByNames(bindInfoMap, "toutiao", "toutiao_v2");
            userInfoData.isAwemeNew = isAwemeNew(bindInfoMap);
            userInfoData.isToutiaoNew = isToutiaoNew(bindInfoMap);
            userInfoData.awemeSecPlatformUid=getAwemeSecUid(rawData);
        }
        return userInfoData;
    }

    /**
     * 补全passport通过自带的字段
     */
    public void copyPassportUserInfo(UserInfoData source, UserInfoData target) {
        // Overwrites the server record with passport values. ttUserId, isScLogin and encrypted are
        // copied in every flavor, the profile and binding fields only in the CN flavor. userId is
        // not copied, so the target keeps the server's id. Null on either side makes this a no-op.
        if (source == null || target == null) {
            return;
        }
        target.ttUserId = source.ttUserId;
        target.isScLogin = source.isScLogin;
        if (FlavorUtilKt.isCnFlavor()) {
            target.email = source.email;
            target.mobile = source.mobile;
            target.hasPwd = source.hasPwd;
            target.userType = source.userType;
            target.nickname = source.nickname;
            target.avatarUrl = source.avatarUrl;
            target.isBound = source.isBound;
            target.awemeName = source.awemeName;
            target.toutiaoName = source.toutiaoName;
            target.isToutiaoNew = source.isToutiaoNew;
            target.isAwemeNew = source.isAwemeNew;
            target.canBindVisitor = source.canBindVisitor;
            target.loginWay = source.loginWay;
            target.awemeSecPlatformUid=source.awemeSecPlatformUid;
        }
        target.encrypted = source.encrypted;
    }

    /**
     * Starts at 1, kept when the map is null or nothing matches. A mobile binding returns 2 at
     * once; otherwise the last entry of the other two key pairs seen in iteration order wins, 4 or
     * 3. E.g. an entry for type 3 followed by one for type 4 gives 4, the reverse order gives 3.
     * Every entry needs a non-null BindInfo and mName.
     */
    private int resolveUserType(Map<String, BindInfo> bindInfoMap) {
        int userType = 1;
        if (bindInfoMap == null) {
            return userType;
        }
        for (Map.Entry<String, BindInfo> entry : bindInfoMap.entrySet()) {
            if (entry.getValue().mName.equals("mobile")) {
                return 2;
            } else if (entry.getValue().mName.equals("aweme")
                    || entry.getValue().mName.equals("aweme_v2")) {
                userType = 4;
            } else {
                if (entry.getValue().mName.equals("toutiao")
                        || entry.getValue().mName.equals("toutiao_v2")) {
                    userType = 3;
                }
            }
        }
        return userType;
    }

    /**
     * True only when has_password reads as the string "1"; Android's getString also turns a
     * numeric 1 into "1". A missing key throws JSONException, which is logged and gives false, as
     * does a null object.
     */
    private boolean isPasswordSet(JSONObject jsonObject) {
        String isPasswordSet = null;
        if (jsonObject != null) {
            try {
                isPasswordSet = jsonObject.getString("has_password");
            } catch (JSONException e) {
                Timber.tag("gsdk_login").e(e);
            }
        }
        if ("1".equals(isPasswordSet)) {
            return true;
        }
        return false;
    }

    /**
     * optBoolean does not throw: a missing or unconvertible value gives the default false.
     */
    private boolean canBindVisitor(JSONObject jsonObject) {
        if (jsonObject != null) {
            return jsonObject.optBoolean("can_bind_visitor_account", false);
        }
        return false;
    }

    /**
     * Returns the nickname of the first entry whose name equals key, in the map's iteration order,
     * or "" for a null map or no match; a match whose nickname is null returns null, not "".
     */
    private String getNicknameByName(Map<String, BindInfo> bindInfoMap, String key) {
        if (bindInfoMap == null) {
            return "";
        }
        for (Map.Entry<String, BindInfo> entry : bindInfoMap.entrySet()) {
            if (entry.getValue().mName.equals(key)) {
                return entry.getValue().mNickname;
            }
        }
        return "";
    }

    /**
     * Like getNicknameByName but accepts either key; when both are bound, whichever entry comes
     * first in iteration order supplies the name.
     */
    private String getNicknameByNames(Map<String, BindInfo> bindInfoMap, String key1, String key2) {
        if (bindInfoMap == null) {
            return "";
        }
        for (Map.Entry<String, BindInfo> entry : bindInfoMap.entrySet()) {
            if (entry.getValue().mName.equals(key1) || entry.getValue().mName.equals(key2)) {
                return entry.getValue().mNickname;
            }
        }
        return "";
    }

    /**
     * The first relevant entry decides: the _v2 key gives true, the plain key false. With a null
     * map or no such entry the answer is true, so false needs a plain entry seen before any _v2
     * one.
     */
    private boolean isAwemeNew(Map<String, BindInfo> bindInfoMap) {
        if (bindInfoMap == null) {
            return true;
        }
        for (Map.Entry<String, BindInfo> entry : bindInfoMap.entrySet()) {
            if (entry.getValue().mName.equals("aweme_v2")) {
                return true;
            }
            if (entry.getValue().mName.equals("aweme")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as isAwemeNew, applied to the other plain/_v2 key pair.
     */
    private boolean isToutiaoNew(Map<String, BindInfo> bindInfoMap) {
        if (bindInfoMap == null) {
            return true;
        }
        for (Map.Entry<String, BindInfo> entry : bindInfoMap.entrySet()) {
            if (entry.getValue().mName.equals("toutiao_v2")) {
                return true;
            }
            if (entry.getValue().mName.equals("toutiao")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Held statically and null until setTTUserInfo stores a user; switchAccountResult reads it
     * through getTTUserInfo.
     */
    private static TTUserInfo cachedTtUserInfo;

    public TTUserInfo getTTUserInfo() {
        return cachedTtUserInfo;
    }

    public void setTTUserInfo(TTUserInfo ttUserInfo) {
        cachedTtUserInfo = ttUserInfo;
    }

    /**
     * Written only at the end of autoLoginResult and read by its ERROR branch and by
     * getUserInfoResponse.
     */
    private UserInfoResponse userInfoResponse;
    public UserInfoResponse getUserInfoResponse() {
        return userInfoResponse;
    }

    /**
     * Second login step after passport authorization: asks the server to log the passport user in
     * and reports to callback. The loading view is hidden first, which needs a non-finishing
     * activity to be a LoginActivity. observeForever attaches the observer without a lifecycle
     * owner, so results arrive whatever state the activity is in.
     */
    final void loginWithPassport(final Activity activity, final PlatformType loginParams, final LoginMethod.AuthListener callback, boolean checkBind,
                                 final ErrorResult2 errorResult, final UserInfoData userInfoData,String moduleResource) {
        final long totalLoginStartTime = System.currentTimeMillis();
        if (activity != null && !activity.isFinishing()) {
            ((LoginActivity) activity).hideLoading();
        }
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi loginApi;
                loginApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(AccountApi.class);

                // The body carries the platform's user type plus the login id and UI flag from the
                // config service, and is_check_bind = 1 only for i18n with checkBind; the CN
                // flavor posts to loginCn, the others to login.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_type", PlatformUtils.getUserType(loginParams));
                if (checkBind && FlavorUtilKt.isI18nFlavor()) {
                    params.put("is_check_bind", 1);
                }
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                if (FlavorUtilKt.isCnFlavor()) {
                    return loginApi.loginCn(true, params);
                }
                return loginApi.login(true, params);
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<UserInfoResponse> resource) {
                if (resource == null) {
                    return;
                }

                switch (resource.status) {
                    case SUCCESS:
                        UserInfoResponse response = resource.data;
                        if (response != null) {
                            // On code 0 the passport fields in userInfoData overwrite the server
                            // record before it is saved and handed to callback.onSuccess; the
                            // monitor runs after the callback, timed from totalLoginStartTime.
                            if (response.code == 0) {
                                final long loginStartTime = System.currentTimeMillis();
                                UserInfoData newUserInfoData = response.data;
                                copyPassportUserInfo(userInfoData, newUserInfoData);
                                new LoginAccountStore().saveLoginAccount(newUserInfoData);
                                response.data = newUserInfoData;
                                Timber.tag("gsdk_login").d("onLoginSuccess: passport授权登录成功");
                                AccountEventLogger.sendLoginRes(null, null,
                                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), moduleResource);
                                callback.onSuccess(response);
                                // User type 2 is left out of the success monitor.
                                if (2 != PlatformUtils.getUserType(loginParams)) {
                                    if (newUserInfoData != null) {
                                        AccountConstants.loginConfig.multiBindStatus = newUserInfoData.multiBindStatus;
                                        AccountMonitor.authLoginSuccessMonitor(newUserInfoData.userId, PlatformUtils.getPlatformNameByUserType(newUserInfoData.userType),(loginStartTime-totalLoginStartTime));
                                    }
                                }
                            } else {
                                Timber.tag("gsdk_login").d("onLoginSuccess: passport授权登录失败");
                                AccountEventLogger.sendLoginRes(String.valueOf(response.code), response.message,
                                        PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(loginParams)), moduleResource);
                                // In i18n, a code that asks for a guest-account bind reaches the
                                // callback with the passport user id as the third argument and
                                // sends no fail event; other failures send the event and pass the
                                // code as text.
                                if (FlavorUtilKt.isI18nFlavor() && AuthErrorUtil.isNeedBindVisitor(response.code)
                                        && errorResult != null && errorResult.userInfo != null) {
                                    callback.onFailed(response.code, response.message, errorResult.userInfo.getUserId());
                                } else {
                                    AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", response.code, response.message, null, resource.logId,
                                            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                                    callback.onFailed(response.code, response.message, String.valueOf(response.code));
                                }

                                // User type 2 is skipped here too; the event name tells a
                                // guest-bind request apart from a plain server failure.
                                if (2 != PlatformUtils.getUserType(loginParams)) {
                                    // passport授权登录失败
                                    String monitorEventName = AuthErrorUtil.isNeedBindVisitor(response.code) ?
                                            "bsdk_check_bind_visitor_success" : "bsdk_fail";
                                    AccountMonitor.authLoginFailMonitor(response.code,
                                            "" + response.code,response.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(loginParams)), monitorEventName);
                                }
                            }
                        }
                        break;
                    // Network failure: the i18n flavor only shows a toast and does not call the
                    // callback, while other flavors call onFailed with -3000 and the network text.
                    case ERROR:
                        String netErrorTip = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_network_error);
                        AccountEventLogger.sendLoginRes(String.valueOf(-3000), resource.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(loginParams)), moduleResource);
                        if (FlavorUtilKt.isI18nFlavor()) {
                            ToastUtils.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), netErrorTip);
                        } else {
                            final LoginMethod.AuthListener passportCallback = callback;
                            if (null != passportCallback) {
                                passportCallback.onFailed(-3000, netErrorTip,String.valueOf(-3000));
                            }
                        }
                        if (resource != null) {
                            // The passport error details are added only when the caller
                            // supplied an errorResult.
                            AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(), "", -3000, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_network_reason_error), errorResult != null ? AccountEventLogger.combineExtraMsg(errorResult.error, errorResult.errorMsg) : null, resource.logId,
                                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                            // 授权登录失败
                            AccountMonitor.authLoginFailMonitor(-3000,
                                    "" + -3000,resource.message, PlatformUtils.getPlatformNameByUserType(PlatformUtils.getUserType(loginParams)), "bsdk_fail");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Returns sec_platform_uid from the first connects entry whose platform is the _v2 key. Null
     * results cover a null object, a missing or null connects, a non-array value, an empty array
     * and no match; an entry that fails to read is logged and the loop moves on.
     */
    private String getAwemeSecUid(JSONObject jsonObject) {
        if(jsonObject==null||jsonObject.isNull("connects")){
            return null;
        }

        Timber.tag("gsdk_login").d(jsonObject.toString());

        JSONArray connects;
        try {
            connects=jsonObject.getJSONArray("connects");
        } catch (JSONException e) {
            connects=null;
            Timber.tag("gsdk_login").e(e.getMessage());
        }

        if(connects==null||connects.length()<=0){
            return null;
        }
        for(int i=0;i<connects.length();i++){
            try {
                if(connects.getJSONObject(i).getString("platform").equals("aweme_v2")){
                    return connects.getJSONObject(i).getString("sec_platform_uid");
                }
            } catch (Exception e) {
                Timber.tag("gsdk_login").e(e.getMessage());
            }
        }
        return null;
    }

}
