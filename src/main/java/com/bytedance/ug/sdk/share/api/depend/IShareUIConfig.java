/*
 * Host-supplied UI for sharing. Each getter returns a panel, progress view or dialog for the given
 * Activity. The toast methods return whether the host handled the toast itself. The icon methods
 * give a channel's drawable resource id and label.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.AccountInfo;
import app.velsalin.ShareChannel;

/**
 * 分享 UI：面板、进度、弹窗、提示与渠道图标
 */
public interface IShareUIConfig {
    /** Returns true when it showed (or swallowed) the toast itself. */
    boolean showToast(Context context, int type, int resId);

    /**
     * Like showToast, it returns true when the host showed or swallowed the toast, and it also
     * takes an icon resource id next to the text resource id.
     */
    boolean showToastWithIcon(Context context, int type, int textResId, int iconResId);

    ISharePanel getSharePanel(Activity activity);

    /**
     * A second panel getter alongside getSharePanel, for the same Activity.
     */
    ISharePanel getSharePanelWithPreview(Activity activity);

    IShareProgressView getShareProgressView(Activity activity);

    IDownloadProgressDialog getDownloadProgressDialog(Activity activity);

    IImageTokenDialog getImageTokenDialog(Activity activity);

    /**
     * The only dialog getter that also takes the AccountInfo.
     */
    IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, AccountInfo accountInfo);

    IShareTokenDialog getShareTokenDialog(Activity activity);

    ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity);

    IVideoGuideDialog getVideoGuideDialog(Activity activity);

    IVideoShareDialog getVideoShareDialog(Activity activity);

    /**
     * An Android resource id for the channel's icon; getShareIconText gives the matching label.
     */
    int getShareIconResource(ShareChannel channel);

    String getShareIconText(ShareChannel channel);
}
