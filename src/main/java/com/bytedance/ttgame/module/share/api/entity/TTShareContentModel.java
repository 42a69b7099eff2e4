/*
 * Read-only view of one plain share's content, reached through TTShareData.getShareContentModel;
 * it has getters only, and the DOUYIN extras sit in a separate TTShareDouYinExtendModel.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * The content of a TTShareData: its type, texts, URLs, channel and the Douyin extras.
 */
public class TTShareContentModel {
    /**
     * Its getter returns this field as it is, without TTShareModel's fallback to ALL, so a caller
     * may get null.
     */
    private TTShareContentType shareContentType;
    private String title;
    private String desc;
    private String webPageUrl;
    private String imageUrl;
    private String videoUrl;
    /**
     * TTShareItemType.getChannel turns this into the lower-case channel name.
     */
    private TTShareItemType shareType;
    private TTShareDouYinExtendModel shareDouYinExtendModel;

    public TTShareContentType getShareContentType() {
        return shareContentType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public TTShareItemType getShareType() {
        return shareType;
    }

    public TTShareDouYinExtendModel getShareDouYinExtendModel() {
        return shareDouYinExtendModel;
    }
}
