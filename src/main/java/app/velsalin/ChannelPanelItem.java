/*
 * One channel on the share panel. Its text and icon come from the share manager's UI config when
 * set and from ChannelResources otherwise, and a click builds the channel's share through
 * ShareFactory and sends the content.
 */
package app.velsalin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.impl.share.api.IShare;

/**
 * 面板上的一个分享渠道：图标与名称（UI 配置优先），点击即分享到该渠道
 */
public class ChannelPanelItem implements IPanelItem {
    private final ShareChannel channel;

    public ChannelPanelItem(ShareChannel channel) {
        this.channel = channel;
    }

    @Override
    public PanelItemType getItemType() {
        // The channel itself is the item type, so ShareChannel must be a PanelItemType.
        return channel;
    }

    @Override
    public int getTextId() {
        return 0;
    }

    @Override
    public String getTextStr() {
        IShareUIConfig uiConfig = ShareManager.getInstance().getUIConfig();
        // With no UI config, or a null text for this channel, the built-in name is used.
        String text = uiConfig == null ? null : uiConfig.getShareIconText(channel);
        return text != null ? text : ChannelResources.getChannelName(channel);
    }

    @Override
    public int getIconId() {
        IShareUIConfig uiConfig = ShareManager.getInstance().getUIConfig();
        int icon = uiConfig == null ? 0 : uiConfig.getShareIconResource(channel);
        // 0 means the UI config gives no icon, so the built-in icon is used.
        return icon != 0 ? icon : ChannelResources.getIconRes(channel);
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void setItemView(View itemView, ImageView iconView, TextView textView) {
    }

    @Override
    public void onItemClick(Context context, View itemView, ShareContent2 shareContent) {
        IShare share = ShareFactory.createShare(context, channel);
        // When there is no share for this channel, the click does nothing.
        if (share == null) {
            return;
        }
        // Recorded before sharing, so code that handles the result knows which channel it came
        // from.
        ShareContextHolder.getInstance().setCurrentChannel(channel);
        // The content's type is set from its system share type before the share reads it.
        PermissionHelper.applyShareType(shareContent, shareContent.getSystemShareContentType());
        share.share(shareContent);
    }
}
