/*
 * Describes one share action: what to send (title, text, URLs, image path or bitmap, video), where
 * to send it (target channel, platform, secondary platform, mode), and the callbacks and dialogs
 * the share flow uses. Instances come from the nested Builder, whose build supplies a token
 * generator when none was given; afterwards the instance setters allow changes to most fields.
 * copy rebuilds an equal object through a new Builder, creating fresh ShareDialogHolder and
 * ShareConfig objects while sharing every other reference, and clone delegates to it.
 */
package app.velsalin;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.IShareTokenGenerator;
import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.impl.callback.VideoDialogCallback;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareContent2 implements Serializable {

    /**
     * 分享渠道
     */
    private ShareChannel target;

    /**
     * 具体分享平台
     */
    private SharePlatform platform = SharePlatform.ALL;

    /**
     * 二级面板平台
     */
    private SharePlatform secondaryPlatform = SharePlatform.TEXT;

    /**
     * 分享模式，默认为普通分享
     */
    private ShareMode mode = ShareMode.NORMAL;

    private String title;

    private String text;

    private String clientExtra;

    /**
     * The Builder setter for authorName is private, so outside this class authorName is set
     * through setAuthorName on a built object.
     */
    private String authorName;

    private String imageUrl;

    private String summary;

    private String hashtag;

    private String shareUrl;

    private String shareDesc;

    /**
     * imagePath, imageUrl and bitmap are independent fields; nothing here prefers one over the
     * others or checks that only one is set.
     */
    private String imagePath;

    private String videoUrl;

    /**
     * copy passes this same Bitmap instance to the new object rather than duplicating its pixels.
     */
    private Bitmap bitmap;

    /**
     * leftItem and rightItem are, with config, the only fields that copy does not share: each one
     * gets its own ShareDialogHolder in the copy.
     */
    private ShareDialogHolder leftItem;

    private ShareDialogHolder rightItem;

    /**
     * Private, so code here creates instances only through Builder, where build fills in a default
     * token generator.
     */
    private ShareContent2() {

    }

    /**
     * Returns copy() instead of calling Object.clone, so no CloneNotSupportedException can arise
     * and the result has the same structure as copy: new dialog holders and config, shared
     * references everywhere else.
     */
    @Override
    public Object clone() {
        return this.copy();
    }

    private String buttonText;

    private String subtitle;

    /**
     * panelId and sourceId have public instance setters but private Builder setters, so callers
     * set them on the built object while copy uses the Builder path.
     */
    private String panelId;

    private String sourceId;

    /**
     * Has no instance setter; it is set through Builder and is non-null for any object whose build
     * ran, because build substitutes IShareTokenGenerator.a when none was given.
     */
    private IShareTokenGenerator tokenGenerator;

    /**
     * Set only through the Builder; copy passes the same JSONObject, so edits made to it show in
     * both objects.
     */
    private JSONObject jsonData;

    private ShareChannel authorInfo;

    private IShareProgressView progressView;

    /**
     * tokenDialog, imageTokenDialog and progressView have getters but no instance setters, so
     * after build they change only by building a new object; copy passes the same instances on.
     */
    private IShareTokenDialog tokenDialog;
    private IImageTokenDialog imageTokenDialog;
    //视频弹窗
    private VideoDialogCallback videoCallback;

    /**
     * PanelConfig keeps its own extraId, separate from this one; nothing here copies one into the
     * other.
     */
    private String extraId;

    /**
     * PanelConfig.Builder.build hands this callback to ShareContextHolder, and
     * ShareResult.notifyError calls its onShareResultEvent; copy keeps the same instance.
     */
    private ShareEventCallback callback;

    /**
     * In a copy this becomes a new ShareConfig that holds the same name, label, id, color,
     * enabled, url, flag and scheme values.
     */
    private ShareConfig config;

    private String hiddenImageUrl;

    private String qrcodeImageUrl;

    /**
     * Has both a public Builder setter and an instance setter, unlike systemShareContentType.
     */
    private ShareContentType shareContentType;

    /**
     * Separate from shareContentType and settable only through the Builder, since there is no
     * instance setter.
     */
    private ShareContentType systemShareContentType;

    /**
     * Builder-only like systemShareContentType; copy shares the same ShareExtra.
     */
    private ShareExtra extra;

    private ShareStrategy shareStrategy;

    /**
     * The Builder setters for scene and entrance are private, so outside this class these change
     * only through setScene and setEntrance on a built object; copy carries both over.
     */
    private String scene;

    private String entrance;

    public String getHiddenImageUrl() {
        return hiddenImageUrl;
    }

    public void setHiddenImageUrl(String hiddenImageUrl) {
        this.hiddenImageUrl = hiddenImageUrl;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public ShareContentType getSystemShareContentType() {
        return systemShareContentType;
    }

    public ShareExtra getExtra() {
        return extra;
    }

    public ShareStrategy getShareStrategy() {
        return shareStrategy;
    }

    public void setShareStrategy(ShareStrategy shareStrategy) {
        this.shareStrategy = shareStrategy;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public ShareEventCallback getCallback() {
        return callback;
    }

    public void setCallback(ShareEventCallback callback) {
        this.callback = callback;
    }

    public ShareConfig getConfig() {
        return config;
    }

    public void setConfig(ShareConfig config) {
        this.config = config;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public ShareMode getMode() {
        return mode;
    }

    public void setMode(ShareMode mode) {
        this.mode = mode;
    }

    public ShareDialogHolder getLeftItem() {
        return leftItem;
    }

    public void setLeftItem(ShareDialogHolder leftItem) {
        this.leftItem = leftItem;
    }

    public ShareDialogHolder getRightItem() {
        return rightItem;
    }

    public void setRightItem(ShareDialogHolder rightItem) {
        this.rightItem = rightItem;
    }
    public ShareChannel getTarget() {
        return target;
    }
    public void setTarget(ShareChannel target) {
        this.target = target;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public void setPlatform(SharePlatform platform) {
        this.platform = platform;
    }

    public SharePlatform getSecondaryPlatform() {
        return secondaryPlatform;
    }

    public void setSecondaryPlatform(SharePlatform secondaryPlatform) {
        this.secondaryPlatform = secondaryPlatform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getClientExtra() {
        return clientExtra;
    }

    public void setClientExtra(String clientExtra) {
        this.clientExtra = clientExtra;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public ShareChannel getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(ShareChannel authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public IShareTokenDialog getTokenDialog() {
        return tokenDialog;
    }

    public IImageTokenDialog getImageTokenDialog() {
        return imageTokenDialog;
    }

    public IShareProgressView getProgressView() {
        return progressView;
    }

    public VideoDialogCallback getVideoCallback() {
        return videoCallback;
    }

    public void setVideoCallback(VideoDialogCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public IShareTokenGenerator getTokenGenerator() {
        return tokenGenerator;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }

    public String getExtraId() {
        return extraId;
    }

    /**
     * Builds a new object from a new Builder with every field of this one. The left and right
     * items and config are recreated field by field, so the copy owns them; all other references
     * (bitmap, callbacks, dialogs, jsonData, extra, strategy, token generator) are shared. A null
     * platform or secondaryPlatform on this object becomes ALL or TEXT in the copy, because those
     * Builder setters skip null.
     */
    public ShareContent2 copy() {

        // A null item stays null; otherwise a fresh holder gets the same title, icon and action
        // references.
        ShareDialogHolder leftItem = null;
        if (this.leftItem != null) {
            leftItem = new ShareDialogHolder();
            leftItem.setTitle(this.leftItem.getTitle());
            leftItem.setIcon(this.leftItem.getIcon());
            leftItem.setAction(this.leftItem.getAction());
        }

        ShareDialogHolder rightItem = null;
        if (this.rightItem != null) {
            rightItem = new ShareDialogHolder();
            rightItem.setTitle(this.rightItem.getTitle());
            rightItem.setIcon(this.rightItem.getIcon());
            rightItem.setAction(this.rightItem.getAction());
        }

        // Config follows the same pattern: a null config stays null, otherwise each of its eight
        // values is copied into a new ShareConfig.
        ShareConfig config = null;
        if (this.config != null) {
            config = new ShareConfig();
            config.setName(this.config.getName());
            config.setLabel(this.config.getLabel());
            config.setId(this.config.getId());
            config.setColor(this.config.getColor());
            config.setEnabled(this.config.getEnabled());
            config.setUrl(this.config.getUrl());
            config.setFlag(this.config.getFlag());
            config.setScheme(this.config.getScheme());
        }

        // The tokenGenerator passed here is normally non-null, so build keeps it and does not
        // create a new default. authorName, authorInfo, panelId, sourceId, scene and entrance
        // reach the copy through Builder setters that are private to this class.
        return new Builder().setPlatform(platform).setSecondaryPlatform(secondaryPlatform).setTarget(target)
                .setMode(mode).setImageUrl(imageUrl).setHashtag(hashtag).setImagePath(imagePath).setSummary(summary)
                .setBitmap(bitmap).setTitle(title).setSubtitle(subtitle).setVideoUrl(videoUrl)
                .setText(text).setShareUrl(shareUrl).setShareDesc(shareDesc)
                .setClientExtra(clientExtra).setButtonText(buttonText)
                .setTokenDialog(tokenDialog).setImageTokenDialog(imageTokenDialog)
                .setProgressView(progressView).setVideoCallback(videoCallback)
                .setCallback(callback).setLeftItem(leftItem).setRightItem(rightItem)
                .setConfig(config).setJsonData(jsonData).setAuthorName(authorName)
                .setAuthorInfo(authorInfo).setPanelId(panelId)
                .setSourceId(sourceId)
                .setTokenGenerator(tokenGenerator)
                .setExtraId(extraId)
                .setHiddenImageUrl(hiddenImageUrl).setQrcodeImageUrl(qrcodeImageUrl)
                .setShareContentType(shareContentType).setSystemShareContentType(systemShareContentType)
                .setExtra(extra).setShareStrategy(shareStrategy).setScene(scene).setEntrance(entrance)
                .build();
    }

    /**
     * Creates one ShareContent2 up front and fills it in place. build returns that same instance,
     * so setter calls after build change the returned object, and a second build returns it again.
     */
    public static class Builder {
        private ShareContent2 content;

        public Builder() {
            content = new ShareContent2();
        }

        /**
         * Null is ignored, so the default ALL stays: for example, setPlatform(null) followed by
         * build leaves getPlatform() at ALL.
         */
        public Builder setPlatform(SharePlatform platform) {

            if (platform == null) {
                return this;
            }
            content.platform = platform;

            return this;
        }

        /**
         * Likewise, null here keeps the default TEXT.
         */
        public Builder setSecondaryPlatform(SharePlatform platform) {

            if (platform == null) {
                return this;
            }

            content.secondaryPlatform = platform;

            return this;
        }

        /**
         * Stored as given, null included; PanelConfig.Builder.build later reads it from the built
         * content.
         */
        public Builder setCallback(ShareEventCallback callback) {
            content.callback = callback;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            content.bitmap = bitmap;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            content.imagePath = imagePath;
            return this;
        }

        public Builder setHashtag(String hashtag) {
            content.hashtag = hashtag;
            return this;
        }


        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            content.shareUrl = shareUrl;
            return this;
        }

        public Builder setShareDesc(String shareDesc) {
            content.shareDesc = shareDesc;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            content.videoUrl = videoUrl;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            content.subtitle = subtitle;
            return this;
        }

        public Builder setSummary(String summary) {
            content.summary = summary;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            content.buttonText = buttonText;
            return this;
        }

        public Builder setClientExtra(String clientExtra) {
            content.clientExtra = clientExtra;
            return this;
        }

        public Builder setExtraId(String extraId) {
            content.extraId = extraId;
            return this;
        }

        /**
         * Private and used by copy().
         */
        private Builder setAuthorName(String authorName) {
            content.authorName = authorName;
            return this;
        }

        /**
         * Private and used by copy().
         */
        private Builder setPanelId(String panelId) {
            content.panelId = panelId;
            return this;
        }

        /**
         * Private and used by copy().
         */
        private Builder setSourceId(String sourceId) {
            content.sourceId = sourceId;
            return this;
        }

        /**
         * 设置Token生成器
         */
        public Builder setTokenGenerator(IShareTokenGenerator generator) {
            content.tokenGenerator = generator;
            return this;
        }

        /**
         * 设置分享相关Json数据
         */
        public Builder setJsonData(JSONObject jsonData) {
            content.jsonData = jsonData;
            return this;
        }

        public Builder setTokenDialog(IShareTokenDialog tokenDialog) {
            content.tokenDialog = tokenDialog;
            return this;
        }

        public Builder setImageTokenDialog(IImageTokenDialog tokenDialog) {
            content.imageTokenDialog = tokenDialog;
            return this;
        }

        public Builder setProgressView(IShareProgressView progressView) {
            content.progressView = progressView;
            return this;
        }

        public Builder setVideoCallback(VideoDialogCallback callback) {
            content.videoCallback = callback;
            return this;
        }

        public Builder setTarget(ShareChannel target) {
            content.target = target;
            return this;
        }

        public Builder setConfig(ShareConfig config) {
            content.config = config;
            return this;
        }

        /**
         * Unlike the platform setters, this has no null check: setMode(null) replaces the default
         * NORMAL with null.
         */
        public Builder setMode(ShareMode shareMode) {
            content.mode = shareMode;
            return this;
        }

        public Builder setLeftItem(ShareDialogHolder leftItem) {
            content.leftItem = leftItem;
            return this;
        }

        public Builder setRightItem(ShareDialogHolder rightItem) {
            content.rightItem = rightItem;
            return this;
        }

        public Builder setHiddenImageUrl(String hiddenImageUrl) {
            content.hiddenImageUrl = hiddenImageUrl;
            return this;
        }

        public Builder setQrcodeImageUrl(String qrcodeImageUrl) {
            content.qrcodeImageUrl = qrcodeImageUrl;
            return this;
        }

        public Builder setShareContentType(ShareContentType shareContentType) {
            content.shareContentType = shareContentType;
            return this;
        }

        public Builder setSystemShareContentType(ShareContentType shareContentType) {
            content.systemShareContentType = shareContentType;
            return this;
        }

        public Builder setExtra(ShareExtra extra) {
            content.extra = extra;
            return this;
        }

        public Builder setShareStrategy(ShareStrategy shareStrategy) {
            content.shareStrategy = shareStrategy;
            return this;
        }

        private Builder setScene(String scene) {
            content.scene = scene;
            return this;
        }

        private Builder setEntrance(String entrance) {
            content.entrance = entrance;
            return this;
        }

        /**
         * Private like setScene and setEntrance; apart from copy, authorInfo changes only through
         * the instance setter.
         */
        private Builder setAuthorInfo(ShareChannel authorInfo) {
            content.authorInfo = authorInfo;
            return this;
        }

        /**
         * Supplies a token generator only when none was set; an explicit one is kept. No other
         * field is checked, so content with no title, URL or image still builds.
         */
        public ShareContent2 build() {
            // 未设置Token生成器时使用默认实现
            if (content.tokenGenerator == null) {
                content.tokenGenerator = new IShareTokenGenerator.a();
            }
            return content;
        }
    }
}
