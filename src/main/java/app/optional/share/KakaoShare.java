/*
 * Runs a KakaoTalk share through KakaoAppShare after confirming the app is installed.
 */
package app.optional.share;

import android.content.Context;

import com.bytedance.ttgame.module.share.impl.R;

import app.velsalin.BaseShare;
import app.velsalin.ShareContent2;
import app.velsalin.ToastUtils;

public class KakaoShare extends BaseShare {

    public KakaoShare(Context context) {
        super(context);
        this.mShareAction = new KakaoAppShare(context);
    }

    @Override
    public boolean share(ShareContent2 shareContent) {
        // Without the app, this reports error 10011, shows a toast naming the missing app, and
        // returns false before the action runs.
        if (!isEnable()) {
            onShareError(10011, shareContent);
            ToastUtils.showToastWithIcon(this.mContext, 203,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_kakao_not_install);
            return false;
        }
        return mShareAction.doShare(shareContent);
    }

    @Override
    public boolean isEnable() {
        // A null action means disabled rather than a crash.
        return mShareAction == null ? false : mShareAction.isAvailable();
    }
}
