/*
 * Shares a ShareContent2 through the Facebook share dialog and reports the outcome to the share
 * SDK's event callback. doShare routes by content type to a link, photo or video path. Each path
 * either fails fast, setting errorCode for doShare to report, or starts a dialog, possibly after
 * loading a bitmap or video asynchronously. The Facebook callback built in the constructor sends
 * success, cancel and error to handleResult, which maps them to status codes and clears the shared
 * context and the singleton CallbackManager. errorCode is instance state, so its value carries
 * over between calls.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.channel.facebook.helper.FacebookShareWrapper;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import app.velsalin.BitmapLoader;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareContextHolder;
import app.velsalin.ShareManager;
import app.velsalin.ShareResult;
import app.velsalin.PermissionHelper;
import app.velsalin.ShareContentType;
import app.velsalin.ImageShareHelper;
import app.velsalin.VideoShareHelper;
import app.velsalin.UrlUtils;
import app.velsalin.ToastUtils;
import app.velsalin.AppUtils;

public class FacebookShareAction implements IShareAction {
    private Context context;
    private com.facebook.FacebookCallback<Sharer.Result> callback;
    private CallbackManager callbackManager;
    /**
     * Code that doShare reports on failure. Every failing branch sets it except the two app-id
     * checks, which leave the value from an earlier step or call (10014 at first).
     */
    private int errorCode = 10014;

    public FacebookShareAction(Context context) {
        this.context = context;

        callback = new com.facebook.FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                handleResult(result, null);
            }

            @Override
            public void onCancel() {
                handleResult(null, null);
            }

            @Override
            public void onError(FacebookException error) {
                handleResult(null, error);
            }
        };
        callbackManager = CallbackManager.Factory.create();
        FacebookCallbackManager.getInstance().setCallbackManager(callbackManager);
    }
    /**
     * Turns a dialog outcome into a ShareResult for the registered ShareEventCallback; with no
     * callback registered it returns at once and clears nothing. Cancel arrives as two nulls and
     * error as only the exception, which is how the outcomes are told apart.
     */
    private void handleResult(Sharer.Result result, FacebookException error) {
        ShareEventCallback eventCallback = ShareContextHolder.getInstance().getShareEventCallback();
        if (eventCallback == null) {
            return;
        }
        // Cancel is the default 10001; a result means 10000, and with no result an error means
        // 10002.
        int statusCode = 10001;
        if (result != null) {
            statusCode = 10000;
        } else if (error != null) {
            statusCode = 10002;
        }
        ShareResult shareResult = new ShareResult(statusCode, ShareChannel.FACEBOOK);
        String msg = result == null ? null : result.getPostId();
        // Success gives the post id as detail and cancel gives null; on error the id is null, so
        // the detail is the text null followed by the exception's string.
        shareResult.detail = error != null ? msg + error.toString() : msg;
        eventCallback.onShareResultEvent(shareResult);
        // Clearing both holders lets the next share start without this one's state; this instance
        // still keeps its own callbackManager field.
        ShareContextHolder.getInstance().clear();
        FacebookCallbackManager.getInstance().clearCallbackManager();
    }

    /**
     * Returns whether a share was started, not whether it finished; on false it sends the current
     * errorCode with the content through ShareResult.notifyError.
     */
    @Override
    public boolean doShare(ShareContent2 content) {
        boolean result = dispatchShare(content);
        if (!result) {
            ShareResult.notifyError(errorCode, content);
        }
        return result;
    }

    /**
     * Checks context, then content, then dispatches on the content type; TEXT_IMAGE, TEXT and FILE
     * are refused, each with its own code.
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
        ShareContentType type = content.getShareContentType();
        switch (type) {
            case H5:
                return shareLink(content);

            case TEXT_IMAGE:
                errorCode = 10030;
                return false;
            case TEXT:
                errorCode = 10040;
                return false;
            case IMAGE:
                return sharePhoto(content);

            case VIDEO:
                return shareVideo(content);

            case FILE:
                errorCode = 10070;
                return false;

            // Any other type tries link, then photo, then video. For content with no share URL,
            // image or video, the attempts set 10022, then 10011 or 10051, then 10011 or 10061,
            // and markUnsupported finally overwrites that with 10014.
            default:
                if (shareLink(content)) {
                    return true;
                } else if (sharePhoto(content)) {
                    return true;
                } else if (shareVideo(content)) {
                    return true;
                } else {
                    return markUnsupported();
                }
        }
    }
    private boolean markUnsupported() {
        errorCode = 10014;
        return false;
    }
    /**
     * Needs only a share URL and no installed-app check; the title becomes the dialog quote when
     * present. True only means the dialog was requested, since showShareDialog may still show
     * nothing.
     */
    private boolean shareLink(ShareContent2 content) {
        if (TextUtils.isEmpty(content.getShareUrl())) {
            errorCode = 10022;
            return false;
        }
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(content.getShareUrl()));
        if (!TextUtils.isEmpty(content.getTitle())) {
            builder.setQuote(content.getTitle());
        }
        showShareDialog(builder.build());
        return true;
    }

    /**
     * Checks, in order, the installed app package, an image URL or bitmap, and at least one
     * configured Facebook app id. It then loads the bitmap asynchronously and returns true before
     * the bitmap arrives.
     */
    private boolean sharePhoto(final ShareContent2 content) {
        if (!AppUtils.isAppInstalled("com.facebook.katana")) {
            errorCode = 10011;
            ToastUtils.showToastWithIcon(context, 200,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_install);
            return false;
        }
        if (TextUtils.isEmpty(content.getImageUrl()) && content.getBitmap() == null) {
            errorCode = 10051;
            return false;
        }
        if (FacebookShareWrapper.getAppIds().size() <= 0) {
            ToastUtils.showToastWithIcon(context, 201,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_open);
            return false;
        }
        ImageShareHelper helper = new ImageShareHelper();
        helper.loadShareBitmap(content, new ImageShareBitmapCallback() {
            @Override
            public void onShareSuccess(Bitmap b) {
                // A null or recycled bitmap is dropped without a dialog or an error report.
                if (b != null && !b.isRecycled()) {
                    sharePhotoBitmap(b);
                }
            }

            @Override
            public void onShareFailed() {
                // Load failures are reported here with 10055, because doShare has already returned
                // true.
                ShareResult.notifyError(10055, content);
            }
        });
        return true;
    }

    /**
     * Same checks as sharePhoto, with the video URL in place of the image sources.
     */
    private boolean shareVideo(final ShareContent2 content) {
        if (!AppUtils.isAppInstalled("com.facebook.katana")) {
            errorCode = 10011;
            ToastUtils.showToastWithIcon(context, 200,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_install);
            return false;
        }
        if (TextUtils.isEmpty(content.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }
        if (FacebookShareWrapper.getAppIds().size() <= 0) {
            ToastUtils.showToastWithIcon(context, 201,
                    R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_facebook_not_open);
            return false;
        }
        Uri uri;
        // A local path becomes a file Uri and is shared at once; a network URL is first fetched
        // through VideoShareHelper, and the dialog opens from its callback using the returned
        // path, or 10066 is reported on failure.
        if (!UrlUtils.isNetworkUrl(content.getVideoUrl())) {
            uri = BitmapLoader.getFileUri(context, content.getVideoUrl(), true);
            shareVideoUri(uri);
        } else {
            VideoShareHelper helper = new VideoShareHelper();
            helper.loadShareVideo(content, new VideoShareCallback() {
                @Override
                public void onShareSuccess(String videoPath) {
                    if (!TextUtils.isEmpty(videoPath)) {
                        shareVideoUri(PermissionHelper.getUri(videoPath));
                    }
                }

                @Override
                public void onShareFailed() {
                    ShareResult.notifyError(10066, content);
                }
            });
        }
        return true;
    }

    public void sharePhotoBitmap(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent photoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
        showShareDialog(photoContent);
    }

    public void shareVideoUri(Uri videoUri) {
        // A null Uri ends the share silently, with no dialog and no error report.
        if (videoUri == null) {
            return;
        }
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(videoUri).build();
        ShareVideoContent preVideo = new ShareVideoContent.Builder().setVideo(video).build();
        showShareDialog(preVideo);
    }
    /**
     * Shows the dialog on the current top Activity. With no top Activity, or content the dialog
     * cannot show, nothing happens and no result is reported.
     */
    private void showShareDialog(ShareContent content) {
        Activity activity = ShareManager.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);
        // The Facebook SDK delivers the outcome only once the activity result reaches this
        // CallbackManager, which other code can get from the FacebookCallbackManager singleton.
        shareDialog.registerCallback(callbackManager, callback);
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        }
    }

    /**
     * Always reports availability; the app and app-id checks happen per share instead.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
