/*
 * Holds base SDK state that listeners update in the background. init stores the context and
 * config, then registers a network listener that feeds the static networkAvailable flag and a
 * component callback that records the last trim-memory level. As an AppLogHelper.SessionCallback
 * it keeps the latest session id. sendLog prefixes event names and tags their parameters before
 * passing them to AppLogNewUtils, and isDebug combines the config flag with a stored preference.
 */
package sdk.main;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;
import com.ss.android.common.lib.AppLogNewUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.wrapper_applog.AppLogHelper;
import timber.log.Timber;

public class BaseSdk implements AppLogHelper.SessionCallback {

  protected static final String TAG_INIT = "gsdk_init";
  protected SdkConfig config;
  public static Context appContext;
  private static volatile boolean initialized = false;
  /**
   * volatile, so a session id written by onSessionStart is seen by readers on other threads.
   */
  private volatile String sessionValue;
  private static boolean networkAvailable;
  protected Map<String, Object> commonParams;
  private int memoryLevel = 0;
  private boolean debugEnabled = false;

  static {
    // Assumed true until NetworkChangeManager first reports otherwise.
    networkAvailable = true;
  }

  private static final String ENV_BOE = "boe";
  private static final String ENV_SANDBOX = "sandbox";
  private static final String ENV_ONLINE = "online";

  /**
   * 初始化配置相关
   */
  protected void init(Context context, SdkConfig config) {
    // A null context returns before anything is stored or registered, so config keeps its previous
    // value; getEnv reads config without a null check.
    if (context == null) {
      return;
    }
    BaseSdk.appContext = context;
    this.config = config;
    NetworkChangeManager.getInstance().register(context, new NetworkChangeReceiver.INetworkAvailable() {
      @Override
      public void isAvailable(boolean isAvailable) {
        networkAvailable = isAvailable;
      }
    });

    appContext.registerComponentCallbacks(new ComponentCallbacks2() {
      @Override
      public void onTrimMemory(int level) {
        memoryLevel = level;
      }

      @Override
      public void onConfigurationChanged(@NonNull Configuration newConfig) {

      }

      @Override
      public void onLowMemory() {

      }
    });
  }

  /**
   * 获取环境信息
   */
  public String getEnv() {
    String env = ENV_ONLINE;
    // BOE is checked before sandbox, so a config with both flags reports boe.
    if (config.mIsBoe) {
      env = ENV_BOE;
    } else if (config.mIsSandBox) {
      env = ENV_SANDBOX;
    }
    return env;
  }

  public String getSessionValue() {
    return sessionValue;
  }

  @Override
  public void onUserIdChanged(long uId) {

  }

  @Override
  public void onSessionStart(long uId, String sessionId, JSONObject params) {
    sessionValue = sessionId;
  }

  @Override
  public void onSessionEnd(long uId, String sessionId, JSONObject params) {

  }

  public void sendLog(String eventName, JSONObject jsonObject) {
    sendLog(true, eventName, jsonObject);
  }

  public void sendLog(boolean needAddPre, String eventName, JSONObject jsonObject) {
    // Only names that do not yet start with "mgame_" are renamed, so a second pass leaves them
    // alone. For example, "login" becomes "mgame_login", and a non-null object gains
    // params_for_special set to "xuanwu" on CN builds or "xuanwu_overseas" elsewhere. When
    // needAddPre is false or the name is empty, the event is sent as given.
    if (needAddPre && !TextUtils.isEmpty(eventName) && !eventName.startsWith("mgame_")) {
      eventName = "mgame_" + eventName;
      if (jsonObject != null) {
        try {
          jsonObject.put("params_for_special", FlavorUtilKt.isCnFlavor() ? "xuanwu" : "xuanwu_overseas");
        } catch (JSONException e) {
          Timber.tag("mgame_event").e(e.getLocalizedMessage());
        }
      }
    }
    AppLogNewUtils.onEventV3(eventName, jsonObject);
  }

  public static boolean isNetworkAvailable() {
    return networkAvailable;
  }

  public boolean isDebug() {
    try {
      // A set config debug flag returns true at once; otherwise the stored debug_flag_open
      // preference decides, defaulting to false, and any exception counts as not debug.
      if (config == null || !config.mIsDebug) {
        if (appContext == null) {
          return false;
        }
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("debug_flag_open", false);
      }

      return true;
    } catch (Exception exception) {
      return false;
    }
  }

  public int getMemoryLevel(){
    return memoryLevel;
  }
}
