/*
 * Receives the result of the guest-account bind request. Success and error both log and monitor
 * the outcome and then continue the same login through loginWithPassport with the data saved in
 * the dialog callback, so a failed bind does not stop the login. A null result on either path ends
 * the attempt with no further callback.
 */
package app.obladex;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import app.telvivel.BindVisitorCallback;
import app.telvivel.BindVisitorResult;

class BindVisitorRequestCallback extends BindVisitorCallback {
    final  BindVisitorDialogCallback dialogCallback;
    final long startTime;

    BindVisitorRequestCallback(BindVisitorDialogCallback dialogCallback,long startTime){
        super();
        this.dialogCallback=dialogCallback;
        this.startTime=startTime;
    }

    @Override
    public void onSuccess(BindVisitorResult errorResult) {
        long bindVisitorEndTime = System.currentTimeMillis();
        // Success is logged with the manager's successCode, 1, as the rebind result.
        if (errorResult != null) {
            long visitorBackTime = System.currentTimeMillis();
            AccountEventLogger.rebindResult(dialogCallback.authCallback.accountManager.successCode, null, null, 2);

            // 绑定成功,监控
            if(dialogCallback.authCallback.commonActivity!=null&&dialogCallback.authCallback.commonActivity instanceof LoginActivity) {
                // The bind-success monitor needs a LoginActivity to learn whether this was a
                // password login; the phone-bind monitor below runs either way.
                AccountMonitor.authVisitorBindSuccessMonitor(dialogCallback.userInfo.userId,BindWayUtil.getBindWayByUserType(2,((LoginActivity)dialogCallback.authCallback.commonActivity).isPwdLogin())
                        ,(bindVisitorEndTime-startTime));
            }

            // 绑定成功，直接自动登录,埋点
            AccountMonitor.phoneBindVisitorSuccessMonitor((visitorBackTime-startTime));

            // Only the CN flavor records that the visitor account is now bound.
            if(FlavorUtilKt.isCnFlavor()){
                // 更改访客状态
                VisitorManager.changeVisitorState(true);
            }

            dialogCallback.authCallback.accountManager.loginWithPassport(dialogCallback.authCallback.commonActivity,
                    dialogCallback.authCallback.loginParams, dialogCallback.authCallback.callback, dialogCallback.authCallback.checkBind,
                    dialogCallback.passportResult, dialogCallback.userInfo,dialogCallback.authCallback.source);
        }
    }

    @Override
    public void onError(BindVisitorResult errorResult,int errorCode) {
        if (errorResult != null) {
            // The toast and the fail event with failureCode need a non-empty message; the monitors
            // and the login after them run regardless.
            if (!TextUtils.isEmpty(errorResult.errorMsg)) {
                CustomToast2.showToast(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), errorResult.errorMsg);
                // 绑定失败埋点
                AccountEventLogger.rebindResult(dialogCallback.authCallback.accountManager.failureCode, String.valueOf(errorCode), errorResult.errorMsg, 2);
            }

            // 监控
            if(dialogCallback.authCallback.commonActivity!=null&&dialogCallback.authCallback.commonActivity instanceof LoginActivity) {
                AccountMonitor.authVisitorBindFailMonitor(-100018,errorResult.error,errorResult.errorMsg,
                        BindWayUtil.getBindWayByUserType(2,((LoginActivity)dialogCallback.authCallback.commonActivity).isPwdLogin()));
            }
            AccountMonitor.phoneBindVisitorFailMonitor(-100018,errorCode,errorResult.errorMsg);

            dialogCallback.authCallback.accountManager.loginWithPassport(dialogCallback.authCallback.commonActivity,
                    dialogCallback.authCallback.loginParams, dialogCallback.authCallback.callback, dialogCallback.authCallback.checkBind,
                    dialogCallback.passportResult, dialogCallback.userInfo,dialogCallback.authCallback.source);
        }
    }
}
