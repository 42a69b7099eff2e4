/*
 * Instagram share action. Sharing goes through the inherited tryShare, availability means the
 * InstagramChannel package is installed, and text-with-image requests are refused.
 */
package app.optional.share;

import android.content.Context;

import app.velsalin.AppUtils;
import app.velsalin.BaseShareAction;
import app.velsalin.ShareContent2;

public class InstagramAppShare extends BaseShareAction {

        public InstagramAppShare(Context context) {
            super(context);
        }

        @Override
        public boolean doShare(ShareContent2 shareContent) {
            return tryShare(shareContent);
        }

        @Override
        protected boolean shareTextImage(Context context, ShareContent2 shareContent) {
            // Text together with an image is not supported here: the attempt fails and leaves
            // error code 10030 for the caller to report.
            errorCode = 10030;
            return false;
        }

        @Override
        public boolean isAvailable() {
            return AppUtils.isAppInstalled(getTargetPackageName());
        }

        @Override
        protected String getTargetPackageName() {
            return InstagramChannel.PACKAGE_NAME;
        }
    }
