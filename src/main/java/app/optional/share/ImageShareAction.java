/*
 * Starts a long-image share. It makes sure the content has a bitmap, loading it from the image URL
 * if needed, then builds a share panel from the PanelConfig carried in the content item's
 * LongImageData and shows it through LongImagePanelItem. The bitmap arrives asynchronously and is
 * handed back to the main thread before the panel is built. Each run of shareLongImage ends in
 * exactly one ImageSaveMonitor.report call: 0 when the panel showed, 1 for any failure, plus the
 * elapsed milliseconds.
 */
package app.optional.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.impl.share.action.IShareAction;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareManager;
import app.velsalin.PanelConfig;
import app.velsalin.ImageSaveMonitor;
import app.velsalin.ImageLoadingIndicator;
import app.velsalin.ShareContentItem;

import java.lang.ref.WeakReference;

public class ImageShareAction implements IShareAction {

    private Context context;

    public ImageShareAction(Context context) {
        this.context = context;
    }

    @Override
    public boolean doShare(ShareContent2 shareContent2) {
        if (shareContent2 == null) {
            return false;
        }
        // The panel needs a live activity, so without a top activity nothing is shown and false is
        // returned.
        Activity activity = ShareManager.getInstance().getTopActivity();
        if (activity == null) {
            return false;
        }
        if (shareContent2.getImage() != null) {
            shareLongImage(activity, shareContent2);
            return true;
        } else if (!TextUtils.isEmpty(shareContent2.getImageUrl())) {
            // 图片还未加载，先拉取图片再分享
            ImageLoadingIndicator.show(shareContent2);
            final ShareContent2 content = shareContent2;
            // A weak reference stops the pending load from keeping the activity alive. If the
            // activity is destroyed before the image arrives, the share is dropped.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // True is returned as soon as loading starts, before any image exists. A failed load
            // only hides the indicator and shows no panel.
            ShareManager.getInstance().loadImage(shareContent2.getImageUrl(), new GetImageCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    ImageLoadingIndicator.dismiss();
                    // Building the panel touches views, so it is posted to the main looper
                    // whichever thread delivered the bitmap.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A null or recycled bitmap cannot be drawn, so the share is abandoned
                            // here without a monitor report.
                            if (bitmap == null || bitmap.isRecycled()) {
                                return;
                            }
                            Activity activity = activityRef.get();
                            if (activity == null) {
                                return;
                            }
                            if (content != null) {
                                content.setImage(bitmap);
                                shareLongImage(activity, content);
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    ImageLoadingIndicator.dismiss();
                }
            });
        } else {
            // With neither a bitmap nor a URL the panel is still attempted. LongImagePanelItem
            // later ignores clicks that need a bitmap, which is every channel except IMAGE_SHARE.
            shareLongImage(activity, shareContent2);
            return true;
        }
        return true;
    }

    private void shareLongImage(Activity activity, ShareContent2 shareContent2) {
        long beginTime = System.currentTimeMillis();
        ShareContentItem shareContentItem = shareContent2.getContentItem();
        // Only content whose item carries LongImageData can open a panel. Anything else is
        // reported as failure 1 straight away.
        if (shareContentItem != null && shareContentItem.getExtraData() != null && shareContentItem.getExtraData() instanceof LongImageData) {
            PanelConfig panelConfig = ((LongImageData)shareContentItem.getExtraData()).getData();
            if (panelConfig == null) {
                ImageSaveMonitor.report(1, System.currentTimeMillis() - beginTime);
                return;
            }
            // The content is tagged LONG_IMAGE before the builder receives it.
            shareContent2.setShareChannel(ShareChannel.LONG_IMAGE);
            PanelConfig.Builder builder = new PanelConfig.Builder(activity);
            builder.setShareContent(shareContent2);
            // Each optional field of the supplied PanelConfig is copied only when it is set, so
            // unset fields are never passed to the builder. For example, an empty panel ID leaves
            // the builder's panel ID untouched.
            if (!TextUtils.isEmpty(panelConfig.getPanelId())) {
                builder.setPanelId(panelConfig.getPanelId());
            }
            if (!TextUtils.isEmpty(panelConfig.getResourceId())) {
                builder.setResourceId(panelConfig.getResourceId());
            } else {
                // 如果长图没有传，使用分享内容本身的信息
                builder.setResourceId(shareContent2.getResourceId());
            }
            // The request ID falls back to the content's own value, the same way the resource ID
            // does.
            if (!TextUtils.isEmpty(panelConfig.getRequestId())) {
                builder.setRequestId(panelConfig.getRequestId());
            } else {
                builder.setRequestId(shareContent2.getRequestId());
            }
            if (panelConfig.getPanelActionCallback() != null) {
                builder.setPanelActionCallback(panelConfig.getPanelActionCallback());
            }
            if (panelConfig.getPanelItems() != null) {
                builder.setPanelItems(panelConfig.getPanelItems());
            }
            if (panelConfig.getEventCallback() != null) {
                builder.setEventCallback(panelConfig.getEventCallback());
            }
            if (panelConfig.getSharePanel() != null) {
                builder.setSharePanel(panelConfig.getSharePanel());
            }
            PanelConfig config =  builder.build();
            ISharePanel iSharePanel = config.getSharePanel();
            if (iSharePanel != null) {
                // 说明传了一个 panel 过来直接使用
                config.getShareExtra().setPanelType("undefined");
            } else {
                // Otherwise ShareManager is asked for a panel for the built activity and extras.
                // If it returns none, failure 1 is reported.
                iSharePanel = ShareManager.getInstance().getSharePanel(config.getActivity(), config.getShareExtra());
                if (iSharePanel == null) {
                    ImageSaveMonitor.report(1, System.currentTimeMillis() - beginTime);
                    return;
                }
            }
            LongImagePanelItem item = new LongImagePanelItem(config, iSharePanel);
            // show() returning true reports 0; returning false reports 1.
            ImageSaveMonitor.report(
                    (item.show() ? 0 : 1),
                    System.currentTimeMillis() - beginTime
            );
        } else {
            ImageSaveMonitor.report(1, System.currentTimeMillis() - beginTime);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
