/*
 * The channels a share can target, with lookups between a channel and its name.
 */
package app.velsalin;

import com.bytedance.ug.sdk.share.api.panel.PanelItemType;

import java.util.Locale;

/**
 * 分享渠道。渠道名是常量名的小写形式（如 "facebook"），与服务端、埋点所用一致。
 */
public enum ShareChannel implements PanelItemType {
    WX, WX_TIMELINE, QQ, QZONE, WEIBO, DOUYIN, DOUYIN_IM, TIKTOK, TOUTIAO, DINGDING, FLIPCHAT,
    FACEBOOK, MESSENGER, INSTAGRAM, WHATSAPP, LINE, KAKAO, TWITTER, SNAPCHAT, VK, IMAGE_SHARE,
    SYSTEM, COPY_LINK, SMS;

    /** The channel of that name, or null for an empty or unknown name. */
    public static ShareChannel fromChannel(String channelName) {
        if (channelName == null) {
            return null;
        }
        for (ShareChannel channel : values()) {
            // Matching ignores case, so "wx_timeline" and "WX_TIMELINE" both give WX_TIMELINE.
            if (channel.name().equalsIgnoreCase(channelName)) {
                return channel;
            }
        }
        return null;
    }

    public static String getChannelName(ShareChannel channel) {
        // Locale.ROOT keeps the result the same on every device; under a Turkish locale "TIKTOK"
        // would otherwise lowercase to a dotless "ı".
        return channel == null ? null : channel.name().toLowerCase(Locale.ROOT);
    }
}
