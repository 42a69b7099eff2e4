/*
 * Carries one share's content, channel and callbacks from the game to IShareService and
 * TTPanelContent. Builder fills every field by writing into a single instance, and the strategy,
 * panel id, event callback and get-share-info switch can still be changed after build.
 * getShareContentType works out the content type, letting an explicit type override the four
 * only-share flags, and getHashTag hands out a copy so the stored list is not exposed.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The content of a share and the channel it goes to, built with Builder.
 */
public class TTShareModel {
    /**
     * Every field starts at the Java default, null or false, until a Builder method or a public
     * setter writes it.
     */
    private String title;
    private String text;
    private String imageUrl;
    private String hiddenImageUrl;
    /**
     * Written by Builder.setLinkUrl; the builder and the field use different names for the same
     * link.
     */
    private String targetUrl;
    private String thumbnailUrl;
    private String videoUrl;
    /**
     * The caller's own list as passed to Builder.setHashTag, kept without a copy.
     */
    private List<String> hashTag;
    private TTDYAnchorAppInfo dyAnchorAppInfo;
    private TTShareItemType shareType;
    /**
     * The four only-share flags matter only while shareContentType is null, and if several are
     * true, the first in text, image, H5, video order wins.
     */
    private boolean isOnlyShareText;
    private boolean isOnlyShareImage;
    private boolean isOnlyShareH5;
    private boolean isOnlyShareVideo;
    private TTShareEventCallback eventCallBack;
    private TTShareContentType shareContentType;
    private TTDYMicroAppInfo dyMicroAppInfo;
    /**
     * A ready Bitmap held next to the URL fields; nothing here loads imageUrl into it.
     */
    private Bitmap image;
    private String qrcodeImageUrl;
    private String extraParams;
    private String shareStrategy;
    private String panelId;
    private String resourceId;
    private JSONObject requestData;
    /**
     * Written only through setIsDisableGetShareInfo; the Builder has no method for it.
     */
    private boolean disableGetShareInfo;
    private boolean forceUpdate;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHiddenImageUrl() {
        return hiddenImageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns a fresh ArrayList on each call, so callers can change it without touching the model;
     * a null list stays null rather than becoming empty.
     */
    public ArrayList<String> getHashTag() {
        return hashTag == null ? null : new ArrayList<>(hashTag);
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return dyAnchorAppInfo;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return dyMicroAppInfo;
    }

    public TTShareItemType getShareType() {
        return shareType;
    }

    public boolean isOnlyShareImage() {
        return isOnlyShareImage;
    }

    /** The content type set on the builder, else the one its "only share" flag names, else ALL. */
    public TTShareContentType getShareContentType() {
        if (shareContentType != null) {
            return shareContentType;
        }
        // Example: with image and video flags both true and no explicit type the result is IMAGE;
        // adding setShareContentType(VIDEO) gives VIDEO, whatever order the builder calls came in.
        if (isOnlyShareText) {
            return TTShareContentType.TEXT;
        } else if (isOnlyShareImage) {
            return TTShareContentType.IMAGE;
        } else if (isOnlyShareH5) {
            return TTShareContentType.H5;
        } else if (isOnlyShareVideo) {
            return TTShareContentType.VIDEO;
        }
        // A model from a bare new Builder().build() ends up here, since it sets no type and no
        // flag.
        return TTShareContentType.ALL;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    /**
     * Replaces any callback the Builder set; the built model stays mutable.
     */
    public void setEventCallBack(TTShareEventCallback eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    /**
     * Overrides the value given to Builder.setShareStrategy.
     */
    public void setShareStrategy(String shareStrategy) {
        this.shareStrategy = shareStrategy;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public boolean isDisableGetShareInfo() {
        return disableGetShareInfo;
    }

    public void setIsDisableGetShareInfo(boolean disableGetShareInfo) {
        this.disableGetShareInfo = disableGetShareInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /**
     * Builds a TTShareModel.
     */
    public static class Builder {
        /**
         * This is the one instance build returns, so setters called after build keep changing that
         * same object and a second build returns it again.
         */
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

        /**
         * Stores the reference, so later changes to the caller's list reach the model's field.
         */
        public Builder setHashTag(List<String> hashTag) {
            model.hashTag = hashTag;
            return this;
        }

        /**
         * Stored by reference, like setTTDYMicroAppInfo.
         */
        public Builder setTTDYAnchorAppInfo(TTDYAnchorAppInfo anchorAppInfo) {
            model.dyAnchorAppInfo = anchorAppInfo;
            return this;
        }

        /**
         * The target channel; TTShareItemType.getChannel gives its lower-case name.
         */
        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        /**
         * Setting one flag does not clear the others; getShareContentType decides which one wins.
         */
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

        public Builder setTTDYMicroAppInfo(TTDYMicroAppInfo microAppInfo) {
            model.dyMicroAppInfo = microAppInfo;
            return this;
        }

        /**
         * An explicit type set here beats every only-share flag, whichever was set first.
         */
        public Builder setShareContentType(TTShareContentType shareContentType) {
            model.shareContentType = shareContentType;
            return this;
        }

        /**
         * The Bitmap reference is held, not copied.
         */
        public Builder setImage(Bitmap image) {
            model.image = image;
            return this;
        }

        public Builder setQrcodeImageUrl(String qrcodeImageUrl) {
            model.qrcodeImageUrl = qrcodeImageUrl;
            return this;
        }

        public Builder setExtraParams(String extraParams) {
            model.extraParams = extraParams;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            model.shareStrategy = shareStrategy;
            return this;
        }

        /**
         * Returns the shared instance without checking any field, so a model without a title or
         * URLs still builds.
         */
        public TTShareModel build() {
            return model;
        }
    }
}
