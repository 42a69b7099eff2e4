/*
 * Bridges the share SDK's panel-items callback to the game-side TTPanelItemsCallback. For the
 * original and server data hooks, the SDK's ShareContent2 is converted to a TTShareModel, handed
 * to the game callback to edit, and then written back, so changes the game makes reach the SDK's
 * content object.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import app.velsalin.ShareContent2;

import java.util.List;

public class PanelItemsCallbackAdapter implements PanelItemsCallback {

    private TTPanelItemsCallback callback;

    public PanelItemsCallbackAdapter(TTPanelItemsCallback callback) {
        this.callback = callback;
    }

    /**
     * Empty body, so panel item lists are not passed to the game side.
     */
    @Override
    public void resetPanelItem(ISharePanel sharePanel, List<List<IPanelItem>> list) {
    }

    @Override
    public void resetPanelItemOriginalData(ShareContent2 shareContent) {
        if (callback != null) {
            TTShareModel shareModel = ShareConverter.toShareModel(shareContent);
            callback.resetPanelItemOriginalData(shareModel);
            // The write-back must follow the callback call; doing it first would copy the model
            // before the game edits it.
            ShareConverter.fillShareContent(shareModel, shareContent);
        }
    }

    @Override
    public void resetPanelItemServerData(ShareContent2 shareContent) {
        if (callback != null) {
            TTShareModel shareModel = ShareConverter.toShareModel(shareContent);
            callback.resetPanelItemServerData(shareModel);
            ShareConverter.fillShareContent(shareModel, shareContent);
        }
    }
}
