/*
 * Supplies a web page with a map of app, device, account and screen details through a synchronous
 * "getAppInfo" bridge call. The bridge method refuses callers the webview service does not
 * identify as safe. It then asks the service to run the registered sync command, which calls the
 * protected getAppInfo to build the map, and the map goes back to the page as a JSON object.
 * Failures inside the command travel back as a single "error_msg" entry rather than an exception.
 * The public static bsdkUserInfoContext is read only when non-null, to add the user id and type.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import gsdk.library.wrapper_jsbridge.bo;
import gsdk.library.wrapper_jsbridge.bq;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import sdk.wrapper_device_register.DeviceRegister;

import timber.log.Timber;

@Keep
public class WebMainBridgeModule {

  private static final String TAG = WebMainBridgeModule.class.getName();
  public static BsdkUserInfoContext bsdkUserInfoContext = null;

  public WebMainBridgeModule() {
    // Field initializers run before this body, so the getAppInfo command is already assigned when
    // it is registered.
    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService != null) {
      // 1 = sync command
      webViewService.registerCommand(1, getAppInfo);
    }
  }


  @BridgeMethod(value = "getAppInfo", sync = "SYNC", privilege = "public")
  public @NotNull bo getAppInfo(@BridgeContext bq bridgeContext) {
    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService == null) {
      return bo.a.a("module webview is not exist");
    }

    // Returns before anything is built, so the safeDomain flag passed on below is always true.
    boolean safeDomain = webViewService.isSafeIdentification(bridgeContext);
    if (!safeDomain) {
      return bo.a.a("noPrivilege");
    }

    Map result = new HashMap<>();
    Map params = new HashMap<>();
    params.put("safeDomain", safeDomain);
    try {
      result = webViewService.handleWebSyncAction(bridgeContext.d(), 1, "getAppInfo", params);
      // A null or empty map is answered with an empty JSON object, not an error.
      if (null == result || result.isEmpty()) {
        return bo.a.a(new JSONObject());
      } else {
        // Only the command's catch block puts this key, so its presence marks a failure and its
        // text becomes the error reply.
        if (result.get("error_msg") != null) {
          return bo.a.a((String)result.get("error_msg"));
        }
        // only keys are logged, values contain the access token
        Timber.tag(TAG).d("0 " + result.keySet().toString());
        return bo.a.a(new JSONObject(result));
      }
    } catch (Exception e) {
      e.printStackTrace();
      return bo.a.a("get app info error");
    }
  }

  /**
   * Builds the map in three stages. Locale, device and channel values sit inside a try that
   * swallows any exception. Ids, token and config values let exceptions escape to the caller.
   * Screen values sit inside a try that only logs.
   */
  protected Map getAppInfo(boolean isSafeDomain, Context context) throws Exception {
    Map result = new HashMap<>();
    try {
      String os_vresion = Build.VERSION.RELEASE;
      if (os_vresion != null && os_vresion.length() > 10) {
        os_vresion = os_vresion.substring(0, 10);
      }
      result.put("os_version", os_vresion);
      // Language and country joined by a dash, e.g. "en-US"; with no country set it ends in a bare
      // dash, as in "en-".
      result.put("sdk_language",
          Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
      result.put("app_region", Locale.getDefault().getCountry());
      result.put("device_type", Build.MODEL);
      // With a null context no channel key is added at all.
      if (context != null) {
        String channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
        // Fallback order: the Pango link channel if non-empty, else "bsdk" when there is no SDK
        // config, else the config's channel_data, or its channel when channel_data is null.
        if (TextUtils.isEmpty(channel)) {
          if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
            channel = "bsdk";
          }else{
            channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data == null?ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel:ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel_data;
          }
        }
        result.put("channel", channel);
      }
    } catch (Exception ignore) {
    }
    result.put("platform", "0");
    result.put("install_id", DeviceRegister.getIid());
    result.put("req_id", String.valueOf(System.currentTimeMillis()));
    // open_id and openudid both carry the same unique id.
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
    // The i18n flavor reports the global SDK version; other flavors report the plain SDK version.
    if (FlavorUtilKt.isI18nFlavor()) {
      result.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
    } else {
      result.put("gsdk_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
    }

    if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
      result.put("channel_op",ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
      result.put("aid",ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId);
    }
    if(bsdkUserInfoContext != null) {
      result.put("userid_b",bsdkUserInfoContext.getUserId());
      result.put("user_type", bsdkUserInfoContext.getUserType());
    }
    // A missing webview service fails here with an exception that is only logged, leaving both
    // screen keys out.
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

  private final Command getAppInfo = new SyncCommand() {
    @Override
    public String name() {
      return "getAppInfo";
    }

    @Override
    public Map execute(Context context, Map map) {

      try {
        // The unboxing cast throws if the key is absent or not a Boolean, and that error is
        // returned as error_msg like any other.
        boolean isSafeDomain = (boolean) map.get("safeDomain");
        Map result = getAppInfo(isSafeDomain, context);
        // only keys are logged, values contain the access token
        Timber.tag(TAG).d(result.keySet().toString());
        return result;
      } catch (Exception e) {
        Timber.tag(TAG).d(e.toString());
        Map errorMap = new HashMap();
        // Failure is signalled by this single key, which the bridge method checks before
        // converting the map.
        errorMap.put("error_msg", e.toString());
        return errorMap;
      }
    }
  };

}
