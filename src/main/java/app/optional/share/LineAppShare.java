/*
 * LINE share action. Sharing goes through the inherited tryShare, text-with-image requests are
 * refused, and availability depends on the LINE app being installed.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.AppUtils;
import app.velsalin.BaseShareAction;
import app.velsalin.ShareContent2;

public class LineAppShare extends BaseShareAction {

    public LineAppShare(Context context) {
        super(context);
    }

    @Override
    public boolean doShare(ShareContent2 shareContent) {
        return tryShare(shareContent);
    }

    @Override
    protected boolean shareTextImage(Context context, ShareContent2 shareContent) {
        // Refuses text plus image and leaves error code 10030.
        errorCode = 10030;
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Checks the same package string as LineChannel.PACKAGE_NAME, but written out as a
        // literal, so changing one does not change the other.
        return AppUtils.isAppInstalled("jp.naver.line.android");
    }

    @Override
    protected String getTargetPackageName() {
        return LineChannel.PACKAGE_NAME;
    }
}
