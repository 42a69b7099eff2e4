package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.List;

/**
 * The content of a share and the channel it goes to, built with Builder.
 */
public class TTShareModel {
    private String title;
    private String text;
    private String imageUrl;
    private String hiddenImageUrl;
    private String targetUrl;
    private String thumbnailUrl;
    private String videoUrl;
    private List<String> hashTag;
    private TTDYAnchorAppInfo dyAnchorAppInfo;
    private TTShareItemType shareType;
    private boolean isOnlyShareText;
    private boolean isOnlyShareImage;
    private boolean isOnlyShareH5;
    private boolean isOnlyShareVideo;
    private TTShareEventCallback eventCallBack;

    /**
     * Builds a TTShareModel.
     */
    public static class Builder {
        private final TTShareModel model = new TTShareModel();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setText(String text) {
            model.text = text;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setHiddenImageUrl(String hiddenImageUrl) {
            model.hiddenImageUrl = hiddenImageUrl;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            model.targetUrl = linkUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            model.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setHashTag(List<String> hashTag) {
            model.hashTag = hashTag;
            return this;
        }

        public Builder setTTDYAnchorAppInfo(TTDYAnchorAppInfo anchorAppInfo) {
            model.dyAnchorAppInfo = anchorAppInfo;
            return this;
        }

        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        public Builder setIsOnlyShareText(boolean onlyShareText) {
            model.isOnlyShareText = onlyShareText;
            return this;
        }

        public Builder setIsOnlyShareImage(boolean onlyShareImage) {
            model.isOnlyShareImage = onlyShareImage;
            return this;
        }

        public Builder setIsOnlyShareH5(boolean onlyShareH5) {
            model.isOnlyShareH5 = onlyShareH5;
            return this;
        }

        public Builder setIsOnlyShareVideo(boolean onlyShareVideo) {
            model.isOnlyShareVideo = onlyShareVideo;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        public TTShareModel build() {
            return model;
        }
    }
}
