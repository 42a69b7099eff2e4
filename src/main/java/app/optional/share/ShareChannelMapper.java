/*
 * Translates the wrapper's ShareChannel enum into the SDK panel's TTShareItemType, each constant
 * to the same-named one; ShareConverter.toShareModel uses it when content has a target.
 */
package app.optional.share;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import app.velsalin.ShareChannel;

public class ShareChannelMapper {
    /**
     * Null input gives null; for example FACEBOOK maps to TTShareItemType.FACEBOOK. A channel
     * added on both sides needs a case here, or it falls to the default.
     */
    public static TTShareItemType toShareItemType(ShareChannel shareChannel) {
        if (shareChannel == null) {
            return null;
        }
        switch (shareChannel) {
            case WX:
                return TTShareItemType.WX;
            case WX_TIMELINE:
                return TTShareItemType.WX_TIMELINE;
            case QQ:
                return TTShareItemType.QQ;
            case QZONE:
                return TTShareItemType.QZONE;
            case SYSTEM:
                return TTShareItemType.SYSTEM;
            case COPY_LINK:
                return TTShareItemType.COPY_LINK;
            case DINGDING:
                return TTShareItemType.DINGDING;
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            case DOUYIN:
                return TTShareItemType.DOUYIN;
            case DOUYIN_IM:
                return TTShareItemType.DOUYIN_IM;
            case WEIBO:
                return TTShareItemType.WEIBO;
            case LINE:
                return TTShareItemType.LINE;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case SNAPCHAT:
                return TTShareItemType.SNAPCHAT;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case TIKTOK:
                return TTShareItemType.TIKTOK;

            case KAKAO:
                return TTShareItemType.KAKAO;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case TOUTIAO:
                return TTShareItemType.TOUTIAO;
            case VK:
                return TTShareItemType.VK;
            // Any channel without a case returns null, so toShareModel would then set a null share
            // type.
            default:
                return null;
        }
    }
}
