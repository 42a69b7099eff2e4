/*
 * Supplies the share kit's UI pieces. It builds the share panel with an optional title, the
 * progress view and the download progress dialog, and returns null for the preview panel and for
 * every token and video dialog. Icon and label lookups give a custom save-image icon and string
 * for the IMAGE_SHARE channel, and 0 or null for any other channel. The panel title is the only
 * state, and each new panel receives it.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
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

public class ShareUIConfigImpl implements IShareUIConfig {

    @Nullable
    private String panelTitle;

    public ShareUIConfigImpl(@Nullable String panelTitle) {
        this.panelTitle = panelTitle;
    }

    @Override
    public boolean showToast(Context context, int type, int resId) {
        // Both toast hooks return true without displaying anything here.
        return true;
    }

    @Override
    public boolean showToastWithIcon(Context context, int type, int textResId, int iconResId) {
        return true;
    }

    @Override
    public ISharePanel getSharePanel(Activity activity) {
        // A new panel is built on each call, carrying the title given to the constructor.
        return new SharePanel(activity,this.panelTitle);
    }

    @Override
    public ISharePanel getSharePanelWithPreview(Activity activity) {
        // The preview panel and the token and video dialogs below are all null here.
        return null;
    }

    @Override
    public IShareProgressView getShareProgressView(Activity activity) {
        return new ShareProgressView(activity);
    }

    @Override
    public IDownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        // Returns the dialog that hides its download text view.
        return new DownloadProgressDialog(activity);
    }

    @Override
    public IImageTokenDialog getImageTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, AccountInfo accountInfo) {
        return null;
    }

    @Override
    public IShareTokenDialog getShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity) {
        return null;
    }

    @Override
    public IVideoGuideDialog getVideoGuideDialog(Activity activity) {
        return null;
    }

    @Override
    public IVideoShareDialog getVideoShareDialog(Activity activity) {
        return null;
    }

    @Override
    public int getShareIconResource(ShareChannel channel) {
        // Only IMAGE_SHARE gets a custom icon. Every other channel, and null, gets 0.
        if (channel != null && channel == ShareChannel.IMAGE_SHARE) {
            return R.drawable.share_icon_save_image;
        }
        return 0;
    }

    @Override
    public String getShareIconText(ShareChannel channel) {
        if (channel != null && channel == ShareChannel.IMAGE_SHARE) {
            // The label is read from the resources of ModuleManager's app context, so it follows
            // the app's current locale.
            return ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_save_image);
        }
        // Null for any other channel, and for a null channel.
        return null;
    }
}
