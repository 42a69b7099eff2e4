/*
 * Shows an indeterminate progress dialog with the share SDK's custom layout over a given Activity.
 * One ProgressDialog is created lazily and reused across show calls; dismiss and isShowing act on
 * that same instance and do nothing harmful when it is absent.
 */
package app.optional.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;

import app.velsalin.ViewUtils;
import app.velsalin.LoadingDrawable;
import app.velsalin.ShareLogger;

public class ShareProgressView implements IShareProgressView {
    private ProgressDialog dialog;
    private Activity activity;

    public ShareProgressView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // Without an Activity no dialog can be built, so any earlier one is dropped and isShowing
        // then reports false.
        if (activity == null) {
            dialog = null;
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        // The back button can cancel the dialog; a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        try {
            // The custom layout is set after show so it replaces the layout ProgressDialog
            // installs when first shown.
            dialog.show();
            dialog.setContentView(R.layout.share_sdk_ss_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.share_sdk_transparent));
            Resources resources = activity.getResources();
            View container = dialog.findViewById(R.id.container);
            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
            ViewUtils.setBackgroundKeepPadding(container, resources.getDrawable(R.drawable.share_sdk_bg_ss_progress_dialog));
            LoadingDrawable progressBg = new LoadingDrawable(resources.getDrawable(R.drawable.share_sdk_icon_loading));
            progressBar.setIndeterminateDrawable(progressBg);
        } catch (Exception e) {
            ShareLogger.e(e.toString());
        }

    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

}
