/*
 * Bridges share requests that arrive on a named tunnel to the share SDK service, and reports the
 * outcomes back as events on the same tunnel. The annotated bridge methods handle several jobs:
 * one stores a static panel flag, one packs the request fields into a Bundle and attaches a
 * ShareTransferFragment to the current activity, one queries background-share support, and one
 * starts a background video share. The static doShare routes by content type to a text, image,
 * link or video helper. Each helper builds a TTShareModel and then either shows the SDK panel or
 * shares directly to one channel. SDK result codes pass through a static lookup table, and the
 * flags panelDismiss and receivedShareResult together decide when the transfer fragment is
 * removed.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.activity.ShareTransferFragment;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.ITTPanelItem;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds its own tunnel and application provider. The panel flag and the two
 * coordination flags are static, so the most recent setUserPanel call on any instance applies to
 * every share, including shares already in progress.
 */
public class ShareModule implements BaseModule {
    /**
     * These raw values match the keys 10016, 10015, 10053 and 10054 in mErrorCodeMap. That table
     * translates them to 1034, 1033, 1031 and 1032.
     */
    private static final int ERROR_SDK_APP_INIT_FAILED = 10016;
    private static final int ERROR_SDK_APP_VERSION_NOT_SUPPORT = 10015;
    private static final int ERROR_SDK_IMAGE_LOCAL_URL_ERROR = 10053;
    private static final int ERROR_SDK_IMAGE_URL_NOT_SUPPORT = 10054;
    /**
     * Event name for the results of shares started through doShare. doShare registers it at the
     * start of every call, before any result can be sent on it.
     */
    private static final String SDK_SHARE_CONTENT_RESULT = "requestShareContentResult";

    /**
     * Event name for background video share results. shareBehind registers it each time it is
     * called.
     */
    private static final String SDK_SHARE_CONTENT_BEHINE_RESULT = "requestShareContentBehindResult";
    /**
     * Passed to every registerEvent and sendEvent call. It is also copied into the fragment
     * bundle, so the static share paths can route results without a reference to this instance.
     */
    private String mTunnel;
    /**
     * Supplies the current activity at the moment of each call. shareContent and shareBehind both
     * need this to return a live activity.
     */
    private IApplicationProvider mApplication;
    /**
     * Defaults to false. It is read at three points: shareContent copies it into the bundle,
     * doShare uses it to allow a null channel, and ShareEventCallback reads it when deciding
     * whether to remove the fragment.
     */
    private static boolean mUsePanel;

    /**
     * Stores both arguments as given, with no validation. Everything else in the instance depends
     * on them.
     */
    public ShareModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mApplication = application;
    }

    /**
     * Only overwrites the static flag. Requests made later pick up the new value, and callbacks
     * still pending read whatever value is current when their result arrives.
     */
    @GBridgeMethod(callName = "requestNeedUsePanel")
    public void setUserPanel(@GBridgeParam("need") boolean use) {
        mUsePanel = use;
    }

    /***
     *分享
     */
    @GBridgeMethod(callName = "requestShareContent")
    public void shareContent(@GBridgeParam("data") JSONObject data) {
        // Copies the request into a Bundle using opt getters. A missing string key becomes "" and
        // a missing int key becomes 0. For example, {"title":"t"} gives contentType 0 (text) and
        // shareSource 0, which getShareItemType maps to a null channel.
        SdkLog.v("SdkInteraction", "share");
        Bundle bundle = new Bundle();
        // Captures the panel flag as it is at request time, under the key "userPanel".
        bundle.putBoolean("userPanel", mUsePanel);
        bundle.putString("title", data.optString("title"));
        bundle.putString("desc", data.optString("desc"));
        bundle.putString("imagePath", data.optString("imagePath"));
        bundle.putString("thumbImagePath", data.optString("thumbImagePath"));
        bundle.putString("imageUrl", data.optString("imageUrl"));
        bundle.putString("webPageUrl", data.optString("webPageUrl"));
        bundle.putString("videoUrl", data.optString("videoUrl"));
        bundle.putString("videoPath", data.optString("videoPath"));
        bundle.putInt("contentType", data.optInt("contentType"));
        bundle.putInt("shareSource", data.optInt("shareSource"));
        bundle.putString("aweUniqueId", data.optString("aweUniqueId"));
        bundle.putString("aweHashtag", data.optString("aweHashtag"));
        bundle.putString("aweExtraJson", data.optString("aweExtraJson"));
        // Stored with the other fields so that the fragment side knows which tunnel to report on.
        bundle.putString("tunnel", mTunnel);

        // The fragment is added by tag only, with no container view. commit schedules the
        // transaction on the activity's fragment manager rather than running it inline.
        Fragment f = ShareTransferFragment.getInstance(bundle);
        mApplication.getCurrentActivity().getFragmentManager().beginTransaction().add(f, "ShareTransferFragment").commit();
    }

    /**
     * Declared with sync = true. It returns the share service's answer directly instead of sending
     * an event.
     */
    @GBridgeMethod(callName = "requestShareBehindEnable", sync = true)
    public boolean shareBehindEnable() {
        // The service component is looked up on every call rather than cached in a field.
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);
        return shareService.shareBehindEnable();
    }

    /**
     * 后台分享视频到抖音
     *
     * @param data sdk数据
     */
    @GBridgeMethod(callName = "requestShareContentBehindWithStatus")
    public void shareBehind(@GBridgeParam("data") JSONObject data) {
        // Registers the event name before the share starts, so the callback always has a
        // registered event to send on.
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT);
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);

        // A missing "withAnchor" key reads as false.
        boolean withAnchor = data.optBoolean("withAnchor");
        String videoPath = data.optString("videoPath");
        // A non-empty local path takes priority over the URL. For example, if videoPath is
        // "/a.mp4" and videoUrl is also set, "/a.mp4" is used. This is the reverse of the order
        // used in doShare's video case.
        String videoUrl = TextUtils.isEmpty(videoPath) ? data.optString("videoUrl") : videoPath;
        // The channel is fixed to DOUYIN whatever shareSource the request carries. Title, hashtags
        // and extra JSON come from the request.
        TTShareModel shareModel = buildVideoShareModel(data.optString("title"), videoUrl,
                TTShareItemType.DOUYIN, data.optString("aweHashtag"),
                data.optString("aweExtraJson"), new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        // Produces the same payload shape as ShareEventCallback. Unlike it, this
                        // callback sends on the background-share event and does not touch the
                        // panel flags or any fragment.
                        JSONObject resultObj = new JSONObject();
                        // An SDK code of 10000 is reported as code 0 together with the channel.
                        // Any other code goes through the lookup table.
                        if (result.errorCode == 10000) {
                            BaseModule.add(resultObj, "code", 0);
                            BaseModule.add(resultObj, "channel", result.shareType);
                        } else {
                            // SparseIntArray.get returns 0 for a key it does not hold, so the
                            // fallback covers every unlisted code. For example, 11004 gives 1043,
                            // while 12345 gives 0 and is reported as 1017.
                            int errorCode = mErrorCodeMap.get(result.errorCode);
                            BaseModule.add(resultObj, "code", errorCode == 0 ? GMShareErrorType.GMShareErrorTypeOther : errorCode);
                            BaseModule.add(resultObj, "message", result.errorMsg);
                            BaseModule.add(resultObj, "channel", result.shareType);
                        }
                        GBridgeManager.sendEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT, resultObj);
                    }
                });
        // The activity is fetched now, at the moment the background share starts.
        shareService.shareContentBehind(mApplication.getCurrentActivity(), shareModel, withAnchor);
    }


    /**
     * 支持的分享类型
     * 1: QQ空间
     * 2: QQ好友
     * 3: 微信好友
     * 4: 微信朋友圈
     * 5: 微博
     * 6: 抖音
     * 7: Facebook
     * 8: Messenger
     * 9: Instagram
     * 10: WhatsApp
     * 11: LINE
     * 12: Kakao Talk
     * 13: TikTok（国际版抖音）
     * 14: Twitter
     * 15: Snapchat
     * 16: 抖音IM
     * 17: VK
     * 18: 图片分享
     */
    public class GMUGShareSource {
        /**
         * Values run from 0 to 18 and match the numbered list above. getShareItemType turns each
         * non-zero value into a TTShareItemType, and 0 means no channel.
         */
        static final int GMUGShareSourceNone = 0x0;
        static final int GMUGShareSourceQQZone = 0x1;
        static final int GMUGShareSourceQQFriend = 0x2;
        static final int GMUGShareSourceWeChatFriend = 0x3;
        static final int GMUGShareSourceWeChatTimeLine = 0x4;
        static final int GMUGShareSourceWeibo = 0x5;
        static final int GMUGShareSourceAwe = 0x6;
        static final int GMUGShareSourceFacebook = 0x7;
        static final int GMUGShareSourceMessenger = 0x8;
        static final int GMUGShareSourceInstagram = 0x09;
        static final int GMUGShareSourceWhatsApp = 0x0A;
        static final int GMUGShareSourceLine = 0x0B;
        static final int GMUGShareSourceKakao = 0x0C;
        static final int GMUGShareSourceTiktok = 0x0D;
        static final int GMUGShareSourceTwitter = 0x0E;
        static final int GMUGShareSourceSnapChat = 0x0F;
        static final int GMUGShareSourceAweIM = 0x10;
        static final int GMUGShareSourceVK = 0x11;
        static final int GMUGShareSourceImageShare = 0x12;

    }

    /**
     * These are the codes reported back on the tunnel. mErrorCodeMap translates SDK result codes
     * into them, and the values are not contiguous.
     */
    static class GMShareErrorType {
        /***
         * 外部错误
         */
        public static final int GMShareErrorTypeNotSupportApp = -1;
        /***
         * 用户取消
         */
        public static final int GMShareErrorTypeUserCancel = 1009;
        /***
         * 没有图片
         */
        public static final int GMShareErrorTypeNoImage = 1007;
        /***
         * 没有视频
         */
        public static final int GMShareErrorTypeNoVideo = 1008;
        /***
         * 应用未安装
         */
        public static final int GMShareErrorTypeAppNotInstalled = 1001;
        /***
         * 应用版本不支持当前分享API
         */
        public static final int GMShareErrorTypeAppNotSupportAPI = 1002;
        /***
         * 应用版本暂不支持本次分享
         */
        public static final int GMShareErrorTypeAppNotSupportShareType = 1003;
        /***
         * 分享内容不合法
         */
        public static final int GMShareErrorTypeInvalidContent = 1004;
        /***
         * 没有分享标题
         */
        public static final int GMShareErrorTypeNoTitle = 1005;
        /***
         * 没有分享落地页
         */
        public static final int GMShareErrorTypeNoWebPageURL = 1006;
        /***
         * 图片大小超过限制
         */
        public static final int GMShareErrorTypeExceedMaxImageSize = 1012;
        /***
         * 视频大小超过限制
         */
        public static final int GMShareErrorTypeExceedMaxVideoSize = 1011;
        /***
         * 没有落地页层上的物品信息
         */
        public static final int GMShareErrorTypeNoValidItemInPanel = 1010;
        /***
         * 文件大小超过限制
         */
        public static final int GMShareErrorTypeExceedMaxFileSize = 1016;
        /***
         * 标题文字大小超过限制
         */
        public static final int GMShareErrorTypeExceedMaxTitleSize = 1013;
        /***
         * 描述文字大小超过限制
         */
        public static final int GMShareErrorTypeExceedMaxDescSize = 1014;
        /***
         * 落地页链接长度超过限制
         */
        public static final int GMShareErrorTypeExceedMaxWebPageURLSize = 1015;
        /***
         * 其它错误
         */
        public static final int GMShareErrorTypeOther = 1017;
        /***
         * 分享数据为空
         */
        public static final int GMShareErrorTypeDataNull = 1018;
        /**
         * 传入的Activity对象为空
         */
        public static final int GMShareErrorTypeContextNull = 1019;
        /**
         * 传入的预览图标为空
         */
        public static final int GMShareErrorTypeIconNull = 1020;
        /***
         * 图片错误
         */
        public static final int GMShareErrorTypeImageError = 1021;
        /***
         * 处理图片数据失败
         */
        public static final int GMShareErrorTypeImageFetchFailed = 1035;
        /**
         * 视频文件为空
         */
        public static final int GMShareErrorTypeVideoFileNull = 1022;
        /***
         * 文件路径为空
         */
        public static final int GMShareErrorTypeFilePathNull = 1023;
        /***
         * 文件名称为空
         */
        public static final int GMShareErrorTypeFileNameNull = 1024;
        /***
         * 不支持H5分享
         */
        public static final int GMShareErrorTypeNotSupportH5 = 1025;
        /***
         * 不支持朋友圈分享
         */
        public static final int GMShareErrorTypeNotSupportTW = 1026;
        /**
         * 不支持文字分享
         */
        public static final int GMShareErrorTypeNotSupportText = 1027;

        /***
         * 不支持图片分享
         */
        public static final int GMShareErrorTypeNotSupportImage = 1028;

        /**
         * 不支持视频分享
         */
        public static final int GMShareErrorTypeNotSupportVideo = 1029;

        /**
         * 不支持文件分享
         */
        public static final int GMShareErrorTypeNotSupportFile = 1030;
        /**
         * 本地图片路径错误
         */
        public static final int GMShareErrorTypeLocalImagePathError = 1031;

        /**
         * 不支持分享图片链接
         */
        public static final int GMShareErrorTypeNotSupportImageUrl = 1032;

        /**
         * 版本不支持
         */
        public static final int GMShareErrorTypeNotSupportAppVersion = 1033;

        /***
         * 分享SDK AppInit没有被调用
         */
        public static final int GMShareErrorTypeNotAppInit = 1034;

        /**
         * shareVideo视频分享中文件名为空
         */
        public static final int GMShareErrorTypeVideoTitleEmpty = 1036;

        /***
         * 下载视频数据失败
         */
        public static final int GMShareErrorTypeVideoFetchFailed = 1038;

        /***
         * 目标链接地址为空
         */
        public static final int GMShareErrorTypeTargetUrlEmpty = 1037;

        /***
         * 发布视频
         */
        public static final int GMShareErrorTypeBehindCreateVideo = 1040;

        /***
         * 上传视频
         */
        public static final int GMShareErrorTypeBehindUploadVideo = 1041;
        /***
         * 授权失败
         */
        public static final int GMShareErrorTypeBehindAuthError = 1039;
        /**
         * 后台分享暂不支持头条渠道
         */
        public static final int GMShareErrorTypeNotToutiaoChannel = 1042;

        /**
         * 未登录抖音
         */
        public static final int GMShareErrorTypeNotDouyinLogin = 1043;
    }

    /**
     * These are the contentType values carried in a request. doShare sends both 2 and 3 down the
     * link path.
     */
    public class GMShareContentType {
        static final int GMShareContentTypeText = 0;
        static final int GMShareContentTypeImage = 1;
        static final int GMShareContentTypeImageUrl = 2;
        static final int GMShareContentTypeWebPage = 3;
        static final int GMShareContentTypeVideo = 4;
    }

    // 面板是否已关闭、是否已收到分享结果
    private static boolean panelDismiss = false;
    /**
     * doShare resets both flags to false at the start of every share. ShareEventCallback sets
     * receivedShareResult, and onPanelDismiss sets panelDismiss. Because they are static,
     * overlapping shares overwrite each other's state.
     */
    private static boolean receivedShareResult = false;

    /**
     * One instance is created per share model. It carries the tunnel to report on and the fragment
     * to remove once the share ends.
     */
    private static class ShareEventCallback extends TTShareEventCallback.EmptyShareEventCallBack {
        String tunnel;
        ShareTransferFragment fragment;

        public ShareEventCallback(String tunnel, ShareTransferFragment fragment) {
            this.tunnel = tunnel;
            this.fragment = fragment;
        }

        @Override
        public void onShareResultEvent(TTShareResult result) {
            // The superclass handler runs first, before the payload is built.
            super.onShareResultEvent(result);
            TTShareItemType channel = result.shareType;
            JSONObject jsonObject = new JSONObject();
            if (result.errorCode == 10000) {
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "channel", result.shareType);
            } else {
                // Unlisted SDK codes read as 0 and are reported as GMShareErrorTypeOther (1017).
                int code = mErrorCodeMap.get(result.errorCode);
                BaseModule.add(jsonObject, "code", code == 0 ? GMShareErrorType.GMShareErrorTypeOther : code);
                BaseModule.add(jsonObject, "message", result.errorMsg);
                BaseModule.add(jsonObject, "channel", result.shareType);
            }
            // The event is sent before the flag is set or the fragment is removed, so the caller
            // gets the result even if removal fails.
            GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, jsonObject);
            // Setting this lets a later onPanelDismiss see that the result has already arrived and
            // remove the fragment at that point.
            receivedShareResult = true;
            // In panel mode the fragment is removed here only if the panel has already closed.
            // Otherwise onPanelDismiss removes it. The static flag is read at result time, not the
            // userPanel argument.
            if (mUsePanel && panelDismiss) {
                if (fragment != null) {
                    fragment.removeFragment();
                }
            }
            // Without the panel, the fragment is removed as soon as any result arrives.
            if (!mUsePanel && fragment != null) {
                fragment.removeFragment();
            }
        }
    }

    /**
     * Returns null for 0 and for any value outside 1 to 18, such as 19 or -1. The caller treats
     * null as an unknown channel.
     */
    static TTShareItemType getShareItemType(int shareSource) {

        switch (shareSource) {
            case GMUGShareSource.GMUGShareSourceQQZone:
                return TTShareItemType.QZONE;
            case GMUGShareSource.GMUGShareSourceQQFriend:
                return TTShareItemType.QQ;
            case GMUGShareSource.GMUGShareSourceWeChatFriend:
                return TTShareItemType.WX;
            case GMUGShareSource.GMUGShareSourceWeChatTimeLine:
                return TTShareItemType.WX_TIMELINE;
            case GMUGShareSource.GMUGShareSourceWeibo:
                return TTShareItemType.WEIBO;
            case GMUGShareSource.GMUGShareSourceAwe:
                return TTShareItemType.DOUYIN;
            case GMUGShareSource.GMUGShareSourceFacebook:
                return TTShareItemType.FACEBOOK;
            case GMUGShareSource.GMUGShareSourceMessenger:
                return TTShareItemType.MESSENGER;
            case GMUGShareSource.GMUGShareSourceInstagram:
                return TTShareItemType.INSTAGRAM;
            case GMUGShareSource.GMUGShareSourceWhatsApp:
                return TTShareItemType.WHATSAPP;
            case GMUGShareSource.GMUGShareSourceLine:
                return TTShareItemType.LINE;
            case GMUGShareSource.GMUGShareSourceKakao:
                return TTShareItemType.KAKAO;
            case GMUGShareSource.GMUGShareSourceTiktok:
                return TTShareItemType.TIKTOK;
            case GMUGShareSource.GMUGShareSourceTwitter:
                return TTShareItemType.TWITTER;
            case GMUGShareSource.GMUGShareSourceSnapChat:
                return TTShareItemType.SNAPCHAT;
            case GMUGShareSource.GMUGShareSourceAweIM:
                return TTShareItemType.DOUYIN_IM;
            case GMUGShareSource.GMUGShareSourceVK:
                return TTShareItemType.VK;
            case GMUGShareSource.GMUGShareSourceImageShare:
                return TTShareItemType.IMAGE_SHARE;
            // 0 falls through to the default branch and ends with a null return.
            case GMUGShareSource.GMUGShareSourceNone:
            default:
                break;
        }
        return null;
    }

    /**
     * Reports code -1 when no channel was resolved, and 1003 when a channel exists but the content
     * type is unknown. For example, shareSource 0 without the panel gives -1, while contentType 7
     * with shareSource 3 gives 1003.
     */
    private static void sendUnknownType(String tunnel, ShareTransferFragment fragment, TTShareItemType channel) {
        JSONObject jsonObject = new JSONObject();
        if (channel == null) {
            BaseModule.add(jsonObject, "code", -1);
        } else {
            BaseModule.add(jsonObject, "code", GMShareErrorType.GMShareErrorTypeAppNotSupportShareType);
        }
        BaseModule.add(jsonObject, "message", "share unkown type.");
        // Sent on the regular result event and followed by fragment removal, so a rejected request
        // still ends the same way a finished share does.
        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, jsonObject);
        if (fragment != null) {
            fragment.removeFragment();
        }
    }

    /**
     * 按内容类型执行分享
     *
     * @param tunnel      分享隧道
     * @param activity    分享所在的Activity
     * @param userPanel   是否使用分享面板功能
     * @param panelId     面板标注Id
     * @param title       分享标题
     * @param desc        分享描述
     * @param imagePath   分享本地图片
     * @param imageUrl    分享远程图片URL
     * @param videoUrl    分享视频URL
     * @param contentType 分享内容类型
     * @param fragment    分享的Fragment
     */
    public static void doShare(String tunnel,
                               Activity activity,
                               boolean userPanel,
                               String panelId,
                               String title,
                               String desc,
                               String imagePath,
                               String thumbImagePath,
                               String imageUrl,
                               String pageUrl,
                               String videoUrl,
                               String videoPath,
                               int contentType,
                               int shareSource,
                               String aweUniqueId,
                               String aweHashTag,
                               String aweExtJson,
                               ShareTransferFragment fragment) {
        // Logs every input before any checks, including inputs that are about to be rejected.
        SdkLog.v("SdkInteraction", " title: " + title +
                " desc: " + desc +
                " imagePath: " + imagePath +
                " thumbImagePath: " + thumbImagePath +
                " imageUrl: " + imageUrl +
                " webPageUrl: " + pageUrl +
                " videoUrl: " + videoUrl +
                " videoPath: " + videoPath +
                " shareContentType: " + contentType +
                " shareSource: " + shareSource +
                "aweHashTag:" + aweHashTag +
                "aweExtJson:" + aweExtJson);

        // The flags must be reset before registration and dispatch, because results and panel
        // callbacks for this share may start arriving right after.
        panelDismiss = false;
        receivedShareResult = false;
        // Registered on every call, before any path can send on it.
        GBridgeManager.registerEvent(tunnel, SDK_SHARE_CONTENT_RESULT);
        TTShareItemType channel = getShareItemType(shareSource);
        // A null channel is allowed only when the static panel flag is set. Otherwise the request
        // ends at once with code -1 and no content-type handling.
        if (!mUsePanel && channel == null) {
            // 错误
            sendUnknownType(tunnel, fragment, null);
            return;
        }
        switch (contentType) {
            case GMShareContentType.GMShareContentTypeText:
                SdkLog.v("SdkInteraction", "share text ");
                shareText(tunnel, activity, userPanel, panelId, title, desc, channel, fragment);
                break;
            case GMShareContentType.GMShareContentTypeImage:
                SdkLog.v("SdkInteraction", "share image.");
                // A non-empty imageUrl wins over imagePath. For example, an imageUrl of "" with
                // imagePath "/p.png" shares "/p.png".
                shareImage(tunnel, activity, userPanel, panelId, title, desc, TextUtils.isEmpty(imageUrl) ? imagePath : imageUrl, channel, fragment);
                break;
            case GMShareContentType.GMShareContentTypeWebPage:
            // Image-URL and web-page content both fall through to the same link handler.
            case GMShareContentType.GMShareContentTypeImageUrl:
                SdkLog.v("SdkInteraction", "share link.");
                // imageUrl is passed as linkUrl, which shareLink uses as its second choice after
                // pageUrl.
                shareLink(tunnel, activity, userPanel, panelId, title, desc, thumbImagePath, imageUrl, pageUrl, videoUrl, channel, fragment);
                break;
            case GMShareContentType.GMShareContentTypeVideo:
                SdkLog.v("SdkInteraction", "share video.");
                // The URL wins over the local path here, which is the reverse of shareBehind's
                // order.
                String videoSource = TextUtils.isEmpty(videoUrl) ? videoPath : videoUrl;
                // No title is passed; shareVideo builds the model with an empty title.
                shareVideo(tunnel, activity, userPanel, panelId, videoSource, channel, aweHashTag, aweUniqueId, aweExtJson, fragment);
                break;
            default:
                SdkLog.v("SdkInteraction", "share unkown type.");
                // Content types outside 0 to 4 are reported through sendUnknownType together with
                // the resolved channel.
                sendUnknownType(tunnel, fragment, channel);
                break;
        }
    }

    /**
     * 分享文字
     *
     * @param channel   分享的渠道类型
     * @param activity  当前分享的activity
     * @param userPanel 是否使用SDK的分享面板
     * @param panelId   面板ID（非SDK面板时无效）
     * @param title     分享标题
     * @param desc      分享描述
     */
    private static void shareText(String tunnel,
                                  Activity activity,
                                  boolean userPanel,
                                  String panelId,
                                  String title,
                                  String desc,
                                  TTShareItemType channel, ShareTransferFragment fragment) {
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);
        // The channel may be null here when the panel flag allowed it. The model is built once and
        // used by either branch below.
        TTShareModel shareModel = new TTShareModel.Builder()
                .setTitle(title).setText(desc)
                .setShareType(channel)
                .setIsOnlyShareText(true)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                .build();
        // The userPanel argument picks the branch here, while the static flag governs the
        // null-channel check and fragment removal.
        if (userPanel) {
            // The panel path attaches the dismiss and cancel handlers that coordinate fragment
            // removal with receivedShareResult.
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, shareModel, fragment));
        } else {
            // 直接跳转Channel 分享
            shareService.share(activity, shareModel);
        }
    }

    /**
     * 分享图片
     *
     * @param imageUrl  图片的URL或本地路径
     * @param channel   分享的渠道类型
     * @param userPanel 是否使用SDK的分享面板
     * @param panelId   面板ID（非SDK面板时无效）
     * @param title     分享标题
     * @param desc      分享描述
     */
    private static void shareImage(String tunnel,
                                   Activity activity,
                                   boolean userPanel,
                                   String panelId,
                                   String title,
                                   String desc,
                                   String imageUrl,
                                   TTShareItemType channel, ShareTransferFragment fragment) {
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);
        // The same string is set as both the image URL and the hidden image URL. It may be a
        // remote URL or a local path.
        TTShareModel shareModel = new TTShareModel.Builder().setTitle(title)
                .setText(desc).setImageUrl(imageUrl).setHiddenImageUrl(imageUrl)
                .setIsOnlyShareImage(true)
                .setShareType(channel)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                .build();
        if (userPanel) {
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, shareModel, fragment));
        } else {
            // 直接跳转Channel分享
            shareService.share(activity, shareModel);
        }
    }

    /**
     * 分享链接，优先使用pageUrl，其次linkUrl，最后videoUrl
     *
     * @param thumbnailImageUrl 缩略图URL
     * @param linkUrl           直接分享的链接
     * @param pageUrl           H5的URL
     * @param videoUrl          视频地址
     * @param channel           分享渠道
     * @param userPanel         是否使用SDK的分享面板
     * @param panelId           面板ID
     * @param title             分享的标题
     * @param desc              分享描述
     */
    private static void shareLink(String tunnel,
                                  Activity activity,
                                  boolean userPanel,
                                  String panelId,
                                  String title,
                                  String desc,
                                  String thumbnailImageUrl,
                                  String linkUrl,
                                  String pageUrl,
                                  String videoUrl,
                                  TTShareItemType channel, ShareTransferFragment fragment) {
        // Tries pageUrl, then linkUrl, then videoUrl, and falls back to "" when all three are
        // empty. For example, pageUrl "" and linkUrl "x" give "x".
        String url = "";
        if (!TextUtils.isEmpty(pageUrl)) {
            url = pageUrl;
        } else if (!TextUtils.isEmpty(linkUrl)) {
            url = linkUrl;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            url = videoUrl;
        }
        TTShareModel shareModel = new TTShareModel.Builder().setTitle(title)
                .setText(desc).setLinkUrl(url)
                .setShareType(channel)
                .setIsOnlyShareH5(true)
                .setThumbnailUrl(thumbnailImageUrl)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment))
                .build();
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);
        if (userPanel) {
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, shareModel, fragment));
        } else {
            // 直接跳转Channel分享
            shareService.share(activity, shareModel);
        }
    }

    /**
     * 分享视频
     *
     * @param videoUrl                视频路径或Url
     * @param channel                 分享渠道
     * @param userPanel               是否使用SDK的分享面板
     * @param panelId                 面板ID
     * @param aweHashTag              awe HashTag，逗号分隔
     * @param aweUniqueId             awe唯一ID
     * @param aweExtJson              awe私有信息
     */
    private static void shareVideo(String tunnel,
                                   Activity activity,
                                   boolean userPanel,
                                   String panelId,
                                   String videoUrl,
                                   TTShareItemType channel,
                                   String aweHashTag,
                                   String aweUniqueId,
                                   String aweExtJson,
                                   ShareTransferFragment fragment) {
        // The title is always empty on this path. Hashtags, extra JSON and the per-share callback
        // are passed through to buildVideoShareModel.
        TTShareModel shareModel = buildVideoShareModel("", videoUrl, channel, aweHashTag, aweExtJson,
                new ShareEventCallback(tunnel, fragment));
        IShareService shareService = ComponentsHelper.getComponent(IShareService.class);
        if (userPanel) {
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, shareModel, fragment));
        } else {
            shareService.share(activity, shareModel);
        }
    }

    /**
     * Shared by shareVideo and shareBehind. The parameter accepts the base empty callback type so
     * that both the named and the anonymous result handlers fit.
     */
    private static TTShareModel buildVideoShareModel(String title, String videoUrl, TTShareItemType channel,
                                                     String aweHashTag, String aweExtJson, TTShareEventCallback.EmptyShareEventCallBack eventCallBack) {
        TTDYAnchorAppInfo ttdyAnchorAppInfo = new TTDYAnchorAppInfo();
        // Every video model carries anchor info with business type 10, whether or not the extra
        // JSON parses.
        ttdyAnchorAppInfo.setAnchorBusinessType(10);
        // An empty or malformed aweExtJson throws JSONException. It is only logged, and the anchor
        // is left without game extra while the share continues.
        try {
            ttdyAnchorAppInfo.setGameExtra(new JSONObject(aweExtJson));
        } catch (JSONException e) {
            SdkLog.e("share anchor error", e.toString());
        }
        List<String> hashTagList = new ArrayList<>();
        // Hashtags are split on commas without trimming. For example, "a, b" gives ["a", " b"] and
        // "a,," gives ["a"], while an empty string gives an empty list.
        if (!TextUtils.isEmpty(aweHashTag)) {
            hashTagList.addAll(Arrays.asList(aweHashTag.split(",")));
        }
        return new TTShareModel.Builder().setTitle(title)
                .setVideoUrl(videoUrl).setHashTag(hashTagList)
                .setTTDYAnchorAppInfo(ttdyAnchorAppInfo)
                .setShareType(channel)
                .setIsOnlyShareVideo(true)
                .setEventCallBack(eventCallBack)
                .build();
    }

    /**
     * 构造面板数据对象
     */
    private static TTPanelContent constructTTPanelContent(String tunnel,
                                                          Activity activity,
                                                          String panelId,
                                                          TTShareModel shareModel,
                                                          ShareTransferFragment fragment) {
        // Combines the share model, panel callbacks and panel id into panel content bound to the
        // given activity.
        return new TTPanelContentBuilder(activity)
                .withShareContent(shareModel)
                .withPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                    // Remembers the type of the panel item clicked most recently. It stays null if
                    // nothing is clicked.
                    private TTPanelItemType channel;

                    @Override
                    public void onPanelClick(ITTPanelItem panelItem) {
                        // Overwritten on every click, so only the last selection counts when the
                        // panel is dismissed.
                        this.channel = panelItem.getItemType();
                    }

                    @Override
                    public void onPanelDismiss(boolean disShown) {
                        // Set before the checks below, so a result arriving later sees the
                        // dismissal and removes the fragment itself.
                        panelDismiss = true;
                        //已经收到分享结果，或者 disShown 为 false 时就关闭，否则等收到结果再关闭。
                        if (receivedShareResult || !disShown) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }
                        // If the last click was the system item, the fragment is removed on
                        // dismiss whether or not a result has arrived.
                        if (this.channel == TTShareItemType.SYSTEM) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }
                    }

                    @Override
                    public void onPanelDismissByShareCanel(TTShareResult shareResult) {
                        // A cancel reports only code 1009. It does not change the flags or remove
                        // the fragment.
                        JSONObject jsonObject = new JSONObject();
                        BaseModule.add(jsonObject, "code", GMShareErrorType.GMShareErrorTypeUserCancel);
                        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, jsonObject);
                    }
                })
                .withPanelId(panelId).build();
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the tunnel given to the constructor.
        return mTunnel;
    }

    /**
     * Maps SDK result codes to GMShareErrorType codes and is read by both result callbacks.
     * Several keys share a value: 10010 and 10013 both give 1018, and 10021, 10031 and 10041 all
     * give 1005. A key that is not present reads as 0.
     */
    private static SparseIntArray mErrorCodeMap = new SparseIntArray();

    static {
        // Runs once at class initialisation, before any instance or callback can read the table.
        mErrorCodeMap.put(10011, GMShareErrorType.GMShareErrorTypeAppNotInstalled);
        mErrorCodeMap.put(10010, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10090, GMShareErrorType.GMShareErrorTypeExceedMaxFileSize);
        mErrorCodeMap.put(10091, GMShareErrorType.GMShareErrorTypeExceedMaxImageSize);
        mErrorCodeMap.put(10012, GMShareErrorType.GMShareErrorTypeContextNull);
        mErrorCodeMap.put(10072, GMShareErrorType.GMShareErrorTypeFileNameNull);
        mErrorCodeMap.put(10070, GMShareErrorType.GMShareErrorTypeNotSupportFile);
        mErrorCodeMap.put(10071, GMShareErrorType.GMShareErrorTypeFilePathNull);
        mErrorCodeMap.put(10023, GMShareErrorType.GMShareErrorTypeIconNull);
        mErrorCodeMap.put(10020, GMShareErrorType.GMShareErrorTypeNotSupportH5);
        mErrorCodeMap.put(10021, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10001, GMShareErrorType.GMShareErrorTypeUserCancel);
        mErrorCodeMap.put(10013, GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10061, GMShareErrorType.GMShareErrorTypeNoVideo);
        mErrorCodeMap.put(10060, GMShareErrorType.GMShareErrorTypeNotSupportVideo);
        mErrorCodeMap.put(10063, GMShareErrorType.GMShareErrorTypeVideoFileNull);
        mErrorCodeMap.put(10041, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10040, GMShareErrorType.GMShareErrorTypeNotSupportText);
        mErrorCodeMap.put(10051, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10052, GMShareErrorType.GMShareErrorTypeImageError);
        mErrorCodeMap.put(10050, GMShareErrorType.GMShareErrorTypeNotSupportImage);
        mErrorCodeMap.put(10032, GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10031, GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10030, GMShareErrorType.GMShareErrorTypeNotSupportTW);
        mErrorCodeMap.put(10022, GMShareErrorType.GMShareErrorTypeNoWebPageURL);
        mErrorCodeMap.put(10062, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10092, GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        // 10014 maps explicitly to 1017, the same code that any unlisted key falls back to.
        mErrorCodeMap.put(10014, GMShareErrorType.GMShareErrorTypeOther);
        mErrorCodeMap.put(10053, GMShareErrorType.GMShareErrorTypeLocalImagePathError);
        mErrorCodeMap.put(10054, GMShareErrorType.GMShareErrorTypeNotSupportImageUrl);
        mErrorCodeMap.put(10015, GMShareErrorType.GMShareErrorTypeNotSupportAppVersion);
        mErrorCodeMap.put(10016, GMShareErrorType.GMShareErrorTypeNotAppInit);
        // The codes 11000 to 11004 map to the range 1039 to 1043.
        mErrorCodeMap.put(11000, GMShareErrorType.GMShareErrorTypeBehindAuthError);
        mErrorCodeMap.put(11004, GMShareErrorType.GMShareErrorTypeNotDouyinLogin);
        mErrorCodeMap.put(11003, GMShareErrorType.GMShareErrorTypeNotToutiaoChannel);
        mErrorCodeMap.put(11001, GMShareErrorType.GMShareErrorTypeBehindCreateVideo);
        mErrorCodeMap.put(11002, GMShareErrorType.GMShareErrorTypeBehindUploadVideo);
        // The fetch and empty-value failures 10055, 10066, 10064 and 10065 map to 1035, 1038, 1036
        // and 1037 in turn.
        mErrorCodeMap.put(10055, GMShareErrorType.GMShareErrorTypeImageFetchFailed);
        mErrorCodeMap.put(10066, GMShareErrorType.GMShareErrorTypeVideoFetchFailed);
        mErrorCodeMap.put(10064, GMShareErrorType.GMShareErrorTypeVideoTitleEmpty);
        mErrorCodeMap.put(10065, GMShareErrorType.GMShareErrorTypeTargetUrlEmpty);
    }


}
