/*
 * Builds the common header parameters for the app-log pipeline, pushes them through AppLogHelper
 * and keeps the last bundle stored for later reads. init must run first, because buildParams reads
 * appContext directly for the package name and app version. Two optional services are bound by
 * reflection once, in the static block. Their getters return null when a class or method is
 * absent, and buildParams then falls back to IDs held by IGameSdkConfigService. setLocation and
 * syncParams each rebuild the whole bundle, so location keys added by setLocation are absent from
 * the next syncParams bundle.
 */
package sdk.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import java.lang.reflect.Method;

import sdk.wrapper_applog.AppLogHelper;
import timber.log.Timber;

public class AnalyticsParams {
  public static final String ENV_ONLINE = "online";
  public static final String ENV_SANDBOX = "sandbox";
  public static final String ENV_BOE = "boe";
  public static final String APPSFLYER_ID_KEY = "appsflyer_id";
  private static SdkConfig sdkConfig;
  private static Context appContext;
  /**
   * Starts as an empty bundle and is only ever replaced by a built one, so getLastParams never
   * returns null, even before the first sync.
   */
  private static Bundle lastParams=new Bundle();
  /**
   * Set by the static block; these fields stay null when a class or method lookup fails, and the
   * matching getter then returns null without calling anything.
   */
  private static Class adjustServiceClass;
  private static Method adidMethod;
  private static Class appsFlyerServiceClass;
  private static Method appsFlyerUidMethod;
  static {
    // All four lookups share one try, so a failed lookup leaves it and every later field null; a
    // missing first class leaves all four null.
    try {
      adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
      adidMethod = adjustServiceClass.getDeclaredMethod("getAdid");
      appsFlyerServiceClass = Class.forName("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService");
      appsFlyerUidMethod = appsFlyerServiceClass.getDeclaredMethod("getAppsFlyerUID", Context.class);
    } catch (Exception e) {
      Timber.tag("gsdk_appslog").e("IAdjustService or IAppsFlyerService do not found");
    }
  }

  /**
   * Stores both values without checks; buildParams needs a non-null context from here.
   */
  public static void init(Context context, SdkConfig config) {
    appContext = context;
    sdkConfig = config;
  }




  /**
   * Invokes getAdid on the module that ModuleManager returns for the reflected interface; a
   * missing method, a reflection error or a failed cast is printed and yields null.
   */
  public static String getAdid2() {
    try {
      if (adidMethod != null) {
        return (String) adidMethod.invoke(ModuleManager.INSTANCE.getService(adjustServiceClass));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Same pattern as getAdid2, but the lookup method takes the given context as its one argument.
   */
  public static String getAppsFlyerUid(Context context) {
    try {
      if (appsFlyerUidMethod != null) {
        return (String) appsFlyerUidMethod.invoke(ModuleManager.INSTANCE.getService(appsFlyerServiceClass),
            context);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static void syncParams() {
    Bundle bundle=buildParams();
    AppLogHelper.setHeaderParams(buildParams());
    lastParams=bundle;
  }

  public static void setLocation(String country, String province, String city, String countryCode) {
    Bundle bundle=buildParams();
    // CN builds send the country name as given; other builds send the lower-cased country code,
    // for example "US" becomes "us", or an empty string when the code is null.
    if(FlavorUtilKt.isCnFlavor()){
      bundle.putString("country", country);
    }else{
      bundle.putString("country", countryCode!=null?countryCode.toLowerCase():"");
    }
    bundle.putString("province", province);
    bundle.putString("city", city);
    AppLogHelper.setHeaderParams(bundle);
    lastParams=bundle;
  }

  /**
   * Returns the first non-empty source: the channel from IMainInternalService, then
   * config.channel_data, then config.channel, then a default of "bsdk" when FLAVOR starts with
   * "cn" or "GooglePlay" otherwise. A null context or config gives an empty string before any
   * lookup.
   */
  public static String getChannel(Context context, SdkConfig config) {
    if (context == null || config == null) {
      return "";
    }
    if (BuildConfig.FLAVOR.startsWith("cn")) {
      String pangoLinkChannel= ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
      if(!TextUtils.isEmpty(pangoLinkChannel)){
        return pangoLinkChannel;
      }
      if (!TextUtils.isEmpty(config.channel_data)) {
        return config.channel_data;
      }
      return StringUtil.isNullOrEmpty(config.channel) ? "bsdk" : config.channel;
    } else {
      String pangoLinkChannel= ModuleManager.INSTANCE.getService(IMainInternalService.class).getPangoLinkChannel(context);
      if(!TextUtils.isEmpty(pangoLinkChannel)){
        return pangoLinkChannel;
      }
      if (!TextUtils.isEmpty(config.channel_data)) {
        return config.channel_data;
      }

      return StringUtil.isNullOrEmpty(config.channel) ? "GooglePlay" : config.channel;
    }
  }

  public static Bundle getLastParams() {
    return lastParams;
  }

  /**
   * Sandbox is checked before BOE, so a config with both flags reports sandbox; before init the
   * environment is reported as online.
   */
  private static String getEnvironment() {
    if (sdkConfig == null) {
      return ENV_ONLINE;
    }
    if (sdkConfig.mIsSandBox) {
      return ENV_SANDBOX;
    } else if (sdkConfig.mIsBoe) {
      return ENV_BOE;
    } else {
      return ENV_ONLINE;
    }
  }

  private static Bundle buildParams() {
    // Each build also forwards a non-zero user id to AppLogHelper; zero is treated as no user and
    // is not pushed.
    if(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId()!=0){
      AppLogHelper.setUserId(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUserId());
    }
    Bundle params = new Bundle();
    String adid = getAdid2();
    String appsFlyerId = AnalyticsParams.getAppsFlyerUid(appContext);
    // An empty or null live ID falls back to the ID stored in IGameSdkConfigService; the next line
    // does the same for the other service.
    params.putString("adjust_id", StringUtil.isNullOrEmpty(adid) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid() : adid);
    params.putString("appsflyer_id", StringUtil.isNullOrEmpty(appsFlyerId) ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID() : appsFlyerId);
    params.putString("real_package_name", appContext.getPackageName());
    // 1 when a unique id is present, 0 when it is null or empty.
    params.putInt("user_is_login", TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()) ? 0 : 1);
    params.putInt("ban_odin", 1);
    params.putString("unique_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getsUniqueIdLast());
    params.putString("gm_patch_version", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
    // Before init, channel_op is left out of the bundle entirely rather than sent empty.
    if (sdkConfig != null) {
      params.putString("channel_op", sdkConfig.getChannelOp());
    }
    params.putString("gsdk_version", FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
    params.putString("environment", getEnvironment());
    params.putString("app_version_minor", AppInfoUtil.getAppVersionName(appContext));
    params.putInt("is_emulator",ModuleManager.INSTANCE.getService(ISecureService.class).getIsEmulatorResult());
    params.putString("emulator_type", ModuleManager.INSTANCE.getService(ISecureService.class).getEmulatorType());
    return params;
  }
}
