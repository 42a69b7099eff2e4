/*
 * Wraps a share SDK panel item as a game-side ITTPanelItem. The text and icon getters forward to
 * the wrapped item and fall back to 0 or an empty string when it is null, while getItemType
 * translates the SDK's ShareChannel into the TTShareItemType of the same name. setItemView and
 * onItemClick have empty bodies, so the wrapper only carries data and does no view binding or
 * click handling.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.TTPanelItemViewHolder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

import app.velsalin.ShareChannel;

public class PanelItemAdapter implements ITTPanelItem {

    /**
     * Null is tolerated, since every getter checks it before use.
     */
    private IPanelItem panelItem;

    public PanelItemAdapter(IPanelItem panelItem) {
        this.panelItem = panelItem;
    }

    @Override
    public void setItemView(TTPanelItemViewHolder viewHolder) {
    }

    @Override
    public void onItemClick(TTPanelItemViewHolder viewHolder, TTPanelItemType type, TTShareModel shareModel) {
    }

    @Override
    public int getTextId() {
        // 0 stands for no resource when nothing is wrapped; getIconId below uses the same
        // fallback.
        return panelItem == null ? 0 : panelItem.getTextId();
    }

    @Override
    public String getTextStr() {
        // An empty string, not null, is returned when nothing is wrapped; getIconUrl does the
        // same.
        return panelItem == null ? "" : panelItem.getTextStr();
    }

    @Override
    public int getIconId() {
        return panelItem == null ? 0 : panelItem.getIconId();
    }

    @Override
    public String getIconUrl() {
        return panelItem == null ? "" : panelItem.getIconUrl();
    }

    @Override
    public TTPanelItemType getItemType() {
        // No wrapped item gives null rather than a type.
        if (panelItem == null) {
            return null;
        }

        TTShareItemType sharePlatformItemType = null;
        // The SDK item's type must be a ShareChannel, or this cast throws ClassCastException.
        ShareChannel sharePlatformChannel = (ShareChannel) panelItem.getItemType();

        // Each listed channel maps one-to-one by name, e.g. ShareChannel.WX_TIMELINE becomes
        // TTShareItemType.WX_TIMELINE; a channel without a case leaves the result null.
        switch (sharePlatformChannel) {
            case WX:
                sharePlatformItemType = TTShareItemType.WX;
                break;
            case WX_TIMELINE:
                sharePlatformItemType = TTShareItemType.WX_TIMELINE;
                break;
            case QQ:
                sharePlatformItemType = TTShareItemType.QQ;
                break;
            case QZONE:
                sharePlatformItemType = TTShareItemType.QZONE;
                break;
            case FACEBOOK:
                sharePlatformItemType = TTShareItemType.FACEBOOK;
                break;
            case TWITTER:
                sharePlatformItemType = TTShareItemType.TWITTER;
                break;
            case INSTAGRAM:
                sharePlatformItemType = TTShareItemType.INSTAGRAM;
                break;
            case MESSENGER:
                sharePlatformItemType = TTShareItemType.MESSENGER;
                break;
            case VK:
                sharePlatformItemType = TTShareItemType.VK;
                break;
            case KAKAO:
                sharePlatformItemType = TTShareItemType.KAKAO;
                break;
            case LINE:
                sharePlatformItemType = TTShareItemType.LINE;
                break;
            case DOUYIN:
                sharePlatformItemType = TTShareItemType.DOUYIN;
                break;
            case DOUYIN_IM:
                sharePlatformItemType = TTShareItemType.DOUYIN_IM;
                break;
            case WHATSAPP:
                sharePlatformItemType = TTShareItemType.WHATSAPP;
                break;
            case SYSTEM:
                sharePlatformItemType = TTShareItemType.SYSTEM;
                break;
            case COPY_LINK:
                sharePlatformItemType = TTShareItemType.COPY_LINK;
                break;
            case WEIBO:
                sharePlatformItemType = TTShareItemType.WEIBO;
                break;
            case TIKTOK:
                sharePlatformItemType = TTShareItemType.TIKTOK;
                break;
            case TOUTIAO:
                sharePlatformItemType = TTShareItemType.TOUTIAO;
                break;
            case DINGDING:
                sharePlatformItemType = TTShareItemType.DINGDING;
                break;
            case SNAPCHAT:
                sharePlatformItemType = TTShareItemType.SNAPCHAT;
                break;
            case IMAGE_SHARE:
                sharePlatformItemType = TTShareItemType.IMAGE_SHARE;
                break;
        }

        // Null here means either no wrapped item or an unmapped channel, and callers can't tell
        // the two apart.
        return sharePlatformItemType;
    }
}
