/*
 * Shares to Facebook Messenger. doShare runs tryShare, which checks the app, the context and the
 * content, then picks a sharing method by content type; H5 content and unlisted types first try a
 * Messenger generic template shown through MessageDialog. The dialog's outcome returns through a
 * CallbackManager that the constructor publishes in CallbackManagerHolder. sendResult then turns
 * that outcome into a ShareResult for the ShareEventCallback in ShareContextHolder and clears both
 * holders. A failed synchronous attempt is reported through notifyShareError with the last error
 * code set.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.widget.MessageDialog;

import app.velsalin.AppUtils;
import app.velsalin.BaseShareAction;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareContentType;
import app.velsalin.ShareContextHolder;
import app.velsalin.ShareManager;
import app.velsalin.ShareResult;

/**
 * 既支持通过 webUrl 也支持通过 content 来进行分享
 */
public class MessengerShare extends BaseShareAction {

    /**
     * Maps the three Facebook outcomes onto sendResult: a result means success, an exception means
     * error, and neither means cancelled.
     */
    private FacebookCallback<Sharer.Result> facebookCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            handleResult(result);
        }

        // Not an override; only onSuccess calls it.
        public void handleResult(Sharer.Result result) {
            sendResult(result, null);
        }

        @Override
        public void onCancel() {
            sendResult((Sharer.Result) null, (FacebookException)null);
        }

        @Override
        public void onError(FacebookException e) {
            sendResult((Sharer.Result)null, e);
        }
    };
    /**
     * Created per instance and registered on each MessageDialog this instance opens.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();

    public MessengerShare(Context context) {
        super(context);
        // Each new instance overwrites the manager stored in the singleton.
        CallbackManagerHolder.getInstance().setCallbackManager(callbackManager);
    }

    private void sendResult(Sharer.Result result, FacebookException e) {
        ShareEventCallback iCallback = ShareContextHolder.getInstance().getShareEventCallback();
        // With no listener registered, the result is dropped and neither holder is cleared.
        if (iCallback == null) {
            return ;
        }
        // A non-null result gives 10000; otherwise an exception gives 10002; a cancel, where both
        // are null, gives 10001.
        int errCode = (result != null ? 10000 :
                (e != null ? 10002 :
                        10001));
        ShareResult apiRsp = new ShareResult(errCode, ShareChannel.MESSENGER);
        String postIds = (null == result ? null : result.getPostId());
        // The detail holds the post ID, with the exception text appended on error.
        apiRsp.detail = (e == null ? postIds : postIds + e.toString());
        iCallback.onShareResultEvent(apiRsp);
        // Clearing the context holder after delivery means a second callback for the same share
        // finds no listener and returns early.
        ShareContextHolder.getInstance().clear();
        CallbackManagerHolder.getInstance().clear();
    }

    @Override
    public boolean doShare(ShareContent2 shareContent) {
        // The error is reported here, so callers only need the boolean.
        boolean isShare = tryShare(shareContent);
        if (!isShare) {
            notifyShareError(errorCode, shareContent);
        }
        return isShare;
    }

    @Override
    protected boolean tryShare(ShareContent2 shareContent) {
        // The guards run in this order, so a missing app reports 10011 even when the content is
        // also null.
        if (!isAvailable()) {
            errorCode = 10011;
            return false;
        }
        if (shareContext == null) {
            errorCode = 10012;
            return false;
        }
        if (shareContent == null) {
            errorCode = 10013;
            return false;
        }
        ShareContentType type = shareContent.getShareContentType();
        // The content type must not be null: switching on a null enum throws NullPointerException.
        switch (type) {
            case H5:
                // The generic template is tried first. If it cannot be built or shown, the
                // inherited shareH5 gets a chance.
                return shareGenericTemplate(shareContent)
                        || shareH5(shareContext, shareContent);
            case TEXT:
                return shareText(shareContext, shareContent);
            case IMAGE:
                return shareImage(shareContext, shareContent);
            case TEXT_IMAGE:
                return shareTextImage(shareContext, shareContent);
            case VIDEO:
                return shareVideo(shareContext, shareContent);
            case FILE:
                // File content is not supported and fails with 10070.
                errorCode = 10070;
                return false;
            default:
                // Unlisted types try each method in turn and stop at the first that succeeds. If
                // all fail, rejectShare sets 10014, replacing any code an earlier attempt left.
                return shareGenericTemplate(shareContent)
                        || shareH5(shareContext, shareContent)
                        || shareText(shareContext, shareContent)
                        || shareTextImage(shareContext, shareContent)
                        || shareImage(shareContext, shareContent)
                        || shareVideo(shareContext, shareContent)
                        || rejectShare();
        }
    }

    private boolean shareGenericTemplate(ShareContent2 shareContent) {
        // The URL is checked before the title, so content missing both reports 10022.
        if (TextUtils.isEmpty(shareContent.getShareUrl())) {
            errorCode = 10022;
            return false;
        }
        if(TextUtils.isEmpty(shareContent.getTitle())) {
            errorCode = 10021;
            return false;
        }
        Activity activity = ShareManager.getInstance().getTopActivity();
        // No activity fails without setting a code, so whatever error code was set before is kept.
        if(activity == null) {
            return false;
        }
        ShareMessengerURLActionButton button = new ShareMessengerURLActionButton.Builder()
                .setTitle(shareContent.getTitle())
                .setUrl(Uri.parse(shareContent.getShareUrl())).build();
        ShareMessengerGenericTemplateElement.Builder bd = new ShareMessengerGenericTemplateElement
                .Builder().setTitle(shareContent.getTitle())
                .setButton(button);
        // The subtitle and image are optional; empty values are simply not set on the element.
        if (!TextUtils.isEmpty(shareContent.getText())) {
            bd.setSubtitle(shareContent.getText());
        }
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            bd.setImageUrl(Uri.parse(shareContent.getImageUrl()));
        }
        ShareMessengerGenericTemplateElement element = bd.build();
        ShareMessengerGenericTemplateContent.Builder builder = new ShareMessengerGenericTemplateContent
                .Builder()
                .setGenericTemplateElement(element)
                .setPageId(ShareManager.getInstance().getPageId());
        ShareMessengerGenericTemplateContent content = builder.build();
        MessageDialog shareDialog = new MessageDialog(activity);
        // Registered before show so the dialog's outcome reaches facebookCallback.
        shareDialog.registerCallback(callbackManager, facebookCallback);
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        } else {
            // When the dialog cannot show this content, false is returned without setting an error
            // code.
            return false;
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Checks the Messenger package returned by getTargetPackageName.
        return AppUtils.isAppInstalled(getTargetPackageName());
    }

    private boolean rejectShare() {
        errorCode = 10014;
        return false;
    }

    @Override
    protected String getTargetPackageName() {
        return "com.facebook.orca";
    }
}
