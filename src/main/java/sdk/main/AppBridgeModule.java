package sdk.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.wrapper_jsbridge.AppBridgeApi;
import bridge.wrapper_jsbridge.WebBridgeContext;
import sdk.wrapper_device_register.DeviceRegister;
import sdk.wrapper_jsbridge.BridgeResult;
import timber.log.Timber;

/**
 * The app JS bridge module that BridgeModuleRegistry registers: whether an app is installed, the
 * app and SDK info (built as module.bridge.base.WebMainBridgeModule built it; this is the one
 * copy of that call) and the clipboard, for web pages.
 */
public class AppBridgeModule extends AppBridgeApi {

    private static final String TAG = AppBridgeModule.class.getName();

    private static Context appContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }

    /**
     * {"installed": whether the package pkg_name is installed, or failing that, whether an app
     * opens open_url}.
     */
    @Override
    public void checkAppInstalled(WebBridgeContext webBridgeContext, String pkgName, String openUrl) {
        PackageManager packageManager = appContext().getPackageManager();
        boolean installed = false;
        if (!TextUtils.isEmpty(pkgName)) {
            try {
                packageManager.getPackageInfo(pkgName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                Timber.tag(TAG).d("not installed: " + pkgName);
            }
        }
        if (!installed && !TextUtils.isEmpty(openUrl)) {
            installed = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)).resolveActivity(packageManager) != null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("installed", installed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webBridgeContext.respond(BridgeResult.DEFAULT.success(data, "success"));
    }

    /**
     * The call has no page context (AppBridgeApi declares it so), so it does not ask whether the
     * page is on the whitelist as WebMainBridgeModule did.
     */
    @Override
    public BridgeResult getAppInfo() {
        try {
            Map result = getAppInfo(false, appContext());
            // only keys are logged, values contain the access token
            Timber.tag(TAG).d(result.keySet().toString());
            return BridgeResult.DEFAULT.success(new JSONObject(result), "success");
        } catch (Exception e) {
            Timber.tag(TAG).d(e.toString());
            return BridgeResult.DEFAULT.failure("get app info error", new JSONObject());
        }
    }

    /**
     * Builds the app info map. Locale and device fields sit in a try whose errors are swallowed, so
     * a failure there drops only those fields. Failures in the later lookups propagate to the
     * caller.
     */
    protected Map getAppInfo(boolean isSafeDomain, Context context) throws Exception {
        Map result = new HashMap<>();
        try {
            String os_vresion = Build.VERSION.RELEASE;
            // Caps the OS version at 10 characters, so "12.1.0-beta-x" becomes "12.1.0-bet".
            if (os_vresion != null && os_vresion.length() > 10) {
                os_vresion = os_vresion.substring(0, 10);
            }
            result.put("os_version", os_vresion);
            result.put("sdk_language",
                    Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
            result.put("app_region", Locale.getDefault().getCountry());
            result.put("device_type", Build.MODEL);
            // The channel is added only when a context is given. The link channel is used first, then
            // channel_data, then channel, and "bsdk" when there is no SDK config.
            if (context != null) {
                String channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
                if (TextUtils.isEmpty(channel)) {
                    if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
                        channel = "bsdk";
                    } else {
                        channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data == null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data;
                    }
                }
                result.put("channel", channel);
            }
        } catch (Exception ignore) {
        }
        // install_id and iid hold the same value, and so do open_id and openudid.
        result.put("platform", "0");
        result.put("install_id", DeviceRegister.getIid());
        result.put("req_id", String.valueOf(System.currentTimeMillis()));
        result.put("open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        result.put("openudid", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        result.put("version_name",
                AppInfoUtil
                        .getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()));
        result.put("language", Locale.getDefault().getLanguage());
        result.put("device_id", DeviceRegister.getDeviceId());
        result.put("iid", DeviceRegister.getIid());
        result.put("device_platform", "android");
        result.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        if (FlavorUtilKt.isI18nFlavor()) {
            result.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
        } else {
            result.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        }

        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            result.put("channel_op", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
            result.put("aid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
        }
        BsdkUserInfoContext bsdkUserInfoContext = BridgeService.INSTANCE.getBsdkUserInfo();
        if (bsdkUserInfoContext != null) {
            result.put("userid_b", bsdkUserInfoContext.getUserId());
            result.put("user_type", bsdkUserInfoContext.getUserType());
        }
        // Screen-shape fields are optional. A missing webview service or a failing call is logged and
        // the map is returned without them.
        try {
            IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
            int concaveHeight = webViewService.getConcaveHeight();
            result.put("status_bar_height", String.valueOf(concaveHeight));
            boolean isConcaveDevice = webViewService.isConcaveDevice();
            result.put("is_concave_screen", String.valueOf(isConcaveDevice));
        } catch (Exception e) {
            Timber.tag(TAG).d("use webview api error:" + e.toString());
        }
        return result;
    }

    /** Puts content on the clipboard as plain text. */
    @Override
    public void setClipboardDataBridge(WebBridgeContext webBridgeContext, String content, JSONObject allParams) {
        ClipboardManager clipboard = (ClipboardManager) appContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        webBridgeContext.respond(BridgeResult.DEFAULT.success(new JSONObject(), "success"));
    }
}
