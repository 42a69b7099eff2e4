/*
 * Each event method uses only the listener field and does nothing when it is null. The four static
 * switches map the permission and download enums in both directions and can be used without an
 * instance. The sets of constants in each pair of enums must therefore stay in step, or the
 * unmatched ones come out as null.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;

import app.velsalin.DownloadState;
import app.velsalin.PermissionState;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareResult;

/**
 * Adapts share results, permission events and download events from the TT share callback to the
 * wrapped ShareEventCallback, converting each value into the app.velsalin types on the way.
 */
public class ShareEventCallbackAdapter2 implements TTShareEventCallback {
    /**
     * May be null; each event method checks for this before converting anything.
     */
    private ShareEventCallback listener;

    public ShareEventCallbackAdapter2(ShareEventCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onShareResultEvent(TTShareResult ttShareResult) {
        if (listener == null) {
            return;
        }
        // The share type goes through two lookups: TTShareItemType.getChannel maps it, and
        // ShareChannel.fromChannel turns that result into the ShareChannel enum.
        ShareResult result = new ShareResult(ttShareResult.errorCode,
                ShareChannel.fromChannel(TTShareItemType.getChannel(ttShareResult.shareType)));
        // The message, transaction, extras bundle and detail error code are copied into public
        // fields after construction. detailErrorCode is stored in extraCode.
        result.message = ttShareResult.errorMsg;
        result.transaction = ttShareResult.transaction;
        result.extraCode = ttShareResult.detailErrorCode;
        result.extras = ttShareResult.extraBundle;
        listener.onShareResultEvent(result);
    }

    @Override
    public void onPermissionGrantedEvent(TTSharePermissionType ttSharePermissionType, TTShareModel ttShareModel, String s) {
        if (listener == null) {
            return;
        }
        // The model is converted with an empty string as the second argument of
        // ShareConverter.toShareContent, and the string argument s is passed on unchanged.
        ShareContent2 shareContent = ShareConverter.toShareContent(ttShareModel, "");
        listener.onPermissionEvent(toPermissionState(ttSharePermissionType), shareContent, s);
    }

    @Override
    public void onDownloadEvent(TTShareDownloadStatus ttShareDownloadStatus, String s, TTShareModel ttShareModel) {
        if (listener == null) {
            return;
        }
        ShareContent2 shareContent = ShareConverter.toShareContent(ttShareModel, "");
        listener.onDownloadEvent(toDownloadState(ttShareDownloadStatus), s, shareContent);
    }

    /**
     * Maps SHOW, DENIED and GRANTED to the PermissionState constant of the same name. Any other
     * constant yields null, which onPermissionGrantedEvent hands to the listener as is.
     */
    public static PermissionState toPermissionState(TTSharePermissionType permissionType) {

        switch (permissionType) {
            case SHOW:
                return PermissionState.SHOW;
            case DENIED:
                return PermissionState.DENIED;
            case GRANTED:
                return PermissionState.GRANTED;
            default:
                return null;
        }
    }

    /**
     * The reverse mapping of toPermissionState, with the same null result for any constant it does
     * not name.
     */
    public static TTSharePermissionType toSharePermissionType(PermissionState permissionType) {

        switch (permissionType) {
            case SHOW:
                return TTSharePermissionType.SHOW;
            case DENIED:
                return TTSharePermissionType.DENIED;
            case GRANTED:
                return TTSharePermissionType.GRANTED;
            default:
                return null;
        }
    }

    /**
     * Maps START, FAILED, SUCCESS and CANCELED to the TT status of the same name. Any other
     * DownloadState gives null.
     */
    public static TTShareDownloadStatus toSharePlatformDownloadStatus(DownloadState downloadState) {

        switch (downloadState) {
            case START:
                return TTShareDownloadStatus.START;
            case FAILED:
                return TTShareDownloadStatus.FAILED;
            case SUCCESS:
                return TTShareDownloadStatus.SUCCESS;
            case CANCELED:
                return TTShareDownloadStatus.CANCELED;
            default:
                return null;
        }
    }

    /**
     * The inverse of toSharePlatformDownloadStatus. onDownloadEvent uses it, so a status outside
     * the four handled ones reaches the listener as a null state.
     */
    public static DownloadState toDownloadState(TTShareDownloadStatus ttShareDownloadStatus) {

        switch (ttShareDownloadStatus) {
            case START:
                return DownloadState.START;
            case FAILED:
                return DownloadState.FAILED;
            case SUCCESS:
                return DownloadState.SUCCESS;
            case CANCELED:
                return DownloadState.CANCELED;
            default:
                return null;
        }
    }
}
