/*
 * Every channel a share can target; through TTPanelItemType the enum also types panel items.
 */
package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The channels content can be shared to.
 */
public enum TTShareItemType implements TTPanelItemType {
    QZONE, QQ, WX, WX_TIMELINE, WEIBO, DOUYIN, DOUYIN_IM, TIKTOK, TOUTIAO, DINGDING, FLIPCHAT,
    FACEBOOK, MESSENGER, INSTAGRAM, WHATSAPP, LINE, KAKAO, TWITTER, SNAPCHAT, VK, IMAGE_SHARE,
    SYSTEM, COPY_LINK;

    /** The channel's name in the share SDK (its constant's name in lower case), null for none. */
    public static String getChannel(TTShareItemType type) {
        return type == null ? null : type.name().toLowerCase(java.util.Locale.ROOT);
    }
}
