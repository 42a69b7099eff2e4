/*
 * Action whose share is done entirely by ShareActionBase.shareContent, with the target set through
 * getPackageName. isAvailable checks whether that package is installed, which VkShare tests before
 * calling doShare.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.AppUtils;
import app.velsalin.ShareActionBase;
import app.velsalin.ShareContent2;

public class VkShareAction extends ShareActionBase {

    public VkShareAction(Context context) {
        super(context);
    }

    @Override
    protected String getPackageName() {
        return VkChannel.PACKAGE_NAME;
    }

    @Override
    public boolean doShare(ShareContent2 content) {
        return shareContent(content);
    }

    @Override
    public boolean isAvailable() {
        return AppUtils.isAppInstalled(VkChannel.PACKAGE_NAME);
    }
}
