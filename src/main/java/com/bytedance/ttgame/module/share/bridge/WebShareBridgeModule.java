/*
 * Handles a bridge call registered as "share": it reads the call's JSON parameters, checks the
 * target platform, requests write-storage permission and then passes a TTShareModel to
 * IShareService, either sharing to one platform directly or showing a share panel. One H5ShareInfo
 * per call carries the parsed parameters and the bridge context through the permission callback,
 * the tryShare/doShare chain and the share event callback. Parsing, the platform check, the
 * storage-permission request and the choice of "sys" or "sdk" strategy run in that order, and
 * tryShare then picks a content type. Results reach context.a either right after sharing starts or
 * later from shareResultCallback, depending on the SdkConfig channel op.
 */
package com.bytedance.ttgame.module.share.bridge;

import android.Manifest;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContentBuilder;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;

import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 网页分享相关
 */
@Keep
public class WebShareBridgeModule {

    private static final String TAG = "gsdk_share_bridge";
    /**
     * Looked up once, when the class is first initialised, rather than on each call; share uses it
     * only to log the incoming parameters.
     */
    private static IModuleLogger logutil = ((ISdkMonitorLogService) ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)).newModuleLogger("gsdk_webview_service");

    /**
     * Accepted values of the "platform" parameter; getShareType maps each to a TTShareItemType,
     * with QZONE and QZONE_SNS both mapping to TTShareItemType.QZONE.
     */
    private static final String WX = "weixin";// 分享到微信好友
    private static final String WX_MOMENTS = "weixin_moments";// 分享到微信朋友圈
    private static final String QQ = "qq";// 分享到QQ好友
    private static final String QZONE = "qzone";// 分享到QQ空间
    private static final String QZONE_SNS = "qzone_sns";// 分享到QQ空间
    private static final String DOUYING = "awe";// 分享到抖音
    private static final String DOUYING_IM = "aweim";// 分享到抖音私信
    private static final String WEIBO = "weibo";// 分享到微博
    private static final String FACEBOOK = "facebook";
    private static final String LINE = "line";
    private static final String KAKAO = "kakao";
    private static final String WHATSAPP = "whatsapp";
    private static final String TIKTOK = "tiktok";
    private static final String TWITTER = "twitter";
    private static final String INSTAGRAM = "instagram";
    private static final String SNAPCHAT = "snapchat";
    private static final String FLIPCHAT = "flipchat";
    private static final String IMAGE_SHARE = "image_share";  // 图片分享
    private static final String MESSENGER = "messenger";  // 分享到facebook的messenger
    private static final String TOUTIAO = "toutiao";
    public static final String VK = "vk";

    /**
     * "all" passes the platform check even though getShareType returns null for it, and makes
     * doShare show a panel instead of sharing to a single platform.
     */
    private static final String ALL = "all";// 弹出面板让用户选择

    /**
     * When the SdkConfig channel op matches neither of these two values, tryShare forces the "sys"
     * strategy and share sends its success reply as soon as sharing has started.
     */
    private static final String BYTE_CHANNEL = "bsdk";//  user sdk
    private static final String BYTE_OVERSEAS_CHANNEL = "bsdkintl";// use sdk


    // share
    private static final int SHARE_STRATEGY_SDK = 0;// 使用sdk内部分享
    /**
     * Values of "share_strategy": 1 always yields "sys", while 0 or any other value yields "sdk"
     * only when the channel op is bsdk or bsdkintl.
     */
    private static final int SHARE_STRATEGY_SYS = 1;// 使用系统分享

    /**
     * Values of "share_type" that tryShare dispatches on; a missing key defaults to 0 (link), and
     * any value outside 0–3 gets the "no such share type" reply.
     */
    private static final int SHARE_TYPE_LINK = 0;// 分享链接
    private static final int SHARE_TYPE_TEXT = 1;// 分享文字
    private static final int SHARE_TYPE_IMAGE = 2;// 分享图片
    private static final int SHARE_TYPE_VIDEO = 3;// 分享视频


    /**
     * Per-call holder for the parsed parameters plus the bridge context; the permission callback
     * and the share event callbacks capture it, so it carries state across the asynchronous steps.
     */
    public static class H5ShareInfo {

        public bq context;

        public String platform;
        public String title;
        public String desc;
        public String image;
        public String url;
        public String repost_schema;
        public int shareId;
        public String videoUrl;
        public int shareType; // 分享类型 0：链接分享；1：文字；2：图片；3：视频
        public int shareStrategy; //分享策略 0：走sdk内部分享模块；1：系统分享

        /**
         * A null json leaves every field at its default (platform null, shareType 0, shareStrategy
         * 0). getString throws JSONException when "platform" is absent, and share's outer catch
         * turns that into an error reply.
         */
        public void extract(JSONObject json) throws JSONException {
            if (json == null) {
                return;
            }

            platform = json.getString("platform");

            // For "weitoutiao" only repost_schema is read; since getShareType has no case for it
            // and it is not "all", share then replies "not support platform".
            if (platform != null && platform.equals("weitoutiao")) {
                repost_schema = json.optString("repost_schema");
                return;
            }

            // optString gives an empty string for absent keys, so missing fields reach the
            // TTShareModel builders as "" rather than null.
            title = json.optString("title");
            desc = json.optString("desc");
            image = json.optString("image");
            url = json.optString("url");
            videoUrl = json.optString("videoUrl");
            shareType = json.optInt("share_type", SHARE_TYPE_LINK);
            shareStrategy = json.optInt("share_strategy", SHARE_STRATEGY_SDK);

        }
    }

    /**
     * 分享
     * <pre>
     * 参数定义：
     * * 分享到微信朋友圈：{"platform" : "weixin_moments", ...}
     * * 分享到微信好友：{"platform" : "weixin", ...}
     * * 分享到 QQ 空间：{"platform" : "qzone", ...}
     * * 分享到 QQ 好友：{"platform" : "qq", ...}
     * * 分享到抖音：{"platform" : "awe", ...}
     * * 分享到抖音私信：{"platform" : "aweim", ...}
     * * 分享到 flipchat：{"platform" : "flipchat", ...}
     *    特别的，如果需要展示分享面板，platform 为 "all" 即可。
     * </pre>
     * ```
     * platform:String //需要分享的平台, all 弹出分享面板
     * title:String //分享的标题
     * desc:String //分享的描述
     * image:String //配图的url
     * url：String //分享的链接
     * videoUrl：String //分享的视频
     * share_type：int //分享类型 0：链接；1：文字；2：图片；3：视频
     * share_strategy：int //分享策略 0：sdk内部分享；1：系统分享
     * repost_schema：String //仅当platform为weitoutiao时读取
     * ```
     */
    @BridgeMethod("share")
    public void share(@BridgeContext final bq context, @BridgeParam("__all_params__") final JSONObject params) {
        logutil.i("web_share" , "params: " + params);
        // Declared final so the permission callback can fill it; it backs the "not support
        // platform" reply and the immediate success reply.
        final JSONObject res = new JSONObject();
        try {
            Timber.tag(TAG).d("share invoke");
            final H5ShareInfo info = new H5ShareInfo();
            info.context = context;
            info.extract(params);

            // Gate on the platform: "weixin" maps to WX and passes; "all" maps to null but passes
            // through usePanel; an unknown value gets "not support platform". A null platform
            // makes the string switch in getShareType throw NullPointerException, which lands in
            // the catch below.
            if (getShareType(info.platform) != null || usePanel(info.platform)) {
                //申请权限
                PermissionMediator.checkPermission(context.d(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionMediator.DefaultPermissionRequest() {
                    @Override
                    public void onPermissionRequest(boolean isGranted, String permissionRequested) {
                        // With context.d() non-null, a denied permission ends here with a toast,
                        // and no result is passed to context.a.
                        if (!isGranted) {
                            if (context.d() != null) {
                                Toast.makeText(context.d(), context.d().getString(R.string.gsdk_webview_upload_permission_file), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        // Only exceptions thrown synchronously by the share chain are caught here;
                        // they produce an error result and skip the success reply below.
                        try {
                            share(info);
                        } catch (Exception e) {
                            context.a(bo.a.a(e.toString()));
                            return;
                        } catch (Throwable throwable) {
                            context.a(bo.a.a(throwable.toString()));
                            return;
                        }

                        // 分享后直接发送res
                        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                        SdkConfig sdkConfig = service.getSdkConfig();
                        // Same channel test as useSysShare in tryShare: for any other channel,
                        // {"code":1} goes to context.a right away, before any share result
                        // arrives. For bsdk and bsdkintl nothing is sent here, and
                        // shareResultCallback answers instead.
                        if (sdkConfig != null && !BYTE_CHANNEL.equals(sdkConfig.getChannelOp()) && !BYTE_OVERSEAS_CHANNEL.equals(sdkConfig.getChannelOp())) {
                            try {
                                res.put("code", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Timber.tag(TAG).d("success");
                            context.a(bo.a.a(res, "success"));
                        }
                    }

                    @Override
                    public void onPermissionRequest(boolean isGranted, @NonNull String[] permissionsRequested, int[] grantResults) {
                        // Only the first requested permission is forwarded; an empty array means
                        // neither branch runs and no result is sent.
                        if (permissionsRequested.length > 0){
                            onPermissionRequest(isGranted,permissionsRequested[0]);
                        }
                    }
                });
            } else {
                context.a(bo.a.a("not support platform", res));
            }
        } catch (Exception e) {
            // Reached on a missing "platform" key, a null platform, or anything the permission
            // request throws synchronously.
            context.a(bo.a.a("error:" + e.toString(), res));
            Timber.tag(TAG).e("error\uff1a" + e.toString());
        } catch (Throwable throwable) {

        }
    }

    /**
     * Returns without passing anything to context.a when the platform is empty or context.d() is
     * null.
     */
    private void share(H5ShareInfo info) {
        if (info != null) {
            if (!TextUtils.isEmpty(info.platform) && info.context != null && info.context.d() != null) {
                Timber.tag(TAG).d("tryShare");
                tryShare(info);
            }
        }
    }

    private void tryShare(H5ShareInfo info) {
        if (info == null || info.context == null || info.context.d() == null) {
            return;
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig sdkConfig = service.getSdkConfig();
        Log.d(TAG, sdkConfig.toString());
        Log.d(TAG, sdkConfig.rawConfig.optString("share", JSONObject.NULL.toString()));
        // Examples: channel "bsdk" with share_strategy 0 gives "sdk"; channel "bsdk" with
        // share_strategy 1 gives "sys"; any other channel gives "sys" whatever the strategy.
        boolean useSysShare = (sdkConfig != null && !BYTE_CHANNEL.equals(sdkConfig.getChannelOp()) && !BYTE_OVERSEAS_CHANNEL.equals(sdkConfig.getChannelOp())) || info.shareStrategy == SHARE_STRATEGY_SYS;
        String shareStrategy = useSysShare ? "sys" : "sdk";
        // Each branch builds a different TTShareModel from the same H5ShareInfo, and all of them
        // end in doShare.
        if (info.shareType == SHARE_TYPE_TEXT) {
            doShareText(info, shareStrategy);//文字
        } else if (info.shareType == SHARE_TYPE_LINK) {//链接
            doShareWithLink(info, shareStrategy);
        } else if (info.shareType == SHARE_TYPE_IMAGE) {
            doShareWithImage(info, shareStrategy);//图片
        } else if (info.shareType == SHARE_TYPE_VIDEO) {
            doShareWithVideo(info, shareStrategy);//视频
        } else {
            JSONObject res = new JSONObject();
            info.context.a(bo.a.a("no such share type", res));
        }
    }

    /**
     * Text-only share: only title is used, so desc, url and image are ignored for share_type 1.
     */
    private void doShareText(final H5ShareInfo info, String shareStrategy) {
        Timber.tag(TAG).d("doShareText");
        if (info == null) {
            return;
        }
        // For "all", getShareType returns null here, so the model is built without a specific item
        // type.
        TTShareModel share = new TTShareModel.Builder().setIsOnlyShareText(true).setTitle(info.title).setShareStrategy(shareStrategy)//分享策略
                .setShareType(getShareType(info.platform)).setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                                                                                @Override
                                                                                public void onShareResultEvent(TTShareResult result) {
                                                                                    shareResultCallback(info, result);
                                                                                }
                                                                            }
                ).build();
        doShare(info, share);
    }


    /**
     * Link share: desc becomes the model's text, image becomes the thumbnail URL, and the model is
     * flagged as H5-only.
     */
    private void doShareWithLink(final H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        Timber.tag(TAG).d("doShareWithLink");
        TTShareModel share = new TTShareModel.Builder().setTitle(info.title).setText(info.desc).setLinkUrl(info.url)
                .setThumbnailUrl(info.image).setShareStrategy(shareStrategy)//分享策略
                .setIsOnlyShareH5(true)//是否只分享H5
                .setShareType(getShareType(info.platform)).setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(info, result);
                    }
                })
                .build();

        doShare(info, share);
    }

    /**
     * Image share: only the image URL is used; title, desc and url are ignored.
     */
    private void doShareWithImage(final H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        Timber.tag(TAG).d("doShareWithImage");
        TTShareModel shareModelBuilder = new TTShareModel.Builder().setIsOnlyShareImage(true).setImageUrl(info.image).setShareStrategy(shareStrategy)//分享策略
                .setShareType(getShareType(info.platform)).setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {

                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(info, result);
                    }
                }).build();
        doShare(info, shareModelBuilder);
    }

    /**
     * Video share: only videoUrl is used; title, desc, url and image are ignored.
     */
    private void doShareWithVideo(final H5ShareInfo info, String shareStrategy) {
        if (info == null) {
            return;
        }
        Timber.tag(TAG).d("doShareWithVideo");
        TTShareModel shareModel = new TTShareModel.Builder().setIsOnlyShareVideo(true).setVideoUrl(info.videoUrl).setShareStrategy(shareStrategy)//分享策略
                .setShareType(getShareType(info.platform)).setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
                    @Override
                    public void onShareResultEvent(TTShareResult result) {
                        shareResultCallback(info, result);
                    }
                }).build();
        doShare(info, shareModel);
    }


    /**
     * Routes the finished model either to IShareService.showPanel (platform "all") or to
     * IShareService.share. Both paths need a non-null context.d(), and both send an error result
     * when it is null or when the service lookup returns null.
     */
    private void doShare(H5ShareInfo info, TTShareModel share) {
        if (info.context == null) {
            Timber.e("jsb context or activity is null");
            return;
        }

        if (usePanel(info.platform)) {
            if (info.context.d() == null) {
                JSONObject res = new JSONObject();
                info.context.a(bo.a.a("fail: activity is null", res));
                return;
            }
            // The panel is built from the same TTShareModel, so the content-type flags and
            // strategy chosen in tryShare apply to it as well.
            TTPanelContent panelContent = new TTPanelContentBuilder(info.context.d()).withShareContent(share).build();
            //展示分享面板
            IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
            if (shareService != null) {
                shareService.showPanel(info.context.d(), panelContent);
            } else {
                JSONObject res = new JSONObject();
                info.context.a(bo.a.a("shareService is null", res));
            }
        } else {
            if (info.context.d() != null) {
                IShareService shareService = ModuleManager.INSTANCE.getService(IShareService.class);
                if (shareService != null) {
                    shareService.share(info.context.d(), share);
                } else {
                    JSONObject res = new JSONObject();
                    info.context.a(bo.a.a("shareService is null", res));
                }
            } else {
                JSONObject res = new JSONObject();
                info.context.a(bo.a.a("fail: activity is null", res));
            }
        }
    }


    /**
     * 是否使用分享面板，或者在接口直接返回平台信息来进拉起分享
     */
    private boolean usePanel(String platform) {
        return ALL.equals(platform);
    }

    /**
     * Runs from each builder's event callback once the share SDK reports a result. It turns
     * TTShareResult into the final success or failure passed to context.a.
     */
    private void shareResultCallback(H5ShareInfo info, TTShareResult result) {
        final bq context = info.context;
        if (result != null) {
            // This log line reads the result before the null check below, so it is guarded
            // separately.
            Timber.tag(TAG).d("onShareResultEvent" + result.errorCode + result.errorMsg);
        }
        if (context == null) {
            Timber.tag(TAG).e("context is null");
            return;
        }
        JSONObject res = new JSONObject();
        Timber.tag(TAG).d("onShareResultEvent");
        // A null result gets a plain "fail" with an empty JSON object.
        if (result == null) {
            Timber.tag(TAG).e("fail result null");
            context.a(bo.a.a("fail", res));
            return;
        }

        try {
            // "code" is 1 on both success and failure; only error_code and error_message tell the
            // outcomes apart.
            res.put("code", 1);
            res.put("error_code", result.errorCode);
            res.put("error_message", result.errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only errorCode 10000 is treated as success: with 10000 the reply is
        // {"code":1,"error_code":10000,"error_message":...} labelled "success", and any other code
        // is sent as a failure.
        if (result.errorCode == 10000) {
            Timber.tag(TAG).d("success");
            context.a(bo.a.a(res, "success"));
        } else {
            Timber.tag(TAG).d("fail");
            // On failure the share SDK's error message becomes the reply message.
            context.a(bo.a.a(result.errorMsg, res));
        }
    }

    /**
     * Unknown strings return null, which share rejects unless the value is "all"; because this is
     * a switch on a String, a null argument throws NullPointerException instead of returning null.
     */
    private TTShareItemType getShareType(String p) {
        switch (p) {
            case WX:
                return TTShareItemType.WX;
            case WX_MOMENTS:
                return TTShareItemType.WX_TIMELINE;
            case QQ:
                return TTShareItemType.QQ;
            case QZONE:
            case QZONE_SNS:
                return TTShareItemType.QZONE;
            case DOUYING:
                return TTShareItemType.DOUYIN;
            case DOUYING_IM:
                return TTShareItemType.DOUYIN_IM;
            case WEIBO: // 微博
                return TTShareItemType.WEIBO;
            case FACEBOOK:
                return TTShareItemType.FACEBOOK;
            case LINE:
                return TTShareItemType.LINE;
            case KAKAO:
                return TTShareItemType.KAKAO;
            case WHATSAPP:
                return TTShareItemType.WHATSAPP;
            case TIKTOK:
                return TTShareItemType.TIKTOK;
            case TWITTER:
                return TTShareItemType.TWITTER;
            case INSTAGRAM:
                return TTShareItemType.INSTAGRAM;
            case SNAPCHAT:
                return TTShareItemType.SNAPCHAT;
            case FLIPCHAT:
                return TTShareItemType.FLIPCHAT;
            case IMAGE_SHARE:
                return TTShareItemType.IMAGE_SHARE;
            case MESSENGER:
                return TTShareItemType.MESSENGER;
            case TOUTIAO:
                return TTShareItemType.TOUTIAO;
            case VK:
                return TTShareItemType.VK;
            default:
                return null;
        }

    }

}
