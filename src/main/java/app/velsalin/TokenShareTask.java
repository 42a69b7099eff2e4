/*
 * Runs a system-share token dialog that also carries image URIs; the constructor passes the
 * content, the URIs and the callback to initTokenDialog. show() displays the dialog and reports
 * it. A click copies the token text and hands the target, the content and the click's URIs to
 * SystemShareLauncher. Show, click and unreported dismissal reach both ExposedShareReporter and
 * the content callback as TOKEN_NORMAL events of type TEXT_SYS_OPT. The clicked flag keeps a
 * dismissal after a click from counting as a cancel.
 */
package app.velsalin;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TokenShareTask {
    private WeakReference<Activity>          activityRef;
    private ShareContent2                    shareContent;
    private ShareDialogHolder                tokenContent;
    private ISystemOptShareTokenDialog       dialog;
    private ISystemOptShareTokenDialog.ITokenDialogCallback dialogCallback;
    private boolean                                         clicked;

    public TokenShareTask(Activity activity, ShareContent2 content, ArrayList<Uri> imageUris,
                          ISystemOptShareTokenDialog dialog) {
        this.dialog    = dialog;
        shareContent   = content;
        tokenContent   = shareContent.getLeftItem();
        activityRef    = new WeakReference<>(activity);
        dialogCallback = new ISystemOptShareTokenDialog.ITokenDialogCallback() {
            @Override
            public void onClick(boolean dismiss, ArrayList<Uri> imageUris) {
                clicked = true;
                String words = tokenContent.getTokenContent();
                if (!TextUtils.isEmpty(words)) {
                    Activity activity = activityRef.get();
                    // If the activity has been collected, the whole click stops here, so the
                    // callback event, the "submit" report and dismissal are skipped too. With
                    // empty token text no sharing runs, but those later steps still do.
                    if (activity == null) {
                        return;
                    }
                    ClipboardHelper.copy(activity, "", words);
                    Tracker.getInstance().track("user_copy_content", words);
                    SystemShareLauncher.launch(activity, shareContent.getTarget(), shareContent, imageUris);
                }

                if (shareContent.getCallback() != null) {
                    shareContent.getCallback().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.CLICK, ShareContentType.TEXT_SYS_OPT, shareContent);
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
                        shareContent.getCallback().onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.DISMISS, ShareContentType.TEXT_SYS_OPT,
                                                                      shareContent);
                    }
                }
                // Elapsed time since the last panel click stored in ImageSaveMonitor.
                ImageSaveMonitor.reportDuration(2,System.currentTimeMillis()-ImageSaveMonitor.clickTimeMillis);
            }
        };
        if (dialog != null) {
            dialog.initTokenDialog(shareContent, imageUris, dialogCallback);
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

    /**
     * The report and the SHOW event are sent even when no dialog object was supplied.
     */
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
            shareContent.getCallback()
                        .onTokenDialogEvent(DialogType.TOKEN_NORMAL, DialogEventType.SHOW, ShareContentType.TEXT_SYS_OPT, shareContent);
        }
    }
}
