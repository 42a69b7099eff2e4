/*
 * Dialog shown while a share file downloads; its layout comes from the share module's download
 * dialog resource when the dialog is created.
 */
package app.velsalin;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;

/**
 * 分享文件下载时的弹窗
 */
public class ShareDialogBase extends Dialog implements IDownloadProgressDialog {

    public ShareDialogBase(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_sdk_download_dialog);
    }
}
