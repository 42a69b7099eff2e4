/*
 * Runs a share-token dialog for a piece of share content. The constructor takes the token holder
 * from the content's left item and registers the callback, and show() displays the dialog and
 * reports it. A click copies the token text to the clipboard and launches the target app. Each
 * show, click and unreported dismissal goes both to ExposedShareReporter and to the content's
 * callback as a TOKEN_NORMAL event of type TEXT. The clicked flag stops a dismissal after a click
 * from counting as a cancel.
 */
package app.velsalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;

import java.lang.ref.WeakReference;

public class TokenDialogShareTask {
    private WeakReference<Activity>      activityRef;
    private ShareContent2                shareContent;
    private ShareDialogHolder            tokenContent;
    private IShareTokenDialog            dialog;
    private IShareTokenDialog.ITokenDialogCallback dialogCallback;
    private boolean                                clicked;

    public TokenDialogShareTask(Activity activity, ShareContent2 content, IShareTokenDialog dialog) {
        this.dialog    = dialog;
        shareContent   = content;
        tokenContent   = shareContent.getLeftItem();
        activityRef    = new WeakReference<>(activity);
        dialogCallback = new IShareTokenDialog.ITokenDialogCallback() {
            @Override
            public void onClick(boolean dismiss) {
                clicked = true;
                // Copying and launching happen only for non-empty token text. The callback event
                // and the "submit" report happen regardless, and dismissal comes last.
                String words = tokenContent.getTokenContent();
                if (!TextUtils.isEmpty(words)) {
                    copyAndOpenApp(activityRef.get(), words);
                    ShareResult.notifyError(10000, shareContent);
                }

                if (shareContent.getCallback() != null) {
                    shareContent.getCallback().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.CLICK, ShareContentType.TEXT, shareContent);
                }
                ExposedShareReporter.report(shareContent, "go_share", "submit");

                if (dismiss) {
                    dismiss();
                }
            }

            @Override
            public void onDismiss() {
                if (clicked) {
                    return;
                }
                ExposedShareReporter.report(shareContent, "go_share", "cancel");
                if (shareContent != null) {
                    if (shareContent.getCallback() != null) {
                        shareContent.getCallback().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.DISMISS, ShareContentType.TEXT,
                                                                      shareContent);
                    }
                }
                // Measured from the click time stored by the share panel controller.
                ImageSaveMonitor.reportDuration(2,System.currentTimeMillis()-ImageSaveMonitor.clickTimeMillis);
            }
        };
        if (dialog != null) {
            dialog.initTokenDialog(shareContent, dialogCallback);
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
        if (dialog != null) {
            dialog.show();
        }
        ExposedShareReporter.report(shareContent, "go_share");
        if (shareContent.getCallback() != null) {
            shareContent.getCallback().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.SHOW, ShareContentType.TEXT, shareContent);
        }
    }

    /**
     * Copies the text under an empty label, tracks the copy, then resolves the target channel to a
     * package name and starts that app's launch intent. It stops silently if the context is gone
     * or no launch intent exists, and it logs instead of throwing if starting fails.
     */
    private void copyAndOpenApp(Context context, String content) {
        if (context == null) {
            return;
        }
        ClipboardHelper.copy(context, "", content);
        Tracker.getInstance().track("user_copy_content", content);
        String pkgName = PermissionHelper.getPackageName(shareContent.getTarget());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);

        if (intent == null) {
            return;
        }
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; with an
        // Activity the launch joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            ShareLogger.error(t.toString());
        }
    }
}
