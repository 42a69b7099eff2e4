/*
 * Bridges share requests from a scripting tunnel to IShareService and reports each outcome back as
 * a bridge event on that same tunnel. shareContent copies the request fields into a Bundle and
 * attaches a ShareTransferFragment to the current activity. The static doShare then maps the
 * source number to a TTShareItemType and dispatches on the content type to a builder for text,
 * image, link or video. Each builder either shares directly or shows a panel. The static flags
 * mUsePanel, panelDismiss and receivedShareResult are shared by every instance and callback, and
 * they decide when the fragment is removed. shareBehind is a separate video path that does not use
 * the fragment.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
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
import com.bytedance.ttgame.module.share.bridge.view.ShareTransferFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold only the tunnel and application provider, while the panel and result flags are
 * static, so every ShareModule and every in-flight share sees the same values.
 */
public class ShareModule implements BaseModule {
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";

    /**
     * The four SDK codes named here, 10016, 10015, 10053 and 10054, are keys in mErrorCodeMap, so
     * they are translated to bridge codes 1034, 1033, 1031 and 1032.
     */
    private static final int ERROR_SDK_APP_INIT_FAILED = 10016; // 未初始化分享平台 SDK

    private static final int ERROR_SDK_APP_VERSION_NOT_SUPPORT = 10015; // 当前版本不支持该能力

    private static final int ERROR_SDK_IMAGE_LOCAL_URL_ERROR = 10053; // 本地图片路径不合法

    private static final int ERROR_SDK_IMAGE_URL_NOT_SUPPORT = 10054; // 不支持通过URL进行图片分享

    /**
     * Event name for results of panel or direct shares started through doShare; both
     * ShareEventCallback and the panel cancel callback send on it.
     */
    private static final String SDK_SHARE_CONTENT_RESULT = "requestShareContentResult";

    /**
     * Event name used only by shareBehind; it is registered and sent separately from
     * SDK_SHARE_CONTENT_RESULT.
     */
    private static final String SDK_SHARE_CONTENT_BEHINE_RESULT = "requestShareContentBehindResult";

    /**
     * Set by the bridge call requestNeedUsePanel and copied into each shareContent Bundle. doShare
     * and ShareEventCallback also read the static value directly, so a later requestNeedUsePanel
     * call changes how an in-flight share cleans up.
     */
    private static boolean mUsePanel;

    /**
     * Reset to false at the start of each doShare and set true in onPanelDismiss;
     * ShareEventCallback removes the fragment in panel mode only once this is true.
     */
    private static boolean panelDismiss;

    /**
     * Reset in doShare and set true once ShareEventCallback has sent a result; onPanelDismiss uses
     * it to remove the fragment even when the user cancelled the panel.
     */
    private static boolean receivedShareResult;

    /**
     * Looked up with the raw code as the default, so an SDK code with no entry is passed through
     * unchanged. For example, 10001 becomes 1009 and an unlisted 20000 stays 20000.
     */
    private static SparseIntArray mErrorCodeMap = new SparseIntArray();

    // 分享 SDK 错误码 -> 桥接错误码
    static {
        // Several SDK codes share one bridge code: 10010 and 10013 both give 1018, 10021, 10031
        // and 10041 all give 1005, and 10062 and 10092 both give 1011.
        mErrorCodeMap.put(10011,
                ShareModule.GMShareErrorType.GMShareErrorTypeAppNotInstalled);
        mErrorCodeMap.put(10010,
                ShareModule.GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10090,
                ShareModule.GMShareErrorType.GMShareErrorTypeExceedMaxFileSize);
        mErrorCodeMap.put(10091,
                ShareModule.GMShareErrorType.GMShareErrorTypeExceedMaxImageSize);
        mErrorCodeMap.put(10012,
                ShareModule.GMShareErrorType.GMShareErrorTypeContextNull);
        mErrorCodeMap.put(10072,
                ShareModule.GMShareErrorType.GMShareErrorTypeFileNameNull);
        mErrorCodeMap.put(10070,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportFile);
        mErrorCodeMap.put(10071,
                ShareModule.GMShareErrorType.GMShareErrorTypeFilePathNull);
        mErrorCodeMap.put(10023,
                ShareModule.GMShareErrorType.GMShareErrorTypeIconNull);
        mErrorCodeMap.put(10020,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportH5);
        mErrorCodeMap.put(10021,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10001,
                ShareModule.GMShareErrorType.GMShareErrorTypeUserCancel);
        mErrorCodeMap.put(10013,
                ShareModule.GMShareErrorType.GMShareErrorTypeDataNull);
        mErrorCodeMap.put(10061,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoVideo);
        mErrorCodeMap.put(10060,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportVideo);
        mErrorCodeMap.put(10063,
                ShareModule.GMShareErrorType.GMShareErrorTypeVideoFileNull);
        mErrorCodeMap.put(10041,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10040,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportText);
        mErrorCodeMap.put(10051,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10052,
                ShareModule.GMShareErrorType.GMShareErrorTypeImageError);
        mErrorCodeMap.put(10050,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportImage);
        mErrorCodeMap.put(10032,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoImage);
        mErrorCodeMap.put(10031,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoTitle);
        mErrorCodeMap.put(10030,
                ShareModule.GMShareErrorType.GMShareErrorTypeNotSupportTW);
        mErrorCodeMap.put(10022,
                ShareModule.GMShareErrorType.GMShareErrorTypeNoWebPageURL);
        mErrorCodeMap.put(10062,
                ShareModule.GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10092,
                ShareModule.GMShareErrorType.GMShareErrorTypeExceedMaxVideoSize);
        mErrorCodeMap.put(10014,
                ShareModule.GMShareErrorType.GMShareErrorTypeOther);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_LOCAL_URL_ERROR,
                GMShareErrorType.GMShareErrorTypeLocalImagePathError);
        mErrorCodeMap.put(ERROR_SDK_IMAGE_URL_NOT_SUPPORT,
                GMShareErrorType.GMShareErrorTypeNotSupportImageUrl);
        mErrorCodeMap.put(ERROR_SDK_APP_VERSION_NOT_SUPPORT,
                GMShareErrorType.GMShareErrorTypeNotSupportAppVersion);
        mErrorCodeMap.put(ERROR_SDK_APP_INIT_FAILED,
                GMShareErrorType.GMShareErrorTypeNotAppInit);
        mErrorCodeMap.put(11000,
                GMShareErrorType.GMShareErrorTypeBehindAuthError);
        mErrorCodeMap.put(11004,
                GMShareErrorType.GMShareErrorTypeNotDouyinLogin);
        mErrorCodeMap.put(11003,
                GMShareErrorType.GMShareErrorTypeNotToutiaoChannel);
        mErrorCodeMap.put(11001,
                GMShareErrorType.GMShareErrorTypeBehindCreateVideo);
        mErrorCodeMap.put(11002,
                GMShareErrorType.GMShareErrorTypeBehindUploadVideo);
        mErrorCodeMap.put(10055,
                GMShareErrorType.GMShareErrorTypeImageFetchFailed);
        mErrorCodeMap.put(10066,
                GMShareErrorType.GMShareErrorTypeVideoFetchFailed);
        mErrorCodeMap.put(10064,
                GMShareErrorType.GMShareErrorTypeVideoTitleEmpty);
        mErrorCodeMap.put(10065,
                GMShareErrorType.GMShareErrorTypeTargetUrlEmpty);
    }

    private IApplicationProvider mApplication;

    private String mTunnel;

    /**
     * Values arrive as the contentType field of a share request and select the branch in doShare.
     * A missing field reads as 0 through optInt, which is the text case.
     */
    public class GMShareContentType {

        static final int GMShareContentTypeText = 0;

        static final int GMShareContentTypeImage = 1;

        /**
         * Shares the same doShare branch as GMShareContentTypeWebPage, so both are sent as a link
         * through shareLink.
         */
        static final int GMShareContentTypeImageUrl = 2;
        static final int GMShareContentTypeWebPage = 3;

        static final int GMShareContentTypeVideo = 4;

    }

    /**
     * Bridge-side error codes sent in the code field of result events. Most come from
     * mErrorCodeMap, while -1 and 1003 are set directly by sendUnknownType.
     */
    static class GMShareErrorType {

        public static final int GMShareErrorTypeAppNotInstalled = 1001;


        public static final int GMShareErrorTypeAppNotSupportAPI = 1002;


        public static final int GMShareErrorTypeAppNotSupportShareType = 1003;


        public static final int GMShareErrorTypeInvalidContent = 1004;

        public static final int GMShareErrorTypeNoTitle = 1005;


        public static final int GMShareErrorTypeNoWebPageURL = 1006;

        public static final int GMShareErrorTypeNoImage = 1007;

        public static final int GMShareErrorTypeNoVideo = 1008;

        public static final int GMShareErrorTypeExceedMaxVideoSize = 1011;

        public static final int GMShareErrorTypeExceedMaxImageSize = 1012;


        public static final int GMShareErrorTypeExceedMaxTitleSize = 1013;


        public static final int GMShareErrorTypeExceedMaxDescSize = 1014;

        public static final int GMShareErrorTypeExceedMaxWebPageURLSize = 1015;

        public static final int GMShareErrorTypeExceedMaxFileSize = 1016;

        public static final int GMShareErrorTypeOther = 1017;

        public static final int GMShareErrorTypeUserCancel = 1009;

        public static final int GMShareErrorTypeNoValidItemInPanel = 1010;


        /**
         * Never referenced in this class; sendUnknownType writes the literal -1 instead when no
         * share channel is resolved.
         */
        public static final int GMShareErrorTypeNotSupportApp = -1;

        /**
         * Codes from here on are written as 1000 plus an offset, so this one is 1018 and the last
         * one, GMShareErrorTypeNotDouyinLogin, is 1043.
         */
        public static final int GMShareErrorTypeDataNull = 1000 + 18;

        public static final int GMShareErrorTypeContextNull = 1000 + 19;

        public static final int GMShareErrorTypeIconNull = 1000 + 20;

        public static final int GMShareErrorTypeImageError = 1000 + 21;

        public static final int GMShareErrorTypeVideoFileNull = 1000 + 22;

        public static final int GMShareErrorTypeFilePathNull = 1000 + 23;

        public static final int GMShareErrorTypeFileNameNull = 1000 + 24;

        public static final int GMShareErrorTypeNotSupportH5 = 1000 + 25;

        public static final int GMShareErrorTypeNotSupportTW = 1000 + 26;

        public static final int GMShareErrorTypeNotSupportText = 1000 + 27;

        public static final int GMShareErrorTypeNotSupportImage = 1000 + 28;

        public static final int GMShareErrorTypeNotSupportVideo = 1000 + 29;

        public static final int GMShareErrorTypeNotSupportFile = 1000 + 30;

        public static final int GMShareErrorTypeLocalImagePathError = 1000 + 31;

        public static final int GMShareErrorTypeNotSupportImageUrl = 1000 + 32;

        public static final int GMShareErrorTypeNotSupportAppVersion = 1000 + 33;

        public static final int GMShareErrorTypeNotAppInit = 1000 + 34;

        public static final int GMShareErrorTypeImageFetchFailed = 1000 + 35;

        public static final int GMShareErrorTypeVideoTitleEmpty = 1000 + 36;

        public static final int GMShareErrorTypeTargetUrlEmpty = 1000 + 37;

        public static final int GMShareErrorTypeVideoFetchFailed = 1000 + 38;

        public static final int GMShareErrorTypeBehindAuthError = 1000 + 39;

        public static final int GMShareErrorTypeBehindCreateVideo = 1000 + 40;

        public static final int GMShareErrorTypeBehindUploadVideo = 1000 + 41;

        public static final int GMShareErrorTypeNotToutiaoChannel = 1000 + 42;

        public static final int GMShareErrorTypeNotDouyinLogin = 1000 + 43;

    }

    /**
     * The tunnel is forwarded into every Bundle and event so results return on the channel that
     * made the request.
     */
    public ShareModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * The flag is stored statically, so it applies to every share started after the call,
     * whichever ShareModule instance receives later requests.
     */
    @GBridgeMethod(callName = "requestNeedUsePanel")
    public void setUserPanel(@GBridgeParam("need") boolean need) {
        mUsePanel = need;
    }

    /**
     * Does not share by itself. It packs the request into arguments for a ShareTransferFragment
     * added to the foreground activity, and the actual share runs later through doShare with that
     * fragment.
     */
    @GBridgeMethod(callName = "requestShareContent")
    public void shareContent(@GBridgeParam("data") JSONObject data) {
        SdkLog.v("SdkInteraction", "share");
        // optString and optInt never throw on missing keys; absent strings become empty and absent
        // numbers become 0. An empty request therefore has contentType 0 (text) and shareSource 0
        // (no channel).
        Bundle param = new Bundle();
        // The key is "userPanel" while the static field is mUsePanel; the Bundle carries a
        // snapshot of the flag at request time.
        param.putBoolean("userPanel",mUsePanel);
        param.putString("title", data.optString("title"));
        param.putString("desc", data.optString("desc"));
        param.putString("imagePath", data.optString("imagePath"));
        param.putString("thumbImagePath", data.optString("thumbImagePath"));
        param.putString("imageUrl", data.optString("imageUrl"));
        param.putString("webPageUrl", data.optString("webPageUrl"));
        param.putString("videoUrl", data.optString("videoUrl"));
        param.putString("videoPath", data.optString("videoPath"));
        param.putInt("contentType", data.optInt("contentType"));
        param.putInt("shareSource", data.optInt("shareSource"));
        param.putString("aweUniqueId", data.optString("aweUniqueId"));
        param.putString("aweHashtag", data.optString("aweHashtag"));
        param.putString("aweExtraJson", data.optString("aweExtraJson"));
        // Stored so the share started from the fragment reports back on the tunnel that made this
        // request.
        param.putString("tunnel", mTunnel);

        // The fragment is added without a container view, as a headless fragment tagged
        // "ShareTransferFragment". It is committed asynchronously, so getCurrentActivity must
        // return a live activity at this point.
        Fragment fragment = ShareTransferFragment.getInstance(param);
        mApplication.getCurrentActivity().getFragmentManager().beginTransaction().add(fragment, "ShareTransferFragment").commit();
    }

    /**
     * Marked sync, so the bridge returns the boolean straight to the caller rather than through an
     * event.
     */
    @GBridgeMethod(callName = "requestShareBehindEnable", sync = true)
    public boolean shareBehindEnable() {
        IShareService service = ServiceManager.get().getService(IShareService.class);
        return service.shareBehindEnable();
    }

    /**
     * A separate video-only path: it registers its own event, builds a model for the DOUYIN item
     * type and calls shareContentBehind without a panel or transfer fragment, so the three static
     * flags are not touched.
     */
    @GBridgeMethod(callName = "requestShareContentBehindWithStatus")
    public void shareBehind(@GBridgeParam("data") JSONObject data) {
        // Registered before the service call so the event name is already known on the tunnel when
        // the result callback sends on it.
        GBridgeManager.registerEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT);
        IShareService service = ServiceManager.get().getService(IShareService.class);
        // optBoolean yields false when the key is absent, so anchor info is requested only when
        // the caller sets it explicitly.
        boolean withAnchor = data.optBoolean("withAnchor");
        String videoPath = data.optString("videoPath");
        String videoUrl = "";
        // This path prefers videoPath over videoUrl, the reverse of the video branch in doShare,
        // which prefers videoUrl.
        if (!TextUtils.isEmpty(videoPath)) {
            videoUrl = videoPath;
        } else {
            videoUrl = data.optString("videoUrl");
        }
        // The request's aweUniqueId and contentType are not read here; only the title, video,
        // hashtags and extra JSON reach the model.
        TTShareModel model = buildVideoShareModel(data.optString("title"),
                videoUrl, TTShareItemType.DOUYIN,
                data.optString("aweHashtag"),
                data.optString("aweExtraJson"),
                new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        // Unlike ShareEventCallback, this sends the SDK error code unmapped. With
                        // no error the event still fires, carrying an empty JSON object.
                        JSONObject param = new JSONObject();
                        if (result != null && result.error != null) {
                            BaseModule.add(param, "code", result.error.getCode());
                            BaseModule.add(param, "message", result.error.getMessage());
                            BaseModule.add(param, "extraErrorCode", result.error.getExtraErrorCode());
                            BaseModule.add(param, "extraErrorMessage", result.error.getExtraErrorMessage());
                            BaseModule.add(param, "additionalInfo", result.error.getAdditionalInfo());
                            BaseModule.add(param, "channel", result.shareType);
                        }
                        GBridgeManager.sendEvent(mTunnel, SDK_SHARE_CONTENT_BEHINE_RESULT, param);
                    }
                });

        // The model's callback, not this call, produces the result event, so the method returns
        // before any outcome is known.
        service.shareContentBehind(mApplication.getCurrentActivity(), model, withAnchor);
    }

    /**
     * Translates the bridge's shareSource number into a share item type, for example 18 gives
     * IMAGE_SHARE. It returns null for 0 and for any number outside 1 to 18, such as 19, and
     * callers treat null as no fixed channel.
     */
    static TTShareItemType getShareItemType(int type) {
        TTShareItemType shareItemType = null;
        switch (type) {
            case GMUGShareSource.GMUGShareSourceQQZone:
                shareItemType = TTShareItemType.QZONE;
                break;
            case GMUGShareSource.GMUGShareSourceQQFriend:
                shareItemType = TTShareItemType.QQ;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatFriend:
                shareItemType = TTShareItemType.WX;
                break;
            case GMUGShareSource.GMUGShareSourceWeChatTimeLine:
                shareItemType = TTShareItemType.WX_TIMELINE;
                break;
            case GMUGShareSource.GMUGShareSourceWeibo:
                shareItemType = TTShareItemType.WEIBO;
                break;
            case GMUGShareSource.GMUGShareSourceAwe:
                shareItemType = TTShareItemType.DOUYIN;
                break;
            case GMUGShareSource.GMUGShareSourceFacebook:
                shareItemType = TTShareItemType.FACEBOOK;
                break;
            case GMUGShareSource.GMUGShareSourceMessenger:
                shareItemType = TTShareItemType.MESSENGER;
                break;
            case GMUGShareSource.GMUGShareSourceInstagram:
                shareItemType = TTShareItemType.INSTAGRAM;
                break;
            case GMUGShareSource.GMUGShareSourceWhatsApp:
                shareItemType = TTShareItemType.WHATSAPP;
                break;
            case GMUGShareSource.GMUGShareSourceLine:
                shareItemType = TTShareItemType.LINE;
                break;
            case GMUGShareSource.GMUGShareSourceKakao:
                shareItemType = TTShareItemType.KAKAO;
                break;
            case GMUGShareSource.GMUGShareSourceTiktok:
                shareItemType = TTShareItemType.TIKTOK;
                break;
            case GMUGShareSource.GMUGShareSourceTwitter:
                shareItemType = TTShareItemType.TWITTER;
                break;
            case GMUGShareSource.GMUGShareSourceSnapChat:
                shareItemType = TTShareItemType.SNAPCHAT;
                break;
            case GMUGShareSource.GMUGShareSourceAweIM:
                shareItemType = TTShareItemType.DOUYIN_IM;
                break;
            case GMUGShareSource.GMUGShareSourceVK:
                shareItemType = TTShareItemType.VK;
                break;
            case GMUGShareSource.GMUGShareSourceImageShare:
                shareItemType = TTShareItemType.IMAGE_SHARE;
                break;
            case GMUGShareSource.GMUGShareSourceNone:
                shareItemType = null;
                break;
            default:
                shareItemType = null;
        }

        return shareItemType;
    }

    /**
     * Numbering follows the bridge protocol rather than grouping: 16 (AweIM) sits apart from 6
     * (Awe) and comes after 15, and 17 and 18 follow it.
     */
    public class GMUGShareSource {
        static final int GMUGShareSourceNone = 0;

        static final int GMUGShareSourceQQZone = 1;

        static final int GMUGShareSourceQQFriend = 2;

        static final int GMUGShareSourceWeChatFriend = 3;
        static final int GMUGShareSourceWeChatTimeLine = 4;
        static final int GMUGShareSourceWeibo = 5;

        static final int GMUGShareSourceAwe = 6;
        static final int GMUGShareSourceAweIM = 16;

        static final int GMUGShareSourceFacebook = 7;
        static final int GMUGShareSourceMessenger = 8;
        static final int GMUGShareSourceInstagram = 9;
        static final int GMUGShareSourceWhatsApp = 10;
        static final int GMUGShareSourceLine = 11;
        static final int GMUGShareSourceKakao = 12;
        static final int GMUGShareSourceTiktok = 13;
        static final int GMUGShareSourceTwitter = 14;
        static final int GMUGShareSourceSnapChat = 15;
        static final int GMUGShareSourceVK = 17;
        static final int GMUGShareSourceImageShare = 18;
    }

    /**
     * Exposes the tunnel this instance was created with, the same value that is copied into every
     * request and event.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }


    /**
     * Static entry point that starts one share. It resets the per-share flags, registers the
     * result event and maps shareSource to a channel. It then dispatches on shareContentType, and
     * every branch either calls IShareService or reports an unknown-type event at once.
     */
    public static void doShare(String tunnel, Activity activity,
                               boolean usePanel, String panelId,
                               String title, String desc, String imagePath, String thumbImagePath,
                               String imageUrl, String webPageUrl, String videoUrl, String videoPath,
                               int shareContentType, int shareSource, String challenge, String hashtag, String extJson,
                               ShareTransferFragment fragment) {
        SdkLog.v("SdkInteraction", " title: " + title + " desc: "
                + desc + " imagePath: " + imagePath + " thumbImagePath: " + thumbImagePath + " imageUrl: " + imageUrl
                + " webPageUrl: " + webPageUrl + " videoUrl: " + videoUrl + " videoPath: " + videoPath + " shareContentType: "
                + shareContentType + " shareSource: " + shareSource + "aweHashTag:" + hashtag + "aweExtJson:" + extJson);
        // Both flags must start false for each share; otherwise a dismissal or result left over
        // from an earlier share would make ShareEventCallback or onPanelDismiss remove this
        // share's fragment too early.
        panelDismiss = false;
        receivedShareResult = false;
        // Registered before any branch runs, because sendUnknownType can send on this event
        // synchronously below.
        GBridgeManager.registerEvent(tunnel, SDK_SHARE_CONTENT_RESULT);

        TTShareItemType shareItemType = getShareItemType(shareSource);

        // The check reads the static mUsePanel rather than the usePanel argument. With no panel
        // and shareSource 0, the share stops with code -1 and the fragment is removed. With a
        // panel, a null channel is allowed so the user picks one.
        if (!mUsePanel && shareItemType == null) {
            sendUnknownType(tunnel, fragment, null);
            return;
        }
        // Each branch logs and delegates. Type 2 falls through to type 3, so an image-URL share is
        // sent as a link, and any other number reaches sendUnknownType.
        switch (shareContentType) {
            case GMShareContentType.GMShareContentTypeText: {
                SdkLog.v("SdkInteraction", "share text ");
                shareText(tunnel, activity, usePanel, panelId, title, desc, shareItemType,
                        fragment);
            }
            break;
            case GMShareContentType.GMShareContentTypeImage: {
                SdkLog.v("SdkInteraction", "share image.");
                String image = imagePath;
                if (!TextUtils.isEmpty(imageUrl)) {
                    image = imageUrl;
                }
                shareImage(tunnel, activity, usePanel, panelId, title, desc, image,
                        shareItemType, fragment);
            }
            break;
            case GMShareContentType.GMShareContentTypeImageUrl:
            case GMShareContentType.GMShareContentTypeWebPage: {
                SdkLog.v("SdkInteraction", "share link.");
                shareLink(tunnel, activity, usePanel, panelId, title, desc, thumbImagePath, imageUrl, webPageUrl, videoUrl,
                        shareItemType, fragment);

            }
            break;
            case GMShareContentType.GMShareContentTypeVideo: {
                SdkLog.v("SdkInteraction", "share video.");
                // For video the order is reversed from shareBehind: videoUrl is used when present,
                // otherwise videoPath.
                String video = videoUrl;
                if (TextUtils.isEmpty(videoUrl)) {
                    video = videoPath;
                }
                shareVideo(tunnel, activity, usePanel, panelId, video, shareItemType, hashtag, challenge, extJson, fragment);
            }
            break;
            // Reached for contentType values outside 0 to 4. With a known channel the error code
            // is 1003; with a null channel it is -1.
            default:{
                SdkLog.v("SdkInteraction", "share unkown type.");
                sendUnknownType(tunnel, fragment, shareItemType);
            }
        }
    }

    /**
     * Sends a failure result immediately and tears down the transfer fragment, since no SDK
     * callback will ever arrive to do it.
     */
    private static void sendUnknownType(String tunnel, ShareTransferFragment fragment, TTShareItemType type){
        JSONObject param = new JSONObject();
        // A null type means no channel could be resolved, reported as -1; otherwise the channel
        // exists but the content type is rejected, reported as 1003.
        if (type == null) {
            BaseModule.add(param, "code", -1);
        } else {
            BaseModule.add(param, "code", ShareModule.GMShareErrorType.GMShareErrorTypeAppNotSupportShareType);
        }

        BaseModule.add(param, "message", "share unkown type.");
        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, param);
        // Fragment may be null when doShare is called without one, so removal is guarded here as
        // in the callbacks.
        if (fragment != null) {
            fragment.removeFragment();
        }
    }

    /**
     * Builds a text-only model and shows either the panel or a direct share. The result arrives
     * later through ShareEventCallback.
     */
    private static void shareText(String tunnel, Activity activity,
                                  boolean usePanel,String panelId,String title, String desc,
                                  TTShareItemType shareItemType, ShareTransferFragment fragment) {
        IShareService shareService = ServiceManager.get().getService(IShareService.class);

        TTShareModel model = new TTShareModel.Builder()
                .setTitle(title)
                .setText(desc)
                .setShareType(shareItemType)
                .setIsOnlyShareText(true)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment)).build();

        // With a panel, shareItemType may be null and the panel chooses the channel; without one,
        // doShare has already guaranteed a non-null type.
        if (usePanel) {
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            shareService.share(activity, model);
        }
    }

    /**
     * The same image string is set as both the image URL and the hidden image URL, so whichever
     * one the channel reads gets the same source.
     */
    private static void shareImage(String tunnel, Activity activity,
                                   boolean usePanel, String panelId, String title,
                                   String desc, String image,
                                   TTShareItemType shareItemType,
                                   ShareTransferFragment fragment) {
        IShareService shareService = ServiceManager.get().getService(IShareService.class);
        TTShareModel model = new TTShareModel.Builder()
                .setTitle(title)
                .setText(desc)
                .setImageUrl(image)
                .setHiddenImageUrl(image)
                .setIsOnlyShareImage(true)
                .setShareType(shareItemType)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment)).build();
        if (usePanel) {
            shareService.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            shareService.share(activity, model);
        }
    }

    /**
     * Picks one link in the order web page, image URL, video URL, so an empty webpageUrl with a
     * non-empty imageUrl shares the image URL. If all three are empty the link stays empty and the
     * model is still built.
     */
    private static void shareLink(String tunnel, Activity activity,
                                  boolean usePanel,String panelId,String title, String desc, String thumbPath,
                                  String imageUrl, String webpageUrl, String videoUrl, TTShareItemType shareItemType, ShareTransferFragment fragment) {
        String link = "";
        if (!TextUtils.isEmpty(webpageUrl)) {
            link = webpageUrl;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            link = imageUrl;
        } else if (!TextUtils.isEmpty(videoUrl)) {
            link = videoUrl;
        }

        // The thumbnail comes from thumbImagePath, while imageUrl is used only as a fallback link,
        // not as the thumbnail.
        TTShareModel model = new TTShareModel.Builder()
                .setTitle(title)
                .setText(desc)
                .setLinkUrl(link)
                .setShareType(shareItemType)
                .setIsOnlyShareH5(true)
                .setThumbnailUrl(thumbPath)
                .setEventCallBack(new ShareEventCallback(tunnel, fragment)).build();
        IShareService service = ServiceManager.get().getService(IShareService.class);

        if (usePanel) {
            service.showPanel(activity,  constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            service.share(activity, model);
        }
    }

    /**
     * The model gets an empty title. The challenge argument is accepted but not passed to
     * buildVideoShareModel, so only the hashtags and extra JSON reach the model.
     */
    private static void shareVideo(String tunnel, Activity activity,
                                   boolean usePanel,String panelId,String videoUrl,
                                   TTShareItemType shareItemType, String hashTag, String challenge, String extJson, ShareTransferFragment fragment) {
        // The video model comes from the same builder shareBehind uses, but the callback here is
        // ShareEventCallback, so its error codes are mapped and the fragment is cleaned up.
        TTShareModel model = buildVideoShareModel("", videoUrl, shareItemType, hashTag, extJson, new ShareEventCallback(tunnel, fragment));

        IShareService service = ServiceManager.get().getService(IShareService.class);
        if (usePanel) {
            service.showPanel(activity, constructTTPanelContent(tunnel, activity, panelId, model, fragment));
        } else {
            service.share(activity, model);
        }
    }

    //构建带抖音锚点信息的视频分享内容
    private static TTShareModel buildVideoShareModel(String title, String videoUrl, TTShareItemType shareItemType, String hashTag, String extJson, TTShareEventCallback.EmptyShareEventCallBack callBack) {
        // Every video model gets this anchor info object. Its business type is fixed at 10, and
        // its game extra is set only when extJson parses as a JSON object.
        TTDYAnchorAppInfo ttShareActivityExtra = new TTDYAnchorAppInfo();
        ttShareActivityExtra.setAnchorBusinessType(10);
        try {
            JSONObject gameExtra = new JSONObject(extJson);
            ttShareActivityExtra.setGameExtra(gameExtra);
        } catch (JSONException e) {
            SdkLog.e("share anchor error", e.toString());
        }

        ArrayList<String> hashTags = new ArrayList<>();
        if (!TextUtils.isEmpty(hashTag)) {
            // Splits on commas with no trimming, so "a,b" gives ["a", "b"] and "a, b" gives ["a",
            // " b"]; an empty hashTag leaves the list empty.
            String[] hashTagArray = hashTag.split(",");
            hashTags.addAll(Arrays.asList(hashTagArray));
        }

        return new TTShareModel.Builder()
                .setTitle(title)
                .setVideoUrl(videoUrl)
                .setHashTag(hashTags)
                .setTTDYAnchorAppInfo(ttShareActivityExtra)
                .setShareType(shareItemType)
                .setIsOnlyShareVideo(true)
                .setEventCallBack(callBack).build();
    }


    /**
     * Turns one SDK result into a bridge event and decides whether the transfer fragment can go.
     * Removal in panel mode waits for both the result and the panel dismissal, whichever comes
     * second.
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
            // The parent callback is given the result first, then the bridge event is built from
            // the same object.
            super.onShareResultEvent(result);
            TTShareItemType channel = result.shareType;
            JSONObject param = new JSONObject();

            if (result != null && result.error != null) {
                // The error code is translated through mErrorCodeMap with the raw code as the
                // default. For example, 10055 becomes 1035, while an unlisted code is sent
                // unchanged.
                BaseModule.add(param, "code", mErrorCodeMap.get(result.error.getCode(), result.error.getCode()));
                BaseModule.add(param, "message", result.error.getMessage());
                BaseModule.add(param, "extraErrorCode", result.error.getExtraErrorCode());
                BaseModule.add(param, "extraErrorMessage", result.error.getExtraErrorMessage());
                BaseModule.add(param, "additionalInfo", result.error.getAdditionalInfo());
                BaseModule.add(param, "channel", result.shareType);
            }
            // Sent even on success; the payload is then an empty object, so a missing code field
            // is how a success shows up.
            GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, param);
            // Set after the event is sent so that a later onPanelDismiss from a user cancel still
            // removes the fragment.
            receivedShareResult = true;
            // In panel mode the fragment is removed here only if the panel is already gone;
            // otherwise onPanelDismiss removes it later because receivedShareResult is now true.
            if (mUsePanel && panelDismiss && fragment != null) {
                fragment.removeFragment();
                return;
            }

            // Without a panel no dismissal callback will follow, so the result alone ends the
            // share and the fragment is removed.
            if (!mUsePanel && fragment != null) {
                fragment.removeFragment();
            }

        }
    }

    //获取面版信息
    private static TTPanelContent constructTTPanelContent(String tunnel, Activity activity, String panelId, TTShareModel model, ShareTransferFragment fragment) {
        // Wraps the model in panel content whose callbacks track the clicked item and handle
        // dismissal and cancel. Fragment removal here works together with ShareEventCallback
        // through the static flags.
        return new TTPanelContentBuilder(activity)
                .withShareContent(model)
                .withPanelActionCallback(new OnTTPanelActionCallback.EmptyPanelActionCallback() {
                    // Remembers the last clicked item for this panel only; it stays null if the
                    // panel is dismissed without a click.
                    private TTPanelItemType channel;

                    @Override
                    public void onPanelClick(ITTPanelItem panelItem) {
                        channel = panelItem.getItemType();
                    }

                    @Override
                    public void onPanelDismiss(boolean isUserCancel) {

                        // Set before the checks so that a result arriving after this point removes
                        // the fragment in ShareEventCallback.
                        panelDismiss = true;
                        // The fragment is removed when a result already came in or the panel
                        // closed for a reason other than user cancel. A user cancel with no result
                        // yet keeps it, so ShareEventCallback can remove it when its result
                        // arrives.
                        if (receivedShareResult || !isUserCancel) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }

                        // The item type stored from onPanelClick is compared with
                        // TTShareItemType.SYSTEM, and on a match the fragment is removed
                        // regardless of the flags above.
                        if (channel == TTShareItemType.SYSTEM) {
                            if (fragment != null) {
                                fragment.removeFragment();
                            }
                        }

                    }

                    @Override
                    public void onPanelDismissByShareCanel(TTShareResult shareResult) {
                        // Reports the cancel with the SDK error code unmapped. It neither sets
                        // receivedShareResult nor removes the fragment, leaving that to
                        // onPanelDismiss.
                        JSONObject param = new JSONObject();
                        BaseModule.add(param, "code", shareResult.error.getCode());
                        BaseModule.add(param, "message", shareResult.error.getMessage());
                        BaseModule.add(param, "extraErrorCode", shareResult.error.getExtraErrorCode());
                        BaseModule.add(param, "extraErrorMessage", shareResult.error.getExtraErrorMessage());
                        BaseModule.add(param, "additionalInfo", shareResult.error.getAdditionalInfo());
                        BaseModule.add(param, "channel", shareResult.shareType);
                        GBridgeManager.sendEvent(tunnel, SDK_SHARE_CONTENT_RESULT, param);
                    }

                }).withPanelId(panelId)
                .build();
    }

}
