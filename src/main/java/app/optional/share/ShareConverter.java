/*
 * Converts share requests in both directions between the game SDK's model types (TTShareModel,
 * TTShareData, TTPanelContent) and the wrapper's ShareContent2 and PanelConfig. The constructor
 * builds a PanelConfig from panel content, using toShareContent for its payload; toShareModel goes
 * the other way and maps the strategy enum to short strings. Missing panel ids are filled from
 * ShareService.shareConfig by writing into the caller's objects. Content types are translated by
 * the two switches at the end, channels by ShareChannelMapper, and extras by ShareParamsHelper.
 */
package app.optional.share;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.ShareService;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;

import java.util.ArrayList;

import app.velsalin.PanelConfig;
import app.velsalin.ShareChannel;
import app.velsalin.ShareContent2;
import app.velsalin.ShareContentType;
import app.velsalin.ShareExtra;
import app.velsalin.ShareStrategy;

public class ShareConverter {
    /**
     * Built once in the constructor and returned unchanged by getPanel.
     */
    private PanelConfig panel;

    /**
     * Needs a non-null panel, ShareService.shareConfig set, and IMainInternalService registered,
     * because the cancel text is read from the app context's resources. panelId is passed as the
     * subtitle and resourceId as the summary. The action callback adapter also receives the raw
     * share model.
     */
    public ShareConverter(TTPanelContent panel) {
        // Writes the default id into the caller's panel object itself, so it stays set after this
        // call.
        if (TextUtils.isEmpty(panel.panelId)) {
            panel.panelId = ShareService.shareConfig.panelId;
        }
        // setForced is applied twice with the same value, so the repeat has no extra
        // effect. The share content is tagged "panel" so its event callback can tell panel shares
        // from direct ones.
        this.panel = new PanelConfig.Builder(panel.activity)
                .setCancelText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(R.string.gsdk_share_cancel))
                .setForced(panel.disableGetShareInfo)
                .setPanelActionCallback(new PanelShareCallbackAdapter(panel.onPanelActionCallback, panel.shareContent))
                .setShareContent(toShareContent(panel.shareContent, "panel"))
                .setSubtitle(panel.panelId).setSummary(panel.resourceId).setExtraJson(panel.data).setForced(panel.disableGetShareInfo).setItemsCallback(new PanelItemsCallbackAdapter(panel.panelItemsCallback)).build();
    }

    public PanelConfig getPanel() {
        return panel;
    }

    /**
     * Returns null for a null model; otherwise copies the fields into a new ShareContent2. The
     * model's content type fills both the share type and the system share type, and from is kept
     * in the event callback adapter, for example "panel" when called from the constructor.
     */
    public static ShareContent2 toShareContent(TTShareModel shareModel, String from) {
        if (shareModel == null) {
            return null;
        }
        // Like the constructor, writes the default panel id into the caller's model.
        if (TextUtils.isEmpty(shareModel.getPanelId())) {
            shareModel.setPanelId(ShareService.shareConfig.panelId);
        }
        ShareContent2.Builder builder = new ShareContent2.Builder();
        builder.setBitmap(shareModel.getImage())
                .setHiddenImageUrl(shareModel.getHiddenImageUrl())
                .setImageUrl(shareModel.getImageUrl())
                .setQrcodeImageUrl(shareModel.getQrcodeImageUrl())
                .setShareUrl(shareModel.getTargetUrl())
                .setTitle(shareModel.getTitle())
                .setVideoUrl(shareModel.getVideoUrl())
                .setShareContentType(toWrapperContentType(shareModel.getShareContentType()))
                .setSystemShareContentType(toWrapperContentType(shareModel.getShareContentType()))
                .setText(shareModel.getText());
        String extraParams = shareModel.getExtraParams();
        ArrayList<String> hashTag = shareModel.getHashTag();
        TTDYMicroAppInfo dyMicroAppInfo = shareModel.getDyMicroAppInfo();
        TTDYAnchorAppInfo dyAnchorAppInfo = shareModel.getDyAnchorAppInfo();
        // Extra params, hash tags and mini-app info are packed into one ShareExtra by
        // ShareParamsHelper.packExtraParams.
        ShareExtra extraTarget = new ShareExtra();
        ShareParamsHelper.packExtraParams(extraParams, hashTag, dyMicroAppInfo, dyAnchorAppInfo, extraTarget);
        builder.setExtra(extraTarget);
        ShareChannel shareChannel;
        // Target and strategy are set only when the model has them; the share type is turned into
        // a channel key and then into a ShareChannel.
        if (shareModel.getShareType() != null) {
            shareChannel = ShareChannel.fromChannel(TTShareItemType.getChannel(shareModel.getShareType()));
            builder.setTarget(shareChannel);
        }
        if (shareModel.getShareStrategy() != null) {
            builder.setShareStrategy(ShareStrategy.fromName(shareModel.getShareStrategy()));
        }
        ShareEventCallbackAdapter callbackAdapter = new ShareEventCallbackAdapter(shareModel.getEventCallBack(), from);
        builder.setCallback(callbackAdapter);
        return builder.build();
    }

    /**
     * Overwrites the media, link, title and text fields of an existing content, including with
     * nulls, but leaves its content type, extra and callback as they were. Target and strategy
     * change only when the model has them.
     */
    public static void fillShareContent(TTShareModel shareModel, ShareContent2 trpcContent) {
        if (shareModel == null || trpcContent == null) {
            return;
        }
        trpcContent.setBitmap(shareModel.getImage());
        trpcContent.setHiddenImageUrl(shareModel.getHiddenImageUrl());
        trpcContent.setImageUrl(shareModel.getImageUrl());
        trpcContent.setQrcodeImageUrl(shareModel.getQrcodeImageUrl());
        trpcContent.setShareUrl(shareModel.getTargetUrl());
        trpcContent.setTitle(shareModel.getTitle());
        trpcContent.setVideoUrl(shareModel.getVideoUrl());
        trpcContent.setText(shareModel.getText());
        ShareChannel shareChannel;
        if (shareModel.getShareType() != null) {
            shareChannel = ShareChannel.fromChannel(TTShareItemType.getChannel(shareModel.getShareType()));
            trpcContent.setTarget(shareChannel);
        }
        if (shareModel.getShareStrategy() != null) {
            trpcContent.setShareStrategy(ShareStrategy.fromName(shareModel.getShareStrategy()));
        }
    }

    /**
     * Reverse of toShareContent: returns null for null input; otherwise it builds a new
     * TTShareModel, putting the image URL into the thumbnail URL and the share URL into the link
     * URL, and wraps the callback in ShareEventCallbackAdapter2.
     */
    public static TTShareModel toShareModel(ShareContent2 shareContent) {
        if (shareContent == null) {
            return null;
        }
        TTShareModel.Builder builder = new TTShareModel.Builder();
        builder.setImage(shareContent.getBitmap())
                .setHiddenImageUrl(shareContent.getHiddenImageUrl())
                .setThumbnailUrl(shareContent.getImageUrl())
                .setQrcodeImageUrl(shareContent.getQrcodeImageUrl())
                .setLinkUrl(shareContent.getShareUrl())
                .setTitle(shareContent.getTitle())
                .setVideoUrl(shareContent.getVideoUrl())
                .setShareContentType(toSdkContentType(shareContent.getShareContentType()))
                .setText(shareContent.getText());
        // Extras are copied back only when present, and applyExtraParams ignores anything that is
        // not an ExtraShareParams.
        if (shareContent.getExtra() != null) {
            ShareParamsHelper.applyExtraParams(builder, shareContent.getExtra().getChannelExtra());
        }
        if (shareContent.getTarget() != null) {
            builder.setShareType(ShareChannelMapper.toShareItemType(shareContent.getTarget()));
        }
        ShareEventCallbackAdapter2 callbackAdapter = new ShareEventCallbackAdapter2(shareContent.getCallback());
        builder.setEventCallBack(callbackAdapter);
        // Each strategy constant maps to a fixed string, for example SHARE_WITH_TOKEN to "token".
        // A null strategy, or one with no case, makes no setShareStrategy call.
        ShareStrategy shareStrategy = shareContent.getShareStrategy();
        if (shareStrategy != null) {
            switch (shareStrategy) {
                case NORMAL:
                    builder.setShareStrategy("sdk");
                    break;
                case SHARE_WITH_COMPONENT:
                    builder.setShareStrategy("sys");
                    break;
                case SHARE_WITH_COMPONET_OPTIMIZE:
                    builder.setShareStrategy("sys_opt");
                    break;
                case SHARE_WITH_TOKEN:
                    builder.setShareStrategy("token");
                    break;
                case SHARE_WITH_VIDEO:
                    builder.setShareStrategy("video");
                    break;
                case SHARE_WITH_IMAGE_TOKEN:
                    builder.setShareStrategy("image");
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Returns null when buildShareModel does; otherwise returns a panel tied to the request's
     * activity, panel id and panel action callback.
     */
    public static TTPanelContent toPanelContent(TTShareData shareData) {
        TTShareModel shareModel = buildShareModel(shareData);
        if (shareModel == null) {
            return null;
        }
        return new TTPanelContentBuilder(shareData.getActivity())
                .withShareContent(shareModel)
                .withPanelId(shareData.getPanelId())
                .withPanelActionCallback(shareData.getPanelActionCallback())
                .build();
    }
    /**
     * Builds a model for one of four content types, each marked with its only-share flag and given
     * the request's strategy, share type and event callback. A null request, a null content model
     * or any other type gives null.
     */
    public static TTShareModel buildShareModel(TTShareData shareData) {
        if (shareData != null && shareData.getShareContentModel() != null) {
            switch (shareData.getShareContentModel().getShareContentType()) {
                // H5 carries the title, the description as text, the web page URL as the link and
                // the image URL as the thumbnail.
                case H5:
                    return new TTShareModel.Builder()
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setText(shareData.getShareContentModel().getDesc())
                            .setLinkUrl(shareData.getShareContentModel().getWebPageUrl())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setThumbnailUrl(shareData.getShareContentModel().getImageUrl())
                            .setIsOnlyShareH5(true).setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack()).build();
                // TEXT carries only the title; the description is not copied.
                case TEXT:
                    return new TTShareModel.Builder()
                            .setTitle(shareData.getShareContentModel().getTitle())
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareText(true).setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack()).build();
                // IMAGE uses the same URL for both the image and the hidden image.
                case IMAGE:
                    return new TTShareModel.Builder()
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareImage(true).setImageUrl(shareData.getShareContentModel().getImageUrl())
                            .setHiddenImageUrl(shareData.getShareContentModel().getImageUrl())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack()).build();
                // Besides the video URL, VIDEO reads the hash tags and both app infos from
                // getShareDouYinExtendModel().
                case VIDEO:
                    return new TTShareModel.Builder()
                            .setShareStrategy(shareData.getShareStrategy())
                            .setIsOnlyShareVideo(true).setVideoUrl(shareData.getShareContentModel().getVideoUrl())
                            .setHashTag(shareData.getShareContentModel().getShareDouYinExtendModel().getHashTag())
                            .setTTDYMicroAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyMicroAppInfo())
                            .setTTDYAnchorAppInfo(shareData.getShareContentModel().getShareDouYinExtendModel().getDyAnchorAppInfo())
                            .setShareType(shareData.getShareContentModel().getShareType())
                            .setEventCallBack(shareData.getEventCallBack()).build();
            }
        }
        return null;
    }

    /**
     * Maps each SDK content type to the wrapper constant of the same name; any value without a
     * case becomes ALL.
     */
    public static ShareContentType toWrapperContentType(TTShareContentType contentType) {
        switch (contentType) {
            case H5:
                return ShareContentType.H5;
            case IMAGE:
                return ShareContentType.IMAGE;
            case VIDEO:
                return ShareContentType.VIDEO;
            case TEXT:
                return ShareContentType.TEXT;
            case TEXT_IMAGE:
                return ShareContentType.TEXT_IMAGE;
            case ALL:
                return ShareContentType.ALL;
            case FILE:
                return ShareContentType.FILE;
            case MINI_APP:
                return ShareContentType.MINI_APP;
            default:
                return ShareContentType.ALL;
        }
    }

    /**
     * Inverse of toWrapperContentType under the same rule: the same-named constant, or ALL for
     * anything else.
     */
    public static TTShareContentType toSdkContentType(ShareContentType contentType) {
        switch (contentType) {
            case H5:
                return TTShareContentType.H5;
            case IMAGE:
                return TTShareContentType.IMAGE;
            case VIDEO:
                return TTShareContentType.VIDEO;
            case TEXT:
                return TTShareContentType.TEXT;
            case TEXT_IMAGE:
                return TTShareContentType.TEXT_IMAGE;
            case ALL:
                return TTShareContentType.ALL;
            case FILE:
                return TTShareContentType.FILE;
            case MINI_APP:
                return TTShareContentType.MINI_APP;
            default:
                return TTShareContentType.ALL;
        }
    }
}
