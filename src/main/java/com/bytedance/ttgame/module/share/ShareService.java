/*
 * Connects the game SDK's share interface to the underlying ShareSdk. onInit parses the "share"
 * section of the raw SDK config into the static shareConfig. In the main process, and only when
 * that config is enabled, it builds a ShareSdkConfig from wrappers and initialises ShareSdk with
 * it. showPanel and share first normalise the model through setDefaultStrategy and
 * checkH5ThumbnailUrl, may verify an image URL by loading it with Glide, and then hand a converted
 * panel or ExposedPanelParams to ShareSdk.show. shareContent and shareContentSilent convert
 * TTShareData into those paths or into shareContentBehind, and every channel decision rests on
 * isToutiaoChannel.
 */
package com.bytedance.ttgame.module.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareConfig;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.module.share.impl.R;
import com.bytedance.ttgame.module.share.utils.ICheckImageUrlCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.google.gson.Gson;
import com.ss.android.common.lib.AppLogNewUtils;

import app.optional.share.ShareAppConfigWrapper;
import app.optional.share.ShareBehindController;
import app.optional.share.ShareConfigAdapter;
import app.optional.share.ShareConverter;
import app.optional.share.ShareDefaultAdapter;
import app.optional.share.ShareDownloadConfigImpl;
import app.optional.share.ShareDownloadConfigWrapper;
import app.optional.share.ShareImageConfigImpl;
import app.optional.share.ShareImageConfigWrapper;
import app.optional.share.ShareKeyConfigWrapper;
import app.optional.share.ShareNetworkConfigImpl;
import app.optional.share.ShareNetworkConfigWrapper;
import app.optional.share.ShareParamsHelper;
import app.optional.share.SharePermissionConfigImpl;
import app.optional.share.SharePermissionConfigWrapper;
import app.optional.share.ShareUIConfigImpl;
import app.optional.share.TTShareConfig;
import app.velsalin.ExposedPanelParams;
import app.velsalin.ShareContent2;
import app.velsalin.ShareSdk;
import app.velsalin.ShareSdkConfig;

import org.json.JSONObject;

import timber.log.Timber;

public class ShareService implements IShareService {

    /**
     * Static so that init can read dimAmount from it. It stays null until onInit runs, and it is
     * also null when the raw config has no "share" section.
     */
    public static TTShareConfig shareConfig;
    public static final String TAG = "gsdk_share_service";
    /**
     * Built when the class loads, so the ISdkMonitorLogService must already be available from
     * ModuleManager before this class is first touched.
     */
    public static IModuleLogger moduleLogger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);

    /**
     * Only the app and key configs come from the passed adapter; download, network, image and
     * permission use fixed implementations. The parameter hides the static field, so dimAmount is
     * read explicitly from ShareService.shareConfig, which onInit has checked is non-null before
     * calling here.
     */
    private void init(Application application, ITTShareConfig shareConfig) {
        ShareSdkConfig config = new ShareSdkConfig.Builder()
                .appConfig(new ShareAppConfigWrapper(shareConfig.getAppConfig()))
                .downloadConfig(new ShareDownloadConfigWrapper(new ShareDownloadConfigImpl()))
                .keyConfig(new ShareKeyConfigWrapper(shareConfig.getKeyConfig()))
                .networkConfig(new ShareNetworkConfigWrapper(new ShareNetworkConfigImpl()))
                .imageConfig(new ShareImageConfigWrapper(new ShareImageConfigImpl()))
                .defaultAdapter(new ShareDefaultAdapter())
                .permissionConfig(new SharePermissionConfigWrapper(new SharePermissionConfigImpl()))
                .uiConfig(new ShareUIConfigImpl(ShareService.shareConfig.dimAmount))
            .build();

        ShareSdk.init(application, config);
        // ShareParamsHelper receives the same config instance that ShareSdk was just initialised
        // with.
        ShareParamsHelper.attachShareSdk(application, config);
    }

    @Override
    public void register(Application application) {
        moduleLogger.i("init", "ShareSDK is registered");
        // Single-argument init without a ShareSdkConfig; the configured init with wrappers happens
        // in onInit.
        ShareSdk.init(application);
    }


    public void onInit(Context context, @NonNull SdkConfig config) {
        // With no "share" key the default is the string "null", for which Gson returns null, so
        // shareConfig ends up null and the later check skips init.
        String shareJson = config.rawConfig.optString("share", JSONObject.NULL.toString());
        Gson gson = new Gson();
        ShareService.shareConfig = gson.fromJson(shareJson, TTShareConfig.class);
        if (ShareService.shareConfig != null) {
            // appId is taken from SdkConfig, not from the share JSON.
            ShareService.shareConfig.appId = config.appId;
        }

        // shareConfig is assigned in every process, but ShareSdk is only configured in the main
        // process.
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }

        if (config == null || shareConfig == null || !shareConfig.enabled) {
            return;
        }
        moduleLogger.i("init", String.valueOf(shareConfig));
        // The context is cast to Application, so callers must pass the application context or a
        // ClassCastException is thrown.
        init((Application) context, new ShareConfigAdapter(ShareService.shareConfig));
    }

    @Override
    public void showPanel(Activity activity, TTPanelContent params) {
        moduleLogger.i("showPanel", "activity:" + activity + " params:" + params);
        if (params != null) {
            // Mutates params.shareContent in place, so the defaults it sets are what
            // ShareConverter later reads.
            setDefaultStrategy(params.shareContent);

            if (!isToutiaoChannel()) {
                // Outside the isToutiaoChannel channel the whole panel skips fetching share info,
                // on top of the per-model flag that setDefaultStrategy may set.
                params.disableGetShareInfo = true;
            }

            // On failure checkH5ThumbnailUrl has already reported to the model's callback, and
            // returning here also skips the secure report and the share_intent log.
            if (!checkH5ThumbnailUrl(params.shareContent)) {
                return;
            } else {
                if (params.shareContent.isOnlyShareImage()) {
                    Log.d(TAG, "图片分享");
                    // For image-only content the panel appears asynchronously, and only after the
                    // bitmap loads; a failed check sends its result to the content's event
                    // callback instead.
                    checkImageUrl(params.shareContent.getImageUrl(), new ICheckImageUrlCallback() {
                        @Override
                        public void onSuccess() {
                            ShareSdk.show(new ShareConverter(params).getPanel());
                        }

                        @Override
                        public void onFail(TTShareResult shareResult) {
                            TTShareEventCallback eventCallBack = params.shareContent.getEventCallBack();
                            if (eventCallBack != null) {
                                eventCallBack.onShareResultEvent(shareResult);
                            }
                        }
                    });
                } else {
                    ShareSdk.show(new ShareConverter(params).getPanel());
                }
            }
        }

        // 分享业务安全点上报-分享
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("share");
        // Both reports also run when params is null, and they run before an asynchronous image
        // check finishes, so they do not mean a panel was shown.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_intent", new JSONObject());
    }

    /**
     * Validates a URL by actually loading it as a bitmap. A null or empty URL fails at once with
     * result 10051, and a Glide load failure fails later with 10054; both are typed IMAGE_SHARE.
     */
    private void checkImageUrl(String url, ICheckImageUrlCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                TTShareResult shareResult = new TTShareResult(10051, TTShareItemType.IMAGE_SHARE);
                shareResult.errorMsg = "image url is empty";
                callback.onFail(shareResult);
            }
        } else {
            // Loading with the application context from IMainInternalService ties the request to
            // the application lifecycle rather than to an activity.
            Glide.with((Context) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            TTShareResult shareResult = new TTShareResult(10054, TTShareItemType.IMAGE_SHARE);
                            shareResult.errorMsg = "image url is invalid";
                            callback.onFail(shareResult);
                        }
                    }
                });
        }
    }

    /**
     * Returns silently on a null activity or model. It converts the model with "direct" as the
     * source and builds ExposedPanelParams with channels left null, before any image check.
     */
    @Override
    public void share(Activity activity, TTShareModel params) {
        moduleLogger.i("share", "activity:" + activity + " params:" + params);
        if (activity == null || params == null) {
            return;
        }

        setDefaultStrategy(params);

        if (!checkH5ThumbnailUrl(params)) {
            return;
        }

        ShareContent2 shareContent = ShareConverter.toShareContent(params, "direct");

        ExposedPanelParams exposedPanelParams = new ExposedPanelParams.Builder(activity)
                .requestData(params.getRequestData())
                .panelId(params.getPanelId())
                .resourceId(params.getResourceId())
                .shareContent(shareContent)
                .disableGetShareInfo(params.isDisableGetShareInfo())
                .channels(null)
                .forceUpdate(params.isForceUpdate())
                .exposedPanelActionCallback(new ExposedPanelActionCallback() {
                    // Each hook returns false and does nothing else.
                    @Override
                    public boolean dismissLoading() {
                        return false;
                    }

                    @Override
                    public boolean interceptPanelClick(ShareContent2 shareContent2, IExecuteListener iExecuteListener) {
                        return false;
                    }

                    @Override
                    public boolean showLoading() {
                        return false;
                    }
                })
                .build();

        // Same image gate as in showPanel, but failures go to the model's own callback; the
        // prebuilt exposedPanelParams is reused by the asynchronous onSuccess.
        if (params.isOnlyShareImage()) {
            Log.d(TAG, "图片分享");
            checkImageUrl(params.getImageUrl(), new ICheckImageUrlCallback() {
                @Override
                public void onSuccess() {
                    ShareSdk.show(exposedPanelParams);
                }

                @Override
                public void onFail(TTShareResult shareResult) {
                    TTShareEventCallback eventCallBack = params.getEventCallBack();
                    if (eventCallBack != null) {
                        eventCallBack.onShareResultEvent(shareResult);
                    }
                }
            });
        } else {
            ShareSdk.show(exposedPanelParams);
        }

        // The report and the click_share log run whether or not the image check later succeeds.
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("share");
        // JSONObject.put declares JSONException, so the log is built inside try; any exception is
        // printed and not rethrown.
        try {
            JSONObject shareJson = new JSONObject();
            shareJson.put("channel", TTShareItemType.getChannel(params.getShareType()));
            shareJson.put("from", "direct");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("click_share", shareJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean shareBehindEnable() {
        // True when the configured login way equals the literal below or a non-empty aweme name is
        // set; both values are read from IGameSdkConfigService on each call.
        if ("douyin".equals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay())
            || !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAwemeName())) {
            return true;
        }
        return false;
    }

    @Override
    public void shareContent(TTShareData data, boolean showPanel) {
        Activity activity = data.getActivity();
        if (showPanel){
            TTPanelContent panelContent = ShareConverter.toPanelContent(data);
            if (panelContent == null) {
                return;
            }
            showPanel(activity, panelContent);
        } else {
            TTShareModel shareModel = ShareConverter.buildShareModel(data);
            if (shareModel == null) {
                return;
            }
            share(activity, shareModel);
        }
    }

    @Override
    public void shareContentSilent(TTShareData data, boolean anchorDefaultMedia) {
        if (data == null) {
            return;
        }

        TTShareModel shareModel = ShareConverter.buildShareModel(data);
        if (shareModel == null) {
            return;
        }
        shareContentBehind(data.getActivity(), shareModel, anchorDefaultMedia);
    }

    @Override
    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean anchorDefaultMedia) {
        moduleLogger.i("shareContentBehind", "activity:" + activity + " params:" + shareModel + " isToutiao:" + isToutiaoChannel() + " withAnchor:" + anchorDefaultMedia);

        // Captured before it is replaced, so the wrapper below can forward to it; shareModel must
        // be non-null here.
        TTShareEventCallback originalCallback = shareModel.getEventCallBack();

        // The replacement stays on the model. It logs each share result and forwards all four
        // event kinds to the original callback when there was one.
        shareModel.setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult result) {
                moduleLogger.i("shareContentBehind:result", String.valueOf(result));
                if (originalCallback != null) {
                    originalCallback.onShareResultEvent(result);
                }
            }

            @Override
            public void onDownloadEvent(TTShareDownloadStatus status, String s, TTShareModel model) {
                if (originalCallback != null) {
                    originalCallback.onDownloadEvent(status, s, model);
                }
            }

            @Override
            public void onPermissionGrantedEvent(TTSharePermissionType type, TTShareModel model, String s) {
                if (originalCallback != null) {
                    originalCallback.onPermissionGrantedEvent(type, model, s);
                }
            }

            @Override
            public void onStatusEvent(TTShareStatus status) {
                if (originalCallback != null) {
                    originalCallback.onStatusEvent(status);
                }
            }
        });

        // Background sharing runs only for isToutiaoChannel. Other channels get result 11003
        // through the wrapper, so that result is both logged and forwarded.
        if (isToutiaoChannel()) {
            ShareBehindController.get().shareContentBehind(activity, shareModel, anchorDefaultMedia);
        } else {
            TTShareResult shareResult = new TTShareResult(11003, shareModel.getShareType());
            shareResult.errorMsg = "only channel toutiao can share behind";
            shareModel.getEventCallBack().onShareResultEvent(shareResult);
        }

        // The event is sent through AppLogNewUtils under its own name, whether the background
        // share started or was refused.
        try {
            JSONObject shareJson = new JSONObject();
            shareJson.put("channel", TTShareItemType.getChannel(shareModel.getShareType()));
            shareJson.put("from", "direct");
            AppLogNewUtils.onEventV3("mgame_click_share", shareJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null model, and for a MESSENGER share of H5 content with a null
     * thumbnail URL. In that case it also sends result 10023 to the model's callback if there is
     * one and logs an error. An empty thumbnail string passes, since only null is checked.
     */
    private boolean checkH5ThumbnailUrl(TTShareModel params) {
        if (params == null) {
            return false;
        }

        if (params.getShareType() == TTShareItemType.MESSENGER &&
                params.getShareContentType() == TTShareContentType.H5 &&
                params.getThumbnailUrl() == null) {
            if (params.getEventCallBack() != null) {
                TTShareResult result = new TTShareResult(10023, params.getShareType());
                params.getEventCallBack().onShareResultEvent(result);
            }
            Timber.e("ThumbnailUrl is null");
            return false;
        }
        return true;
    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results to ShareSdk without looking at them.
        ShareSdk.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stays true only if every requested permission is one of the two storage permissions, and
        // an empty array leaves it true. For example, [READ_EXTERNAL_STORAGE, CAMERA] sets it to
        // false at CAMERA and the loop stops.
        boolean onlyStorage = true;
        for (String permission : permissions) {
            if (!permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && !permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onlyStorage = false;
                break;
            }
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The file-refused messages are only supplied for storage-only requests and when
        // "is_show_toast" is not false, which is the default; otherwise both messages are null.
        if (onlyStorage && service != null && service.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            PermissionMediator.dispatchPermissionResult(activity, requestCode, permissions, grantResults,
                    activity.getApplicationContext().getString(R.string.gsdk_permission_file_refused),
                    activity.getApplicationContext().getString(R.string.gsdk_permission_file_refused_permanent));
        } else {
            PermissionMediator.dispatchPermissionResult(activity, requestCode, permissions, grantResults, null, null);
        }
    }

    /**
     * Channels where isToutiaoChannel is true are left untouched. Otherwise a DOUYIN share keeps
     * share-info fetching and an empty strategy becomes "sdk". Any other type has share info
     * disabled and an empty strategy becomes "sys". A strategy that is already non-empty is kept.
     */
    private void setDefaultStrategy(TTShareModel model) {
        if (model == null) {
            return;
        }

        boolean isToutiaoChannel = isToutiaoChannel();

        if (!isToutiaoChannel && model.getShareType() != TTShareItemType.DOUYIN) {
            model.setIsDisableGetShareInfo(true);
        }

        if (!isToutiaoChannel && TextUtils.isEmpty(model.getShareStrategy())) {
            if (model.getShareType() == TTShareItemType.DOUYIN) {
                model.setShareStrategy("sdk");
            } else {
                model.setShareStrategy("sys");
            }
        }
    }

    private boolean isToutiaoChannel() {
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = mainService.getSdkConfig();
        if (config != null) {
            // The channel string to compare depends on the build flavor. A null SdkConfig yields
            // false, but mainService itself is dereferenced without a check.
            String toutiaoChannel = FlavorUtilKt.isCnFlavor() ? "bsdkintl" : "GooglePlay";
            return toutiaoChannel.equals(config.channel);
        }
        return false;
    }
}
