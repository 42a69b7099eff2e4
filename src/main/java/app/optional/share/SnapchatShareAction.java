/*
 * Sends image or video content to Snapchat through the Snap Creative Kit. doShare calls
 * dispatchShare, which checks availability, then context, then content, and routes by content
 * type. Any false result is reported through ShareResult.notifyError with the code stored in
 * errorCode. IMAGE and VIDEO are the only types handled; H5, TEXT_IMAGE, TEXT and FILE each store
 * their own code. Image and video preparation can finish asynchronously, and failures there are
 * reported from the callbacks, not through the return value.
 */
package app.optional.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.callback.ImageShareCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.snapchat.kit.sdk.SnapCreative;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory;
import com.snapchat.kit.sdk.creative.media.SnapPhotoFile;
import com.snapchat.kit.sdk.creative.media.SnapVideoFile;
import com.snapchat.kit.sdk.creative.models.SnapPhotoContent;
import com.snapchat.kit.sdk.creative.models.SnapVideoContent;
import com.snapchat.kit.sdk.util.SnapUtils;

import java.io.File;

import app.velsalin.ImageShareUtil;
import app.velsalin.ShareContent2;
import app.velsalin.ShareContentType;
import app.velsalin.ShareResult;
import app.velsalin.VideoShareHelper;

public class SnapchatShareAction implements IShareAction {
    private Context context;
    /**
     * Code that doShare reports when dispatchShare fails. It starts at the default 10014, and each
     * failing check overwrites it.
     */
    private int errorCode = 10014;

    public SnapchatShareAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean doShare(ShareContent2 content) {
        boolean result = dispatchShare(content);
        if (!result) {
            ShareResult.notifyError(errorCode, content);
        }
        return result;
    }

    /**
     * Checks run in a fixed order: availability, then context, then content.
     */
    private boolean dispatchShare(ShareContent2 content) {
        if (!isAvailable()) {
            errorCode = 10011;
            return false;
        }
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
                errorCode = 10020;
                return false;
            case TEXT_IMAGE:
                errorCode = 10030;
                return false;
            case TEXT:
                errorCode = 10040;
                return false;
            case IMAGE:
                return shareImage(content);
            case VIDEO:
                return shareVideo(content);
            case FILE:
                errorCode = 10070;
                return false;
            default:
                // Other types try an image first and a video second; setDefaultError runs only
                // when both fail, and it replaces their codes with 10014. Example: no image path,
                // no bitmap and no video URL stores 10051, then 10061, and finally reports 10014.
                return shareImage(content) || shareVideo(content)
                        || setDefaultError();
        }
    }

    /**
     * Returns true as soon as the video load starts. The outcome arrives later through the
     * callback: a load failure is reported as 10066, and a ready file goes to sendVideo.
     */
    private boolean shareVideo(final ShareContent2 content) {
        if (TextUtils.isEmpty(content.getVideoUrl())) {
            errorCode = 10061;
            return false;
        }

        VideoShareHelper videoShareHelper = new VideoShareHelper();
        videoShareHelper.loadShareVideo(content, new VideoShareCallback() {
            @Override
            public void onShareSuccess(String filePath) {
                // 分享视频
                sendVideo(context, new File(filePath), content);
            }

            @Override
            public void onShareFailed() {
                ShareResult.notifyError(10066, content);
            }
        });
        return true;
    }

    /**
     * An image path takes priority over a bitmap. A local path is sent at once; a remote one is
     * first processed into a file, with failure reported as 10055; a bitmap is saved to a file
     * before sending. True means sending started or was handed to the callback.
     */
    private boolean shareImage(final ShareContent2 content) {
        if (TextUtils.isEmpty(content.getImagePath()) && content.getBitmap() == null) {
            errorCode = 10051;
            return false;
        }
        ImageShareUtil imageShareUtil = new ImageShareUtil();
        if (!TextUtils.isEmpty(content.getImagePath())) {
            if (imageShareUtil.isLocalFile(content.getImagePath())) {
                sendPhoto(context, new File(content.getImagePath()));
            } else {
                imageShareUtil.process(content, new ImageShareCallback() {
                    @Override
                    public void onShareSuccess(String filePath) {
                        sendPhoto(context, new File(filePath));
                    }

                    @Override
                    public void onShareFailed() {
                        ShareResult.notifyError(10055, content);
                    }
                }, false);
            }
            return true;
        } else if (content.getBitmap() != null) {
            String url = imageShareUtil.saveToFile(content.getBitmap());
            if (!TextUtils.isEmpty(url)) {
                sendPhoto(context, new File(url));
                return true;
            }
        }
        return false;
    }

    private boolean setDefaultError() {
        errorCode = 10014;
        return false;
    }

    @Override
    public boolean isAvailable() {
        // Asks the Snap SDK whether the package named by SnapchatChannel.PACKAGE_NAME is
        // installed.
        return SnapUtils.isSnapchatInstalled(context.getPackageManager(), SnapchatChannel.PACKAGE_NAME);
    }

    /**
     * A size error from the media factory is only printed. When no photo file results, nothing is
     * sent and no error is reported.
     */
    public void sendPhoto(Context context, File imageFile) {
        SnapCreativeKitApi creativeKitApi = SnapCreative.getApi(context);
        SnapMediaFactory snapMediaFactory = SnapCreative.getMediaFactory(context);
        SnapPhotoFile snapPhotoFile = null;
        try {
            snapPhotoFile = snapMediaFactory.getSnapPhotoFromFile(imageFile);
        }catch (SnapMediaSizeException e){
            e.printStackTrace();
        }
        if (snapPhotoFile == null) {
            return;
        }
        SnapPhotoContent snapPhotoContent = new SnapPhotoContent(snapPhotoFile);
        creativeKitApi.send(snapPhotoContent);
    }

    /**
     * Unlike sendPhoto, this method reports its failures: 10062 when the factory throws and 10063
     * when it returns null.
     */
    public void sendVideo(Context context, File videoFile, ShareContent2 content) {
        SnapCreativeKitApi creativeKitApi = SnapCreative.getApi(context);
        SnapMediaFactory snapMediaFactory = SnapCreative.getMediaFactory(context);
        SnapVideoFile snapVideoFile = null;
        try {
            snapVideoFile = snapMediaFactory.getSnapVideoFromFile(videoFile);
        } catch (Exception e) {
            ShareResult.notifyError(10062, content);
            return;
        }

        if (snapVideoFile == null) {
            ShareResult.notifyError(10063, content);
            return;
        }
        SnapVideoContent snapVideoContent = new SnapVideoContent(snapVideoFile);
        creativeKitApi.send(snapVideoContent);
    }
}
