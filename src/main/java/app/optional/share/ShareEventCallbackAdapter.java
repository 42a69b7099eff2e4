/*
 * Translates share SDK events into the game's TTShareEventCallback and logs share results.
 * Permission and download events convert the SDK's ShareContent2 to a TTShareModel and map their
 * state enums through ShareEventCallbackAdapter2, while share results are rebuilt as a
 * TTShareResult and, separately, sent as a share_result log tagged with the source given at
 * construction. Token dialog events are not forwarded.
 */
package app.optional.share;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;

import app.velsalin.PermissionState;
import app.velsalin.DownloadState;
import app.velsalin.ShareContent2;
import app.velsalin.ShareResult;
import app.velsalin.TokenDialogCallback;
import app.velsalin.TokenDialogEvent;
import app.velsalin.TokenDialogResult;

import org.json.JSONObject;

import timber.log.Timber;

public class ShareEventCallbackAdapter implements ShareEventCallback {

    private TTShareEventCallback callback;

    /**
     * Source tag copied into each share_result log as its from field.
     */
    private String from;

    public ShareEventCallbackAdapter(TTShareEventCallback callback, String from) {
        this.callback = callback;
        this.from = from;
    }

    @Override
    public void onPermissionEvent(PermissionState permissionState, ShareContent2 shareContent, String requestTag) {
        if (callback != null) {
            TTShareModel shareModel = ShareConverter.toShareModel(shareContent);
            callback.onPermissionGrantedEvent(ShareEventCallbackAdapter2.toSharePermissionType(permissionState), shareModel, requestTag);
        }
    }

    @Override
    public void onDownloadEvent(DownloadState downloadState, String imageUrl, ShareContent2 shareContent) {
        if (callback != null) {
            TTShareModel shareModel = ShareConverter.toShareModel(shareContent);
            callback.onDownloadEvent(ShareEventCallbackAdapter2.toSharePlatformDownloadStatus(downloadState), imageUrl, shareModel);
        }
    }

    @Override
    public void onShareResultEvent(ShareResult shareResult) {
        // Forwarding needs both the callback and the result to be non-null; the logging block
        // below runs regardless of the callback.
        if (callback != null && shareResult != null) {
            // The SDK share target is mapped to a TTShareItemType, and the extra code, message and
            // extras are copied across field by field.
            TTShareResult sharePlatformResult = new TTShareResult(shareResult.errorCode, ShareChannelMapper.toShareItemType(shareResult.shareTarget));
            sharePlatformResult.detailErrorCode = shareResult.extraCode;
            sharePlatformResult.errorMsg = shareResult.message;
            sharePlatformResult.extraBundle = shareResult.extras;
            callback.onShareResultEvent(sharePlatformResult);
            ShareService.moduleLogger.i("onShareResultEvent", String.valueOf(sharePlatformResult));
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // 10000 counts as success: errorCode 10000 logs status 1, and any other code, e.g.
            // 10001, logs 0.
            jsonObject.put("status", shareResult.errorCode == 10000 ? 1 : 0);
            jsonObject.put("error_code", shareResult.errorCode);
            jsonObject.put("channel", TTShareItemType.getChannel(ShareChannelMapper.toShareItemType(shareResult.shareTarget)));
            jsonObject.put("from", from);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_result", jsonObject);
        } catch (Exception e) {
            // Logging failures are recorded through Timber and not rethrown.
            Timber.e("onShareResultEvent", e.getLocalizedMessage());
        }
    }

    @Override
    public void onTokenDialogEvent(TokenDialogEvent tokenDialogEvent, TokenDialogCallback tokenDialogCallback, TokenDialogResult tokenDialogResult, ShareContent2 shareContent) {
    }

}
