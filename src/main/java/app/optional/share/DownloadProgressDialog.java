/*
 * Supplies the share kit's download progress dialog: the ShareDialogBase layout is reused, and its
 * download text view is hidden once the dialog has been created.
 */
package app.optional.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.module.share.impl.R;

import app.velsalin.ShareDialogBase;

public class DownloadProgressDialog extends ShareDialogBase {

    public DownloadProgressDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.share_download_tv).setVisibility(View.GONE);
    }
}
