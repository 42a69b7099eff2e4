/*
 * Connects named bridge calls to the Rocket SDK, so the bridge side can start the SDK, read device
 * and app identifiers, send tracking and monitor events, watch battery and headset state, and
 * switch environment flags. Synchronous methods return their value directly. Asynchronous ones
 * answer in one of two ways: through the GBridgeContext passed in, or, for permissions, battery
 * and headset, through named events sent on this module's tunnel once that name is registered
 * there. Initialisation is the only path with state: a process-wide first-call flag, a polling
 * timer for that first call and a UUID-keyed map of timeout timers for later calls decide when
 * each caller gets its result or a timeout report.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.app.Activity;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.framework.module.util.CountDownTimer;
import com.bytedance.ttgame.module.main.bridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tunnel given at construction is the channel for every registerEvent and sendEvent call in
 * this class, and getBridgeTunnel reports it.
 */
public class SdkModule implements BaseModule {

  /**
   * Event names sent on the tunnel. Each one is registered with GBridgeManager just before the SDK
   * call whose listener can emit it, and listeners must use these exact strings.
   */
  private final static String GSDK_BATTERY_REGISTER_RESULT = "batteryRegisterResult";
  private final static String GSDK_HEADSET_REGISTER_RESULT = "headsetRegisterResult";
  private final static String GSDK_REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
  private final static String GSDK_PRIVATE_RESULT = "privacyResult";
  /**
   * 59000 ms is how long either init timer waits before it reports STATUS_INIT_TIMEOUT. With
   * CHECK_INIT_INTERVAL at 2000 ms, the first-call timer gets roughly 29 chances to poll the
   * provider.
   */
  private final static int MAX_CHECK_INIT_TIME_OUT = 59 * 1000;//59s
  private final static int CHECK_INIT_INTERVAL = 2 * 1000;
  /**
   * Supplies the init status Pairs and starts later inits. The status checks below compare its
   * Pairs by reference with ==, so getInitResult must return the very STATUS_INITING instance for
   * the still-running case to be detected.
   */
  private IInitialAbilityProvider mInitialAP;


  private String mTunnel;
  private IApplicationProvider mApplication;

  /**
   * Static, so every SdkModule in the process shares it. Only the first init call of the whole
   * process takes the waiting path, even on a module built later.
   */
  private static volatile boolean sIsFirstInit = true;//用静态变量标识是否是第一次初始化
  /**
   * Created only when the SDK is still initialising at that first call. Apart from its own onTick,
   * nothing here cancels it.
   */
  private CountDownTimer mFirstInitCountDownTimer;//首次初始化时轮询gsdk internal初始化结果的计时器
  /**
   * Each later init call adds its timeout timer under a 32-character key. The entry is removed
   * either by that call's init callback, after cancelling the timer, or by the timer itself on
   * timeout. A leftover entry therefore means that init is still pending.
   */
  private Map<String, CountDownTimer> mInitCountDownTimers = new HashMap<>();//存放正在进行检测的多个初始化CounterDownTimer的map。其中的key值是随机生成的uuid

  public SdkModule(String tunnel,
                   IApplicationProvider application,
                   IInitialAbilityProvider initialAP) {
    mTunnel = tunnel;
    mApplication = application;
    mInitialAP = initialAP;
  }

  /**
   * Waits on the init that was already running at the first call instead of starting a new one,
   * checking the provider's status once per interval.
   */
  private class FirstInitCountDownTimer extends CountDownTimer {
    GBridgeContext mBridgeContext;

    public FirstInitCountDownTimer(GBridgeContext bridgeContext) {
      super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
      mBridgeContext = bridgeContext;
    }


    @Override
    public void onTick(long millisUntilFinished) {
      // Each tick re-reads the current status. As soon as it is anything other than
      // STATUS_INITING, its code and message go back to the caller and the timer is cancelled, so
      // later ticks send nothing more.
      Pair<Integer, String> result = mInitialAP.getInitResult();
      if (result == mInitialAP.STATUS_INITING) {
        SdkLog.v("SdkInteraction", "sdk is initing.");
      } else {
        JSONObject resultJsonObject = new JSONObject();
        SdkLog.v("SdkInteraction", "sdk internal has inited finished, it doesn't need to continue to check.");
        BaseModule.add(resultJsonObject, "code", result.first);
        BaseModule.add(resultJsonObject, "message", result.second);
        mBridgeContext.callBackResult(resultJsonObject);
        this.cancel();
      }

    }

    /**
     * Reached when the 59 s window ends. The caller then receives STATUS_INIT_TIMEOUT's code and
     * message in place of a real result.
     */
    @Override
    public void onFinish() {
      SdkLog.v("SdkInteraction", "start FirstInitCounDowntimer to check is finish.");

      JSONObject resultJsonObject = new JSONObject();
      BaseModule.add(resultJsonObject, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
      BaseModule.add(resultJsonObject, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
      mBridgeContext.callBackResult(resultJsonObject);

    }
  }

  /**
   * Timeout guard for one later init call. Ticks do nothing; only onFinish acts, reporting
   * STATUS_INIT_TIMEOUT and dropping its own map entry by mUuid.
   */
  public class InitCountDownTimer extends CountDownTimer {
    String mUuid;
    GBridgeContext mBridgeContext;

    public InitCountDownTimer(String uuid, GBridgeContext bridgeContext) {
      super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
      mUuid = uuid;
      mBridgeContext = bridgeContext;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
      SdkLog.v("SdkInteraction", "start InitCounDowntimer to check is finish, notify init timeout.");

      JSONObject resultJsonObject = new JSONObject();
      BaseModule.add(resultJsonObject, "code", mInitialAP.STATUS_INIT_TIMEOUT.first);
      BaseModule.add(resultJsonObject, "message", mInitialAP.STATUS_INIT_TIMEOUT.second);
      mBridgeContext.callBackResult(resultJsonObject);
      // After this removal, initFinish finds no timer for this uuid and skips its cancel step.
      mInitCountDownTimers.remove(mUuid);
    }
  }


  /**
   * JS调用此接口申请初始化SDK，之后通过回调结果发放通知初始化是否成功。
   * 需要注意的是：JS侧多次调用此接口，则多次回调初始化结果。
   */
  @GBridgeMethod(callName = "requestSDKInit")
  public void init(final @GBridgeParam GBridgeContext bridgeContext) {
    SdkLog.v("SdkInteraction", "init, firstInit: %s", sIsFirstInit);
    //首次调用以gsdk internal初始化结束为准。
    if (sIsFirstInit) {
      Pair<Integer, String> result = mInitialAP.getInitResult();
      // Still initialising: the context is handed to the polling timer, which answers when the
      // status changes or at timeout. Otherwise the finished status is sent back at once.
      if (result == mInitialAP.STATUS_INITING) {
        mFirstInitCountDownTimer = new FirstInitCountDownTimer(bridgeContext);
        mFirstInitCountDownTimer.start();
      } else {
        SdkLog.v("SdkInteraction", "sdk internal has inited finished, it doesn't need start CounDowntimer to check.");
        JSONObject resultJsonObject = new JSONObject();
        BaseModule.add(resultJsonObject, "code", result.first);
        BaseModule.add(resultJsonObject, "message", result.second);
        bridgeContext.callBackResult(resultJsonObject);
      }
      // Cleared in both branches, so every later call, on any instance, goes down the initSdk
      // path.
      sIsFirstInit = false;
    } else {
      // randomUUID yields 36 characters including four hyphens. Stripping them leaves a
      // 32-character hex key that tags this call's timer.
      final String initCountDownTimerUuid = UUID.randomUUID().toString().replace("-", "");
      InitCallback callback = new InitCallback() {
        @Override
        public void onSuccess(InitResult initResult) {
          // Success is reported with the provider's STATUS_INIT_SUCCESS code and message, not with
          // anything read from initResult.
          initFinish(new GSDKError(mInitialAP.STATUS_INIT_SUCCESS.first, mInitialAP.STATUS_INIT_SUCCESS.second));
        }

        @Override
        public void onFailed(GSDKError gsdkError) {
          // A null error is replaced by code -909999, so initFinish can read its fields without a
          // null check.
          if (gsdkError == null) {
            gsdkError = new GSDKError(-909999, "gsdkError is null.");
          }
          initFinish(gsdkError);
        }

        // Shared by both outcomes. It sends all five GSDKError fields to this call's context, then
        // cancels and removes this call's timeout timer if it is still in the map.
        private void initFinish(GSDKError gsdkError) {
          JSONObject data = new JSONObject();
          BaseModule.add(data, "code", gsdkError.getCode());
          BaseModule.add(data, "message", gsdkError.getMessage());
          BaseModule.add(data, "extraErrorCode", gsdkError.getExtraErrorCode());
          BaseModule.add(data, "extraErrorMessage", gsdkError.getExtraErrorMessage());
          BaseModule.add(data, "additionalInfo", gsdkError.getAdditionalInfo());

          bridgeContext.callBackResult(data);

          CountDownTimer initCountDownTimer = mInitCountDownTimers.get(initCountDownTimerUuid);
          if (initCountDownTimer != null) {
            initCountDownTimer.cancel();
            mInitCountDownTimers.remove(initCountDownTimerUuid);
          }

        }
      };
      // The timer is started and stored before initSdk runs, so a callback that fires
      // synchronously inside initSdk still finds and cancels it.
      CountDownTimer initCountDownTimer = new InitCountDownTimer(initCountDownTimerUuid, bridgeContext);
      initCountDownTimer.start();
      mInitCountDownTimers.put(initCountDownTimerUuid, initCountDownTimer);
      mInitialAP.initSdk(callback);
    }
  }

  @GBridgeMethod(callName = "setConfigurationDictionary")
  public void setConfigurationDictionary(@GBridgeParam("config") JSONObject config) {
    SdkLog.v("SdkInteraction", "setConfigurationDictionary, config: %s", String.valueOf(config));
    // A null object, a null names() or zero names all count as empty, and nothing is sent to
    // setSDKConfig.
    if (config == null || config.names() == null || config.names().length() <= 0) {
      SdkLog.v("SdkInteraction", "setConfigurationDictionary, config is empty");
      return;
    }

    Map<String, Object> map = null;
    try {
      map = new HashMap<>();

      // Copies only top-level keys, and nested values stay as org.json objects. For
      // {"a":1,"b":{"c":2}} the map holds a→1 and b→the inner JSONObject.
      for (int i = 0; i < config.names().length(); i++) {
        String key = config.names().getString(i);
        map.put(key, config.get(key));
      }
      Rocket.getInstance().getComponent(IRocketApi.class).setSDKConfig(map);
    } catch (JSONException e) {
      e.printStackTrace();
      SdkLog.e("SdkInteraction", "setConfigurationDictionary, meet JSONException: " + Arrays.toString(e.getStackTrace()));
    }
  }



  /**
   * This and the synchronous getters below pass the provider's Application, or nothing, to the
   * Rocket SDK and return its value unchanged to the bridge.
   */
  @GBridgeMethod(callName = "requestAppId", sync = true)
  public String getAppId() {
    SdkLog.i("SdkInteraction", "getAppId");
    return Rocket.getInstance().getComponent(IRocketApi.class).getAppId(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "requestDeviceId", sync = true)
  public String getDeviceId() {
    SdkLog.i("SdkInteraction", "getDeviceId");
    return Rocket.getInstance().getDeviceID(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "requestSdkOpenId", sync = true)
  public String getSdkOpenId() {
    SdkLog.i("SdkInteraction", "getSdkOpenId");
    return Rocket.getInstance().getSdkOpenId(mApplication.getApplication());
  }

  /**
   * 获取设备安装ID
   */
  @GBridgeMethod(callName = "requestInstallId", sync = true)
  public String getInstallId() {
    SdkLog.v("SdkInteraction", "getInstallId");
    return Rocket.getInstance().getComponent(IRocketApi.class).getInstallID(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "getChannel", sync = true)
  public String getChannel() {
    SdkLog.i("SdkInteraction", "getChannel");
    return Rocket.getInstance().getComponent(IRocketApi.class).getChannel(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "getChannelOp", sync = true)
  public String getChannelOp() {
    SdkLog.i("SdkInteraction", "getChannelOp");
    return Rocket.getInstance().getComponent(IRocketApi.class).getChannelOp(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "getPayChannelOp", sync = true)
  public String getPayChannelOp() {
    SdkLog.i("SdkInteraction", "getPayChannelOp");
    return Rocket.getInstance().getComponent(IRocketApi.class).getPayChannelOp(mApplication.getApplication());
  }

  @GBridgeMethod(callName = "getGSDKVersion", sync = true)
  public String getGSDKVersion() {
    SdkLog.i("SdkInteraction", "getGSDKVersion");
    return Rocket.getInstance().getComponent(IRocketApi.class).getGSDKVersion();
  }

  /**
   * Boxes each int so JsonMapper serialises grant results as a list of numbers. An empty array
   * gives an empty result; a null array throws.
   */
  private Integer[] toObject(int[] array) {
    Integer[] result = new Integer[array.length];
    for (int i = 0; i < array.length; i++) {
      result[i] = array[i];
    }
    return result;
  }

  /**
   * 申请权限
   */
  @GBridgeMethod(callName = "requestPermission")
  public void requestPermission(@GBridgeParam GBridgeContext context, @GBridgeParam("permissions") List<String> permissions) {
    // Results come back as two tunnel events rather than through context: grants under
    // requestPermissionsResult and the privacy check under privacyResult. Both names are
    // registered before the request starts, so the listener's events go out under registered
    // names.
    SdkLog.i("SdkInteraction", "start to call requestPermission");
    final Activity activity = mApplication.getCurrentActivity();
    // permissions must not be null, and its order carries into the array passed to the SDK.
    String[] permissionArr = permissions.toArray(new String[permissions.size()]);
    GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT);
    GBridgeManager.registerEvent(mTunnel, GSDK_PRIVATE_RESULT);
    Rocket.getInstance().getComponent(IRocketApi.class).requestPermission(activity, permissionArr, new IPermissionReqListener() {
      @Override
      public void onPermissionRequest(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {
        JSONObject object = new JSONObject();
        BaseModule.add(object, "code", 0);
        BaseModule.add(object, "message", "onPermissionRequest");
        BaseModule.add(object, "isAllGranted", isAllGranted);
        // Each permission lines up by index with its entry in grantResults, so the two serialised
        // arrays must be read together.
        BaseModule.add(object, "permissions", JsonMapper.toJson(permissions));
        BaseModule.add(object, "grantResults", JsonMapper.toJson(toObject(grantResults)));

        GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT, object);
        SdkLog.i("SdkInteraction", "requestPermission onPermissionRequest callback");
      }

      @Override
      public void onPrivacyResult(boolean isNeedVerify, boolean isHasPrivacy) {
        JSONObject object = new JSONObject();
        BaseModule.add(object, "code", 0);
        BaseModule.add(object, "message", "onPrivacyResult");
        BaseModule.add(object, "isNeedVerify", isNeedVerify);
        // The SDK's isHasPrivacy flag is exposed to the caller under the key verifyResult.
        BaseModule.add(object, "verifyResult", isHasPrivacy);

        GBridgeManager.sendEvent(mTunnel, GSDK_PRIVATE_RESULT, object);
        SdkLog.i("SdkInteraction", "requestPermission onPrivacyResult callback");
      }
    });
  }

  /**
   * 打点事件
   *
   * @param eventName
   * @param eventParams
   */
  @GBridgeMethod(callName = "requestTrackEvent")
  public void onEvent(@GBridgeParam("eventName") String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
    // Any exception from the SDK is caught and logged here, so a bad event never propagates back
    // across the bridge.
    try {
      SdkLog.v("SdkInteraction", "onEvent, eventName:" + eventName + "， params:" + eventParams);
      Rocket.getInstance().getComponent(IRocketApi.class).onEvent(eventName, eventParams);
    } catch (Exception e) {
      SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  eventName:" + eventName + "  param:" + eventParams);
    }
  }


  @GBridgeMethod(callName = "requestGMLogEvent")
  public void monitorEvent(@GBridgeParam("data") JSONObject message) {
    SdkLog.v("SdkInteraction", "requestGMLogEvent:" + message);

    // optString gives an empty string and optJSONObject gives null for missing keys, so absent
    // fields reach the SDK in that form; a null message itself throws.
    String event = message.optString("event");
    JSONObject metric = message.optJSONObject("metric");
    JSONObject category = message.optJSONObject("category");
    JSONObject extraValue = message.optJSONObject("extraValue");


    // Argument order here is event, metric, category, extra, while sdkMonitorEvent passes category
    // before metric, so the two calls are not interchangeable.
    Rocket.getInstance().getComponent(IRocketApi.class).monitorEvent(event, metric, category, extraValue);
  }

  /**
   * sdk监控事件
   *
   * @param message {"event":"num_event","category":{"category_id":"233"},
   *                "metric":{"metric_id":666},"extra":{"extra_id":"blabla"}}
   */
  @GBridgeMethod(callName = "requestSdkMonitorEvent")
  public void sdkMonitorEvent(@GBridgeParam("data") JSONObject message) {
    SdkLog.v("SdkInteraction", "requestSdkMonitorEvent:" + message);

    String event = message.optString("event");
    JSONObject category = message.optJSONObject("category");
    JSONObject metric = message.optJSONObject("metric");
    // Reads the key extra, whereas requestGMLogEvent reads extraValue.
    JSONObject extra = message.optJSONObject("extra");

    Rocket.getInstance().getComponent(IRocketApi.class).sdkMonitorEvent(event, category, metric, extra);
  }

  /***
   * 设备模拟器检测
   */
  @GBridgeMethod(callName = "requestIsEmulator")
  public void isEmulator(final @GBridgeParam GBridgeContext bridgeContext) {
    SdkLog.i("SdkInteraction", "start to call isEmulator");
    // Success answers with only isEmulator and emulatorBrand and has no code field. Failure
    // answers with the five GSDKError fields, so the caller can tell the two apart by which keys
    // are present.
    Rocket.getInstance().isEmulator(new IEmulatorCallback<java.lang.Boolean>() {
      @Override
      public void onSuccess(java.lang.Boolean isEmulator, String brand) {
        JSONObject res = new JSONObject();
        BaseModule.add(res, "isEmulator", isEmulator);
        BaseModule.add(res, "emulatorBrand", brand);
        bridgeContext.callBackResult(res);
        SdkLog.i("SdkInteraction", "isEmulator onSuccess callback");
      }

      @Override
      public void onFailed(GSDKError error) {
        JSONObject res = new JSONObject();
        BaseModule.add(res, "code", error.getCode());
        BaseModule.add(res, "message", error.getMessage());
        BaseModule.add(res, "extraErrorCode", error.getExtraErrorCode());
        BaseModule.add(res, "extraErrorMessage", error.getExtraErrorMessage());
        BaseModule.add(res, "additionalInfo", error.getAdditionalInfo());

        bridgeContext.callBackResult(res);
        SdkLog.i("SdkInteraction", "isEmulator onFailed callback");
      }
    });
  }

  /***
   * 设置语言
   */
  @GBridgeMethod(callName = "requestSetLanguage")
  public void changeLanguage(@GBridgeParam("language") String language) {
    Rocket.getInstance().changeLanguage(mApplication.getApplication(), language);
  }

  /***
   * 获取设备当前网络状态
   */
  @GBridgeMethod(callName = "requestCurrentNetState", sync = true)
  public int acquireCurrentNetState() {
    SdkLog.v("SdkInteraction", "NetState requestCurrentNetState");
    // The SDK's integer network state is returned unchanged; this code adds no mapping of its own.
    return Rocket.getInstance().getComponent(IRocketApi.class).getCurrentNetState(mApplication.getApplication());
  }

  /**
   * 设置动态化版本号
   *
   * @param version
   */
  @GBridgeMethod(callName = "setGMPatchVersion")
  public void setGMPatchVersion(@GBridgeParam("version") String version) {
    SdkLog.v("SdkInteraction", "setGMPatchVersion----version=" + version);
    Rocket.getInstance().setPatchVersion(mApplication.getApplication(), version);

  }

  @GBridgeMethod(callName = "setGameInfo")
  public void setGameInfo(@GBridgeParam("gameInfo") JSONObject gameInfoJson) {
    SdkLog.i("SdkInteraction", "setGameInfo");
    Rocket.getInstance().getComponent(IRocketApi.class).setGameInfo(mApplication.getApplication(), gameInfoJson);
  }

  /**
   * 手游启动打点
   */
  @GBridgeMethod(callName = "requestLaunchEvent")
  public void requestLaunchEvent() {
    SdkLog.i("SdkInteraction", "requestLaunchEvent");
    // Passes the current Activity rather than the Application, unlike most calls in this class.
    Rocket.getInstance().getComponent(IRocketApi.class).onLaunchEvent(mApplication.getCurrentActivity());
  }

  /**
   * 电量变化监听
   */
  @GBridgeMethod(callName = "batteryRegisterReceiver")
  public void batteryRegisterReceiver() {
    SdkLog.i("SdkInteraction", "batteryRegisterReceiver");
    // The event name is registered before the SDK receiver. Each charging change is then pushed as
    // {"status": true|false} under batteryRegisterResult.
    GBridgeManager.registerEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT);
    Rocket.getInstance().batteryRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
      @Override
      public void stateChanged(boolean isCharging) {
        JSONObject object = new JSONObject();
        BaseModule.add(object, "status", isCharging);

        GBridgeManager.sendEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT, object);
        SdkLog.v("SdkInteraction", "start to send battery status changed:" + isCharging);
      }
    });
  }

  /**
   * 取消电量变化监听
   */
  @GBridgeMethod(callName = "batteryUnregisterReciver")
  public void batteryUnregisterReciver() {
    SdkLog.i("SdkInteraction", "batteryUnregisterReciver");
    // Only the SDK receiver is removed; the event name registered earlier is left on the tunnel.
    Rocket.getInstance().batteryUnregisterReceiver(mApplication.getApplication());
  }

  /**
   * 设备是否在充电
   */
  @GBridgeMethod(callName = "isCharging", sync = true)
  public boolean isCharging() {
    SdkLog.i("SdkInteraction", "isCharging");
    return Rocket.getInstance().isCharging(mApplication.getApplication());
  }

  /**
   * 获取设备电量
   */
  @GBridgeMethod(callName = "getBatteryLevel", sync = true)
  public double getBatteryLevel() {
    SdkLog.i("SdkInteraction", "getBatteryLevel");
    return Rocket.getInstance().getBatteryLevel(mApplication.getApplication());
  }

  /**
   * 监听耳机状态
   */
  @GBridgeMethod(callName = "headsetRegisterReceiver")
  public void headsetRegisterReceiver() {
    SdkLog.i("SdkInteraction", "headsetRegisterReceiver");
    // Same order as the battery case: register the event name, then the receiver, which pushes
    // each plug change as {"status": boolean}.
    GBridgeManager.registerEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT);
    Rocket.getInstance().headsetRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
      @Override
      public void stateChanged(boolean status) {
        JSONObject object = new JSONObject();
        BaseModule.add(object, "status", status);

        GBridgeManager.sendEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT, object);
        SdkLog.v("SdkInteraction", "start to send headset status changed:" + status);
      }
    });
  }

  /**
   * 取消监听耳机状态
   */
  @GBridgeMethod(callName = "headsetUnregisterReciver")
  public void headsetUnregisterReciver() {
    SdkLog.i("SdkInteraction", "headsetUnregisterReciver");
    Rocket.getInstance().headsetUnregisterReceiver(mApplication.getApplication());
  }

  /**
   * 设备耳机是否已连接
   */
  @GBridgeMethod(callName = "isHeadsetPlugged", sync = true)
  public boolean isHeadsetPlugged() {
    SdkLog.i("SdkInteraction", "isHeadsetPlugged");
    return Rocket.getInstance().isHeadsetPlugged(mApplication.getApplication());
  }

  /**
   * 获取屏幕亮度
   */
  @GBridgeMethod(callName = "getScreenBrightness", sync = true)
  public float getScreenBrightness() {
    SdkLog.i("SdkInteraction", "getScreenBrightness");
    return Rocket.getInstance().getScreenBrightness(mApplication.getCurrentActivity());
  }

  /**
   * 设置屏幕亮度
   *
   * @param screenBrightness
   */
  @GBridgeMethod(callName = "setScreenBrightness")
  public void setScreenBrightness(@GBridgeParam("brightness") double screenBrightness) {
    SdkLog.i("SdkInteraction", "setScreenBrightness");
    // The bridge delivers a double, narrowed here to float, so for example 0.123456789 becomes
    // about 0.12345679.
    Rocket.getInstance().setScreenBrightness(mApplication.getCurrentActivity(), (float) screenBrightness);
  }

  /**
   * 设置debug模式
   *
   * @param debug
   */
  @GBridgeMethod(callName = "setDebug")
  public void setDebug(@GBridgeParam("enable") boolean debug) {
    SdkLog.i("SdkInteraction", "setDebug");
    Rocket.getInstance().setDebug(mApplication.getApplication(), debug);
  }

  /**
   * 设置boe环境
   *
   * @param boeEnable
   */
  @GBridgeMethod(callName = "setBOEEnable")
  public void setBOEEnable(@GBridgeParam("enable") boolean boeEnable, @GBridgeParam("boeHeader") String boeUrl) {
    SdkLog.i("SdkInteraction", "setBOEEnable");
    // The bridge parameter boeHeader is passed to the SDK as its URL argument, together with the
    // enable flag.
    Rocket.getInstance().setBOEEnable(mApplication.getApplication(), boeEnable, boeUrl);
  }

  /**
   * 设置沙箱环境
   *
   * @param sandBox
   */
  @GBridgeMethod(callName = "setSandboxEnable")
  public void setSandboxEnable(@GBridgeParam("enable") boolean sandBox) {
    SdkLog.i("SdkInteraction", "setSandboxEnable");
    Rocket.getInstance().setSandboxEnable(mApplication.getApplication(), sandBox);
  }

  /**
   * 获取是否设置了debug模式
   */
  @GBridgeMethod(callName = "SdkIsDebugEnable", sync = true)
  public boolean isDebugEnable() {
    SdkLog.i("SdkInteraction", "isDebugEnable");
    return Rocket.getInstance().isDebugEnable();
  }

  /**
   * 获取boe环境
   */
  @GBridgeMethod(callName = "SdkIsBOEEnable", sync = true)
  public boolean isBOEEnable() {
    SdkLog.i("SdkInteraction", "isBOEEnable");
    return Rocket.getInstance().isBOEEnable(mApplication.getApplication());
  }

  /**
   * 是否为沙箱环境
   */
  @GBridgeMethod(callName = "SdkIsSandboxEnable", sync = true)
  public boolean isSandboxEnable() {
    SdkLog.i("SdkInteraction", "isSandboxEnable");
    return Rocket.getInstance().isSandboxEnable(mApplication.getApplication());
  }

  @Override
  public String getBridgeTunnel() {
    // The same string serves as the channel for every event this module registers and sends.
    return mTunnel;
  }

  /**
   * SDK打点事件
   */
  @GBridgeMethod(callName = "requestTrackSDKEvent")
  public void requestTrackSDKEvent(@GBridgeParam("eventName") String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
    try {
      SdkLog.v("SdkInteraction", "requestTrackSDKEvent, eventName:" + eventName + "， params:" + eventParams);
      // As in onEvent, any exception is caught and logged instead of reaching the bridge.
      Rocket.getInstance().getComponent(IRocketApi.class).requestTrackSDKEvent(eventName, eventParams);
    } catch (Exception e) {
      SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  eventName:" + eventName + "  param:" + eventParams);
    }
  }

  /**
   * 检查当前协议版本
   */
  @GBridgeMethod(callName = "checkProtocolVersion", sync = true)
  public boolean checkProtocolVersion() {
    SdkLog.v("SdkInteraction", "checkProtocolVersion");
    return Rocket.getInstance().checkProtocolVersion();
  }

  /**
   * 检测屏幕异常
   */
  @GBridgeMethod(callName = "getScreenIsAnomalous", sync = true)
  public int getScreenIsAnomalous() {
    SdkLog.v("SdkInteraction", "getScreenIsAnomalous");
    // Returns the SDK's integer result for the current Activity as is.
    return Rocket.getInstance().getComponent(IRocketApi.class).isAnomalous(mApplication.getCurrentActivity());
  }

}
