package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;

/**
 * The channels content can be shared to.
 */
public enum TTShareItemType implements TTPanelItemType {
    QZONE, QQ, WX, WX_TIMELINE, WEIBO, DOUYIN, DOUYIN_IM, TIKTOK, TOUTIAO, DINGDING, FLIPCHAT,
    FACEBOOK, MESSENGER, INSTAGRAM, WHATSAPP, LINE, KAKAO, TWITTER, SNAPCHAT, VK, IMAGE_SHARE,
    SYSTEM, COPY_LINK
}
