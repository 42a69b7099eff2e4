/*
 * Forwards share panel events from the share SDK to the game's OnTTPanelActionCallback and sends
 * analytics logs through the main internal service. Clicks are forwarded with the item wrapped in
 * a PanelItemAdapter, a Douyin click also switches the shared TTShareModel to the sdk strategy,
 * and each click logs click_share. Dismissals log cancel_share_panel and, when no share is under
 * way, also report a cancel result.
 */
package app.optional.share;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;

import org.json.JSONObject;

public class PanelShareCallbackAdapter implements OnPanelActionCallback {

    private OnTTPanelActionCallback panelCallback;

    /**
     * Holds the caller's own model object, so setShareStrategy on it changes what the caller sees.
     */
    private TTShareModel shareModel = null;

    public PanelShareCallbackAdapter(OnTTPanelActionCallback panelCallback, TTShareModel shareModel) {
        this.panelCallback = panelCallback;
        this.shareModel = shareModel;
    }

    @Override
    public void onPanelClick(IPanelItem panelItem) {
        if (panelCallback != null) {
            panelCallback.onPanelClick(new PanelItemAdapter(panelItem));
        }
        if (panelItem.getItemType() == ShareChannel.DOUYIN) {
            if (shareModel != null) {
                shareModel.setShareStrategy("sdk");
            }
        }

        // Any exception while building or sending the log is printed and swallowed, so the click
        // handler still returns normally.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", ShareChannel.getChannelName((ShareChannel) panelItem.getItemType()));
            jsonObject.put("from", "panel");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("click_share", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPanelShow() {
        if (panelCallback != null) {
            panelCallback.onPanelShow();
        }
    }

    @Override
    public void onPanelDismiss(boolean isSharing) {
        if (panelCallback != null) {
            panelCallback.onPanelDismiss(isSharing);
            // A dismiss without sharing is also reported as a cancel, with result code 10001 and
            // no channel.
            if (!isSharing) {
                TTShareResult sharePlatformResult = new TTShareResult(10001, null);
                panelCallback.onPanelDismissByShareCanel(sharePlatformResult);
            }
        }
        // Sent on every dismiss, whether or not a share is starting and even when there is no game
        // callback.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("cancel_share_panel", new JSONObject());
    }

    @Override
    public boolean interceptPanelClick(IPanelItem panelItem, ShareContent2 shareContent, IExecuteListener listener) {
        // Returning false means no panel click is ever intercepted here.
        return false;
    }
}
