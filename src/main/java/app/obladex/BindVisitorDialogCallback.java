/*
 * Carries a login attempt through the guest-account bind dialog. Both answers show the loading
 * view; binding sends bindVisitorAccount through the account API held by the auth handler, with
 * BindVisitorRequestCallback continuing afterwards, while cancelling goes straight to
 * loginWithPassport with the saved passport data.
 */
package app.obladex;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;

import app.telvivel.ErrorResult2;

class BindVisitorDialogCallback implements TipsAuthBindVisitorDialog.BindListener {
    final AuthLoginCallbackImpl authCallback;
    final UserInfoData userInfo;
    final ErrorResult2 passportResult;

    BindVisitorDialogCallback(AuthLoginCallbackImpl authCallback, UserInfoData userInfo, ErrorResult2 passportResult) {
        this.authCallback = authCallback;
        this.userInfo = userInfo;
        this.passportResult = passportResult;
    }

    @Override
    public void onBind() {
        if (authCallback.commonActivity != null) {
            authCallback.commonActivity.showLoading();
        }
        // Taken just before the request so BindVisitorRequestCallback can measure how long binding
        // took.
        final long bindVisitorStartTime = System.currentTimeMillis();
        authCallback.accountApi.bindVisitorAccount(new BindVisitorRequestCallback(this,bindVisitorStartTime));
    }

    @Override
    public void onCancel() {
        if (authCallback.commonActivity != null) {
            authCallback.commonActivity.showLoading();
        }
        authCallback.accountManager.loginWithPassport(authCallback.commonActivity,
                authCallback.loginParams, authCallback.callback, authCallback.checkBind, passportResult, userInfo,authCallback.source);
    }
}
