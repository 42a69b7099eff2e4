/*
 * Base activity that creates one loading dialog lazily and reuses it for every show and hide.
 */
package app.tt_sdk_common;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ttgame.channel.account.dialog.LoadingDialog;

/**
 * Base of the SDK's own activities: a fragment activity with a loading dialog.
 */
public class CommonActivity extends FragmentActivity implements LoadingCapable {
    private LoadingDialog loadingDialog;

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing activity would fail on its dying window, so the request
        // is dropped.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, android.R.style.Theme_Dialog);
            // Not cancelable, so back cannot close it; only hideLoading does.
            loadingDialog.setCancelable(false);
        }
        // Repeated calls show the dialog only once.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading never created the dialog or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
