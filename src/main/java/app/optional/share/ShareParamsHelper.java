/*
 * Carries channel-specific extras between the SDK's share model and the wrapper's ShareExtra,
 * using ExtraShareParams as the shared container. packExtraParams fills it on the way into
 * ShareContent2, and applyExtraParams reads it back onto a TTShareModel.Builder. Both directions
 * copy the extra-params string, the hash tags and the four mini-app fields.
 */
package app.optional.share;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.sdk.open.tiktok.base.MicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYAnchorAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTDYMicroAppInfo;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import java.util.ArrayList;

import app.velsalin.ShareSdkConfig;
import app.velsalin.ShareExtra;
import app.velsalin.ExtraShareParams;

public class ShareParamsHelper {
    /**
     * The extras string is set only when non-empty, and the hash tag list is always set, even when
     * null. The mini-app info is copied field by field into a new MicroAppInfo. With a null
     * extraTarget the built params are discarded.
     */
    public static void packExtraParams(String extraParams, ArrayList<String> hashTag, TTDYMicroAppInfo dyMicroAppInfo, TTDYAnchorAppInfo dyAnchorAppInfo, ShareExtra extraTarget) {
        ExtraShareParams paramsCompat = new ExtraShareParams();
        if (!TextUtils.isEmpty(extraParams)) {
            paramsCompat.setExtraParams(extraParams);
        }
        if (dyMicroAppInfo != null) {
            MicroAppInfo microAppInfo = new MicroAppInfo();
            microAppInfo.setAppId(dyMicroAppInfo.getAppId());
            microAppInfo.setAppTitle(dyMicroAppInfo.getAppTitle());
            microAppInfo.setDescription(dyMicroAppInfo.getDescription());
            microAppInfo.setAppUrl(dyMicroAppInfo.getAppUrl());
            paramsCompat.setMicroAppInfo(microAppInfo);
        }
        paramsCompat.setHashTag(hashTag);
        if (extraTarget != null) {
            extraTarget.setChannelExtra(paramsCompat);
        }
    }

    /**
     * Does nothing unless obj is an ExtraShareParams. Otherwise extras and hash tags are always
     * set, possibly to null, and mini-app info only when present.
     */
    public static void applyExtraParams(TTShareModel.Builder builder, Object obj) {
        if (obj != null && obj instanceof ExtraShareParams) {
            ExtraShareParams paramsCompat = (ExtraShareParams) obj;
            builder.setExtraParams(paramsCompat.getExtraParams());
            builder.setHashTag(paramsCompat.getHashTag());
            MicroAppInfo microAppInfo = paramsCompat.getMicroAppInfo();
            if (microAppInfo != null) {
                TTDYMicroAppInfo dyMicroAppInfo = new TTDYMicroAppInfo();
                dyMicroAppInfo.setAppId(microAppInfo.getAppId());
                dyMicroAppInfo.setAppTitle(microAppInfo.getAppTitle());
                dyMicroAppInfo.setDescription(microAppInfo.getDescription());
                dyMicroAppInfo.setAppUrl(microAppInfo.getAppUrl());
                builder.setTTDYMicroAppInfo(dyMicroAppInfo);
            }
        }
    }

    // 空实现
    public static void attachShareSdk(Application application, ShareSdkConfig sdkConfig) {
    }
}
