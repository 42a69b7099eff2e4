/*
 * Connects a recognize-token dialog to the share manager and reporting. The constructor builds the
 * dialog callback and passes it with the account info to initTokenDialog. show() displays the
 * dialog unless the manager reports it already showing, and dismiss() closes it. The clicked flag,
 * set by any click, keeps a later dismissal from counting as a cancel.
 */
package app.velsalin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;

import java.lang.ref.WeakReference;

public class TokenDialogPresenter {
    private WeakReference<Activity> activityRef;
    private AccountInfo tokenInfo;
    private IRecognizeTokenDialog dialog;
    private IRecognizeTokenDialog.ITokenDialogCallback dialogCallback;
    private boolean clicked;

    public TokenDialogPresenter(Activity activity, AccountInfo tokenInfo, IRecognizeTokenDialog dialog) {
        this.dialog    = dialog;
        this.tokenInfo = tokenInfo;
        activityRef    = new WeakReference<>(activity);
        dialogCallback = new IRecognizeTokenDialog.ITokenDialogCallback() {

            @Override
            public void onClick(boolean autoDismiss, ClickType clickType, AccountInfo accountInfo) {
                clicked = true;
                if (autoDismiss) {
                    dismiss();
                }
                ShareManager.getInstance().handleTokenClick(dialog, clickType, tokenInfo);
                String contentUrl = null;
                if (clickType == ClickType.CLICK_TYPE_DETAIL) {
                    if (tokenInfo != null) {
                        contentUrl = tokenInfo.getOpenUrl();
                    }
                    ExposedShareReporter.report(tokenInfo, "submit");
                } else if (clickType == ClickType.CLICK_TYPE_USER_DETAIL) {
                    if (tokenInfo != null && tokenInfo.getShareUserInfo() != null) {
                        contentUrl = tokenInfo.getShareUserInfo().getOpenUrl();
                    }
                    ExposedShareReporter.report(tokenInfo, "submit");
                }else if(clickType == ClickType.CLICK_TYPE_CLOSE) {
                    ExposedShareReporter.report(tokenInfo, "close");
                }else{
                    ExposedShareReporter.report(tokenInfo, "other");
                }
                if (!TextUtils.isEmpty(contentUrl)) {
                    Activity activity = activityRef.get();
                    if(activity != null) {
                        ShareManager.getInstance()
                                .handleTokenCopy(activity, contentUrl);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // Skipped when there is no account info or a click has already happened, so a
                // click that closes the dialog is not also reported as "cancel".
                if (tokenInfo == null || clicked) {
                    return;
                }
                ExposedShareReporter.report(tokenInfo, "cancel");
                ShareManager.getInstance().handleTokenDismiss(dialog, tokenInfo);
            }
        };
        if (dialog != null) {
            dialog.initTokenDialog(this.tokenInfo, dialogCallback);
        }
    }


    public void dismiss() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    public void show() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The shown report and tracking still run when the dialog is null or already showing; only
        // the activity check stops them.
        if (dialog != null && !ShareManager.getInstance().isDialogShowing(dialog)) {
            dialog.show();
        }
        ExposedShareReporter.report(tokenInfo);
        ShareManager.getInstance().trackTokenDialogShown(dialog, tokenInfo);
    }

}
