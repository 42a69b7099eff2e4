/*
 * Builds tweets with the Twitter SDK's TweetComposer for link, text, image and text-with-image
 * content, and leaves video to the base class. The constructor sets up the Twitter SDK once per
 * process, with keys taken from ShareManager. doShare routes by content type through dispatchShare
 * and reports errorCode through notifyResult on failure; paths that succeed report 10000
 * themselves. Remote image paths are processed asynchronously, so true means the share was
 * started.
 */
package app.optional.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import app.velsalin.BitmapLoader;
import app.velsalin.ImageShareUtil;
import app.velsalin.AppUtils;
import app.velsalin.PermissionHelper;
import app.velsalin.ShareActionBase;
import app.velsalin.ShareContent2;
import app.velsalin.ShareContentType;
import app.velsalin.ShareManager;
import app.velsalin.ToastUtils;

public class TwitterShareAction extends ShareActionBase {
    /**
     * Process-wide flag, set after Twitter.initialize, so later instances skip the setup.
     */
    private static volatile boolean initialized = false;

    public TwitterShareAction(Context context) {
        super(context);
        ensureTwitterInit(this.context);
    }

    /**
     * 只初始化Twitter一次
     */
    private void ensureTwitterInit(Context context) {
        if (initialized) return;
        // Uses the application context so the SDK config does not hold the caller's context.
        TwitterConfig config = new TwitterConfig.Builder(context.getApplicationContext())
                .twitterAuthConfig(new TwitterAuthConfig(
                        ShareManager.getInstance().getTwitterKey(),
                        ShareManager.getInstance().getTwitterSecret()
                ))
                .build();
        Twitter.initialize(config);
        initialized = true;
    }

    @Override
    protected String getPackageName() {
        return TwitterChannel.PACKAGE_NAME;
    }

    @Override
    public boolean doShare(ShareContent2 content) {
        // errorCode is inherited from ShareActionBase, and it is reported only when dispatchShare
        // returns false.
        boolean result = dispatchShare(content);
        if (!result) {
            notifyResult(errorCode, content);
        }
        return result;
    }

    /**
     * No install check runs up front: the link and text paths skip it, while the image and video
     * paths check it themselves.
     */
    private boolean dispatchShare(ShareContent2 content) {
        if (context == null) {
            errorCode = 10012;
            return false;
        }

        if (content == null) {
            errorCode = 10013;
            return false;
        }

        ShareContentType contentType = content.getShareContentType();
        switch (contentType) {
            case H5:
                return shareLink(content);
            case TEXT_IMAGE:
                return shareTweetImage(content);
            case TEXT:
                return shareText(content);
            case IMAGE:
                return shareImage(content);
            case VIDEO:
                return shareVideo(content);
            case FILE:
                errorCode = 10070;
                return false;
            default:
                // Other types try each format in turn until one succeeds, and each failed attempt
                // overwrites errorCode. Example: text with no URL and no image fails shareLink
                // with 10022. shareTweetImage then fails with 10033, or shows its not-installed
                // toast, and shareText succeeds. setDefaultError, which sets 10014, runs only when
                // every format fails.
                return shareLink(content)
                        || shareTweetImage(content)
                        || shareText(content)
                        || shareImage(content)
                        || shareVideo(content)
                        || setDefaultError();
        }
    }

    private boolean setDefaultError() {
        errorCode = 10014;
        return false;
    }

    /**
     * Needs both a URL and text. The URL is checked first, so when both are empty the code is
     * 10022. A malformed URL prints the exception and returns false.
     */
    private boolean shareLink(ShareContent2 content) {
        if (TextUtils.isEmpty(content.getShareUrl())) {
            errorCode = 10022;
            return false;
        }

        if (TextUtils.isEmpty(content.getText())) {
            errorCode = 10021;
            return false;
        }

        TweetComposer.Builder builder = new TweetComposer.Builder(context);
        try {
            builder.text(content.getText()).url(new URL(content.getShareUrl())).show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
        notifyResult(10000, content);
        return true;
    }

    /**
     * When the app is missing, it shows a toast and returns false without setting errorCode.
     * Otherwise it needs text (else 10031) and then a path or bitmap (else 10033); a path takes
     * priority. A local path uses a file URI from BitmapLoader; a remote one is processed first,
     * with failure reported as 10034; a bitmap is saved to a file.
     */
    private boolean shareTweetImage(final ShareContent2 content) {
        if (!isAvailable()) {
            ToastUtils.showToastWithIcon(context, 208, R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_twitter_not_install);
            return false;
        }

        if (TextUtils.isEmpty(content.getText())) {
            errorCode = 10031;
            return false;
        }
        if (TextUtils.isEmpty(content.getImagePath()) && content.getBitmap() == null) {
            errorCode = 10033;
            return false;
        }

        ImageShareUtil imageShareUtil = new ImageShareUtil();
        if (!TextUtils.isEmpty(content.getImagePath())) {
            if (imageShareUtil.isLocalFile(content.getImagePath())) {
                // Success is reported before the composer opens.
                notifyResult(10000, content);
                composeTextImage(content.getText(), BitmapLoader.getFileUri(context, content.getImagePath(), false));
            } else {
                imageShareUtil.process(content, new ImageShareCallback() {
                    @Override
                    public void onShareSuccess(String filePath) {
                        notifyResult(10000, content);
                        composeTextImage(content.getText(), PermissionHelper.getUri(filePath));
                    }

                    @Override
                    public void onShareFailed() {
                        notifyResult(10034, content);
                    }
                }, false);
            }
            return true;
        } else if (content.getBitmap() != null) {
            String url = imageShareUtil.saveToFile(content.getBitmap());
            if (!TextUtils.isEmpty(url)) {
                notifyResult(10000, content);
                composeTextImage(content.getText(), PermissionHelper.getUri(url));
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as shareTweetImage without the text check; failure to process a remote image is
     * reported as 10055.
     */
    private boolean shareImage(final ShareContent2 content) {
        if (!isAvailable()) {
            ToastUtils.showToastWithIcon(context, 208, R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_twitter_not_install);
            return false;
        }

        if (TextUtils.isEmpty(content.getImagePath()) && content.getBitmap() == null) {
            errorCode = 10033;
            return false;
        }

        ImageShareUtil imageShareUtil = new ImageShareUtil();
        if (!TextUtils.isEmpty(content.getImagePath())) {
            if (imageShareUtil.isLocalFile(content.getImagePath())) {
                notifyResult(10000, content);
                composeImage(BitmapLoader.getFileUri(context, content.getImagePath(), false));
            } else {
                imageShareUtil.process(content, new ImageShareCallback() {
                    @Override
                    public void onShareSuccess(String filePath) {
                        notifyResult(10000, content);
                        composeImage(PermissionHelper.getUri(filePath));
                    }

                    @Override
                    public void onShareFailed() {
                        notifyResult(10055, content);
                    }
                }, false);
            }
            return true;
        } else if (content.getBitmap() != null) {
            String url = imageShareUtil.saveToFile(content.getBitmap());
            if (!TextUtils.isEmpty(url)) {
                notifyResult(10000, content);
                composeImage(PermissionHelper.getUri(url));
                return true;
            }
        }
        return false;
    }

    private void composeTextImage(String text, Uri uri) {
        new TweetComposer.Builder(context)
                .text(text)
                .image(uri)
                .show();
    }

    private void composeImage(Uri uri) {
        new TweetComposer.Builder(context)
                .image(uri)
                .show();
    }

    /**
     * Needs only non-empty text (else 10041), then reports 10000 and opens the composer without an
     * install check.
     */
    private boolean shareText(ShareContent2 content) {
        if (TextUtils.isEmpty(content.getText())) {
            errorCode = 10041;
            return false;
        }
        notifyResult(10000, content);
        new TweetComposer.Builder(context).text(content.getText()).show();
        return true;
    }

    /**
     * Checks the install here; the video flow itself is sendVideo from ShareActionBase.
     */
    private boolean shareVideo(ShareContent2 content) {
        if (!isAvailable()) {
            ToastUtils.showToastWithIcon(context, 208, R.drawable.share_sdk_close_popup_textpage,
                    R.string.share_sdk_toast_twitter_not_install);
            return false;
        }
        return sendVideo(context, content);
    }

    /**
     * 判断Twitter app是否可用
     */
    @Override
    public boolean isAvailable() {
        return AppUtils.isAppInstalled(TwitterChannel.PACKAGE_NAME);
    }
}
