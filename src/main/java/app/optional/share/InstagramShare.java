/*
 * Entry point for an Instagram share. It wraps InstagramAppShare and refuses early when that
 * action reports Instagram as unavailable.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;

import app.velsalin.BaseShare;
import app.velsalin.ShareContent2;
import app.velsalin.ToastUtils;

public class InstagramShare extends BaseShare {

    public InstagramShare(Context context) {
        super(context);
        this.mShareAction = new InstagramAppShare(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        // When Instagram is missing, this reports error 10011, the code MessengerShare also uses
        // for a missing app, shows a toast naming the app, and returns false without running the
        // action.
        if (!isEnable()) {
            onShareError(10011, shareContent);
            ToastUtils.showToastWithIcon(this.mContext, 202,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_instagram_not_install);
            return false;
        }
        return mShareAction.doShare(shareContent);
    }

    @Override
    public boolean isEnable() {
        // A missing action counts as disabled rather than causing a crash.
        return mShareAction == null ? false : mShareAction.isAvailable();
    }
}
