/*
 * Resolves the icon drawable and display label for a share channel, preferring any
 * IShareChannelDepend registered for it and otherwise using built-in values for copy-link, system
 * and SMS sharing.
 */
package app.velsalin;

import com.bytedance.ttgame.wrapper_share.R;
import com.bytedance.ug.sdk.share.impl.share.api.IShareChannelDepend;

public class ChannelResources {

    public static int getIconRes(ShareChannel channel) {

        // A registered dependency overrides the built-in table, so even COPY_LINK, SYSTEM and SMS
        // take their icon from it when one exists.
        IShareChannelDepend channelDepend = ChannelDependRegistry.getChannelDepend(channel);
        if(channelDepend != null) {
            return channelDepend.getChannelIcon();
        }

        switch (channel) {
            case COPY_LINK:
                return R.drawable.share_sdk_share_icon_copylink;
            case SYSTEM:
                return R.drawable.share_sdk_share_icon_system;
            case SMS:
                return R.drawable.share_sdk_share_icon_sms;
            default:
                // 0 is never a valid Android resource id, so other unregistered channels get no
                // icon.
                return 0;
        }
    }

    public static String getChannelName(ShareChannel channel) {

        IShareChannelDepend channelDepend = ChannelDependRegistry.getChannelDepend(channel);
        if(channelDepend != null) {
            return channelDepend.getChannelName();
        }
        switch (channel) {
            case COPY_LINK:
                return "复制链接";
            case SYSTEM:
                return "系统分享";
            case SMS:
                return "短信";
            default:
                return "";
        }
    }
}
