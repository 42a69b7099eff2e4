/*
 * Chooses the default user agreement and privacy policy URLs from string resources, based on build
 * flavor and channel. An i18n flavor returns the account resource unchanged. A CN flavor whose
 * channel op is "bsdk" appends aid, channel_id, app_version and sdk_version query parameters to
 * that resource. Any other case uses the channel resource. No state is kept, so each call
 * recomputes the URL.
 */
package sdk.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

public class ProtocolUrlProvider {

    /**
     * 获取 自定义用户协议链接
     *
     * @param context 获取资源用
     */
    public static String getUserAgreementUrl(Context context) {
        if (FlavorUtilKt.isI18nFlavor()) {
            return context.getResources().getString(R.string.gsdk_account_default_user_pro);
        } else {
            //只针对中国国内区服的BSDK用户来拼接额外参数
            if (isBsdkCnChannel()) {
                StringBuffer buffer = new StringBuffer();
                SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                // Example for a CN bsdk build: resource + "?aid=" + appId + "&channel_id=" +
                // channel op + "&app_version=" + version name + "&sdk_version=" + SDK version.
                return buffer.append(context.getResources().getString(R.string.gsdk_account_default_user_pro))
                        .append("?aid=").append(config.appId).append("&")
                        .append("channel_id=").append(config.getChannelOp()).append("&")
                        .append("app_version=")
                        .append(
                                AppInfoUtil.getAppVersionName(
                                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                                )
                        ).append("&").append("sdk_version=")
                        .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion()).toString();
            } else {
                return context.getResources().getString(R.string.gsdk_channel_default_user_pro);
            }
        }
    }

    /**
     * 获取自定义隐私政策链接
     *
     * @param context 获取资源用
     */
    public static String getPrivacyPolicyUrl(Context context) {
        if (FlavorUtilKt.isI18nFlavor()) {
            return context.getResources().getString(R.string.gsdk_account_default_private_pro);
        } else {
            //只针对中国国内区服的BSDK用户来拼接额外参数
            if (isBsdkCnChannel()) {
                StringBuffer buffer = new StringBuffer();
                SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                // Same layout as the user agreement URL, except that channel_id takes
                // config.channel rather than the channel op.
                return buffer.append(context.getResources().getString(R.string.gsdk_account_default_private_pro))
                        .append("?aid=").append(config.appId).append("&")
                        .append("channel_id=").append(config.channel).append("&")
                        .append("app_version=")
                        .append(
                                AppInfoUtil.getAppVersionName(
                                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                                )
                        ).append("&").append("sdk_version=")
                        .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion()).toString();
            } else {
                return context.getResources().getString(R.string.gsdk_channel_default_private_pro);
            }
        }
    }

    /**
     * 是否是国内版SDK bsdk渠道
     *
     * @return boolean
     */
    private static boolean isBsdkCnChannel() {
        // Flavors other than CN never count as bsdk, whatever the channel op is.
        if (FlavorUtilKt.isCnFlavor()) {
            return "bsdk".equals(
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp()
            );
        } else {
            return false;
        }
    }
}
