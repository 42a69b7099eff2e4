/*
 * KakaoTalk share action. It defers to the inherited tryShare, counts as available only when the
 * KakaoChannel package is installed, and rejects text-with-image sharing.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.AppUtils;
import app.velsalin.BaseShareAction;
import app.velsalin.ShareContent2;

public class KakaoAppShare extends BaseShareAction {

    public KakaoAppShare(Context context) {
        super(context);
    }

    @Override
    public boolean doShare(ShareContent2 shareContent) {
        return tryShare(shareContent);
    }

    @Override
    protected boolean shareTextImage(Context context, ShareContent2 shareContent) {
        // Text plus image is refused, and error code 10030 records why.
        errorCode = 10030;
        return false;
    }

    @Override
    public boolean isAvailable() {
        return AppUtils.isAppInstalled(getTargetPackageName());
    }

    @Override
    protected String getTargetPackageName() {
        return KakaoChannel.PACKAGE_NAME;
    }
}
