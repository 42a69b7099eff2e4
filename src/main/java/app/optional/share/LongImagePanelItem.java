/*
 * Panel controller for long-image sharing. When an item is clicked, the content's bitmap is turned
 * into a file path through ImageUriHelper, and the content is switched to a plain image share
 * before the item's own click handler runs.
 */
package app.optional.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.PanelConfig;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.SharePanelController;
import app.velsalin.ImageUriHelper;
import app.velsalin.ShareContentType;

public class LongImagePanelItem extends SharePanelController {

    public LongImagePanelItem(PanelConfig panelConfig, ISharePanel panel) {
        super(panelConfig, panel);
    }

    @Override
    protected void handleItemClick(IPanelItem panelItem, View view, ShareContent2 shareContent2) {
        // activityRef is inherited from SharePanelController. Once the activity is gone, the click
        // is ignored.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The IMAGE_SHARE item gets the content unchanged, without the path conversion below.
        if (shareContent2.getShareChannel() == ShareChannel.IMAGE_SHARE) {
            panelItem.onItemClick(activity, view, shareContent2);
            return;
        }
        Bitmap bitmap = shareContent2.getImage();
        // With no bitmap there is nothing to convert, so the click does nothing.
        if (bitmap == null) {
            return;
        }
        ImageSaveUtils.a(shareContent2, bitmap);
        ImageUriHelper imageUriHelper = new ImageUriHelper();
        String imagePath = imageUriHelper.saveBitmap(bitmap);
        // If no path comes back, the click is dropped and the item is never invoked.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        shareContent2.setImagePath(imagePath);
        // Both content-type fields are set to IMAGE so the item treats the content as a plain
        // image at imagePath rather than its original type.
        shareContent2.setContentType(ShareContentType.IMAGE);
        shareContent2.setShareContentType(ShareContentType.IMAGE);
        panelItem.onItemClick(activity, view, shareContent2);
    }
}
