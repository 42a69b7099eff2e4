/*
 * Receives the passport authorization result for one login attempt and chooses the next step. The
 * fields hold what authorizeCallback gathered, and the guest-binding callbacks read them later to
 * continue the same attempt. On success the adapted passport data goes straight to an
 * ExtendedAuthListener, to a guest-account bind offer for phone users who may bind one, or to
 * loginWithPassport. On error the codes and messages are normalised, logged and monitored, and the
 * listener gets onFailed with -100001.
 */
package app.obladex;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import app.telvivel.BaseAuthLoginHandler;
import app.telvivel.BdAccountApi;
import app.telvivel.ErrorResult2;

import app.tt_sdk_common.CommonActivity;

import timber.log.Timber;

class AuthLoginCallbackImpl extends BaseAuthLoginHandler{
    final AccountManager accountManager;
    /**
     * Taken in authorizeCallback, so both passport durations below are measured from the start of
     * authorization.
     */
    final long startTime;
    final int userType;
    final LoginMethod.AuthListener callback;
    /**
     * Null when no loading UI is used; the guest-binding branch then does nothing more.
     */
    final CommonActivity commonActivity;
    final PlatformType loginParams;
    final boolean checkBind;
    final String source;

    final BdAccountApi accountApi;

    AuthLoginCallbackImpl(AccountManager accountManager, Context context, String platformId, String platformName, long startTime, int userType, LoginMethod.AuthListener callback, CommonActivity commonActivity, PlatformType loginParams, boolean checkBind, String source, BdAccountApi accountApi) {
        super(context, platformId, platformName);
        this.accountManager = accountManager;
        this.startTime = startTime;
        this.userType = userType;
        this.callback = callback;
        this.commonActivity = commonActivity;
        this.loginParams = loginParams;
        this.checkBind = checkBind;
        this.source = source;
        this.accountApi = accountApi;
    }

    @Override
    public void onLoginSuccess(ErrorResult2 errorResult) {
        // The same timestamp is stored in the config service and used for the passport duration
        // event, so both hold one value.
        long authPassportTime = System.currentTimeMillis();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAuthPassportLoginResDuration(authPassportTime);
        AccountEventLogger.sendAuthorizedPassportLoginRes(null, null, authPassportTime - startTime);
        errorResult.userInfo.getUserId();

        // errorResult is non-null here, so adaptPassport returns an object and loginWay can be set
        // on it from the platform user type.
        final UserInfoData userInfoData = accountManager.adaptPassport(errorResult);
        userInfoData.loginWay = userType;
        // An extended listener gets only the passport data, wrapped in a response with no server
        // code, and no server login follows.
        if(callback instanceof LoginMethod.ExtendedAuthListener) {
            long totalLoginEndTime = System.currentTimeMillis();
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            userInfoResponse.data = userInfoData;
            callback.onSuccess(userInfoResponse);
            Timber.tag("gsdk_login").d("onLoginSuccess: 第三方授权登录成功");
        }else if (userInfoData.userType == 2 && userInfoData.canBindVisitor) {
            // 需要展示绑定客态账号的弹窗
            if (commonActivity != null && !commonActivity.isFinishing()) {
                // The dialog needs a live CommonActivity; without one this path ends with no
                // callback. With cleanApp set, the dialog is skipped and login continues at once
                // behind the loading view.
                boolean cleanApp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().cleanApp;
                if (cleanApp) {
                    commonActivity.showLoading();

                    accountManager.loginWithPassport(commonActivity, loginParams, callback, checkBind, errorResult, userInfoData,source);

                } else {
                    // The dialog's answer continues in BindVisitorDialogCallback, which gets this
                    // handler and the passport data so either choice can still finish the login.
                    TipsAuthBindVisitorDialog.create(commonActivity,
                            new BindVisitorDialogCallback(this, userInfoData, errorResult))
                            .showDialog();

                    AccountEventLogger.guestBindShow();
                }
            }
        } else {
            // Every other case goes straight to the server login.
            accountManager.loginWithPassport(commonActivity, loginParams, callback, checkBind, errorResult, userInfoData,source);
        }
    }

    @Override
    public void onLoginError(ErrorResult2 errorResult) {
        Timber.tag("gsdk_login").d("onLoginFailed: 第三方授权登录失败:" + (errorResult != null ? errorResult.mDetailErrorCode + "," + errorResult.error : "null"));

        // Empty strings let the fallbacks below apply when errorResult is null.
        String error = "";
        String errorMsg = "";
        String mDetailErrorCode = "";
        String mDetailErrorMsg = "";
        if (errorResult != null) {
            error = errorResult.error+"";
            errorMsg = errorResult.errorMsg;
            mDetailErrorCode = errorResult.mDetailErrorCode+"";
            mDetailErrorMsg = errorResult.mDetailErrorMsg;
        }
        String errorCode;
        // The numeric error turned into text is non-empty whenever errorResult exists, e.g. 7
        // gives "7"; with a null result both strings are empty and the code is "-1".
        if(!TextUtils.isEmpty(error)){
            errorCode = error;
        }else if(!TextUtils.isEmpty(mDetailErrorCode)){
            errorCode = mDetailErrorCode;
        }else{
            errorCode = "-1";
        }

        // The detail message replaces an empty or null main message; with neither, the message is
        // "".
        if(TextUtils.isEmpty(errorMsg)){
            if(!TextUtils.isEmpty(mDetailErrorMsg)){
                errorMsg = mDetailErrorMsg;
            } else {
                errorMsg = "";
            }
        }
        AccountEventLogger.sendAuthorizedPassportLoginRes(errorCode,
                errorMsg,  System.currentTimeMillis() - startTime);

        // passport授权失败
        AccountMonitor.authLoginFailMonitor(-100001,
                errorCode,errorMsg,mDetailErrorCode,mDetailErrorMsg,PlatformUtils.getPlatformNameByUserType(userType),
                "passport_fail");

        Logger.d("AccountResponseManager", "auth login fail info: %s", toDebugString(errorResult));
        // Extended listeners get the raw message and error string and skip the localized message
        // below.
        if (callback instanceof LoginMethod.ExtendedAuthListener) {
            callback.onFailed(-100001, errorMsg, error);
            return;
        } else {
            // A CN cancel for platform types 3 or 4 flagged on LoginActivity consumes the flag and
            // sends no fail event; the listener is still told below.
            if (FlavorUtilKt.isCnFlavor() && (userType == 3||userType == 4) &&
                    LoginActivity.ISCNAuthLoginCancel) {
                LoginActivity.ISCNAuthLoginCancel = false;
            } else {
                AccountEventLogger.sendLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay(),
                        String.valueOf(-100001), errorResult != null ? errorResult.error : -1, errorMsg, AccountEventLogger.combineExtraMsg(mDetailErrorCode, mDetailErrorMsg), errorResult != null ? errorResult.logId : null,
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            }
        }
        String loginFailedMsg;
        // The shown message is chosen in order: detail code -100030 gives the certificate-date
        // text, a CN error of -2 the cancel text, error 7 the server's own message, anything else
        // the generic authorization-failed text.
        if (errorResult != null && errorResult.mDetailErrorCode == -100030) {
            loginFailedMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid);
        } else if (FlavorUtilKt.isCnFlavor() && errorResult != null && errorResult.error == -2) {
            loginFailedMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_three_login_cancel);
        } else if (errorResult != null && errorResult.error == 7) {
            loginFailedMsg = errorResult.errorMsg;
        } else {
            loginFailedMsg = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_account_authorization_failed);
        }
        String extraResults = ErrorCodeMapper.combineOriginErrorCodes(errorResult);
        callback.onFailed(-100001, loginFailedMsg, extraResults);
    }

    /**
     * Builds a one-line dump of the result for the debug log, and "" for null.
     */
    private String toDebugString(ErrorResult2 errorResult){
        if(errorResult==null){
            return "";
        }
        return "UserApiResponse{" +
                "error: " + errorResult.error +
                ", errorMsg: " + errorResult.errorMsg +
                ", mDetailErrorCode: " + errorResult.mDetailErrorCode +
                ", mDetailErrorMsg: " + errorResult.mDetailErrorMsg +
                ", errorTip: " + errorResult.errorTip +
                ", dataTip: " + errorResult.dataTip +
                ", confirmTip: " + errorResult.confirmTip +
                ", logId: " + errorResult.logId +
                ", result: " + errorResult.result +
                '}';
    }
}
