/*
 * Asks the SDK server whether the device is an emulator and turns the answer into an
 * EmulatorResult for the caller. A verdict from the server is stored in shared preferences under
 * is_emulator. On a later failure, a stored verdict is returned as a success instead of an error.
 * Each outcome goes to monitor events through MonitorBridge and ISdkMonitorLogService, and to
 * debug logs through MonitorManager and the same service. The single instance builds its own
 * Retrofit client for the server URL on first use.
 */
package sdk.main;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.emulator.EmulatorApi;
import com.bytedance.ttgame.main.internal.emulator.EmulatorResponse;
import com.bytedance.ttgame.main.internal.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.wrapper_commonmonitor.MonitorBridge;

public class EmulatorChecker {
  public static final String EMULATOR_ALL_EVENT = "device_is_emulator_all";
  public static final String EMULATOR_ERROR_EVENT = "device_is_emulator_error";
  public static final String IS_EMULATOR_KEY = "is_emulator";
  public final static String UNKNOWN_VALUE = "unknown";
  /**
   * Code reported when the request fails before any response arrives.
   */
  public final static int NETWORK_ERROR_CODE = -3000;
  private static final String DEBUG_MONITOR_EVENT = "game_debug_monitor";
  private static EmulatorChecker instance = null;
  private IRetrofitService retrofitService;
  private IRetrofit retrofit;

  /**
   * Creates the instance lazily under a class lock, checking again inside the lock so two racing
   * first calls do not both construct it.
   */
  public static EmulatorChecker getInstance() {
    if (instance == null) {
      synchronized (EmulatorChecker.class) {
        if (instance == null) {
          instance = new EmulatorChecker();
        }
      }
    }
    return instance;
  }

  /**
   * The IRetrofitService module must already be registered when getInstance first runs.
   */
  private EmulatorChecker() {
    this.retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
    this.retrofit = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
  }

  public void checkEmulator(ICallback<EmulatorResult> callback) {
    // Taken before enqueue, so the reported duration covers the whole round trip.
    final long startTime = System.currentTimeMillis();
    retrofit.create(EmulatorApi.class).whetherDeviceIsSimulator(true).enqueue(new Callback<EmulatorResponse>() {
      @Override
      public void onResponse(Call<EmulatorResponse> call, SsResponse<EmulatorResponse> response) {
        if (response != null && response.isSuccessful()
        ) {
          EmulatorResponse emulatorResponse = response.body();
          // Only code 0 with a data block counts as a verdict. Any other body falls through to the
          // cached path with the body's code and message, or with the HTTP code and "fail" when
          // the body is null.
          if (emulatorResponse != null && emulatorResponse.code == 0 && emulatorResponse.data != null) {
            boolean isEmulator = emulatorResponse.data.isEmulator;
            // Stored as "true" or "false", the same strings reportCachedResult parses back.
            SpUtil.setSharedPreferences(IS_EMULATOR_KEY, String.valueOf(isEmulator), ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            // A null callback only skips the answer; the verdict is stored and its duration is
            // reported.
            if (callback != null) {
              EmulatorResult emulatorResult = new EmulatorResult(emulatorResponse.code, emulatorResponse.message, isEmulator);
              callback.onSuccess(emulatorResult);
            }
            long endTime = System.currentTimeMillis();
            reportDuration(endTime - startTime, isEmulator);
            return;
          }

          int errorCode = response.code();
          String errorMsg = "fail";
          if (emulatorResponse != null) {
            errorCode = emulatorResponse.code;
            errorMsg = emulatorResponse.message;
          }
          reportCachedResult(errorCode, errorMsg, callback);
        } else if (response != null) {
          String errorMsg = "fail";
          if (response.errorBody() != null) {
            try {
              errorMsg = LiveDataCallAdapter.readText(response.errorBody().in());
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          int errorCode = response.code();
          if (errorCode == 0) {
            errorCode = -1;
          }
          reportCachedResult(errorCode, errorMsg, callback);
        }
      }

      @Override
      public void onFailure(Call<EmulatorResponse> call, Throwable t) {
        // A null throwable gives an empty message; the code is always NETWORK_ERROR_CODE.
        String errorMsg = t != null ? t.getMessage() : "";
        reportCachedResult(NETWORK_ERROR_CODE, errorMsg, callback);
      }
    });
  }


  /**
   * Falls back to the stored verdict. With none stored, which reads as the "unknown" default, the
   * caller gets onFailed with the given code and isEmulator false. Otherwise the caller gets
   * onSuccess with code 0 and the stored value. Either way the original error is still reported.
   */
  private void reportCachedResult(int errorCode, String errorMsg, ICallback<EmulatorResult> callback) {
    String isEmulatorStr = SpUtil.getSharedPreferences(IS_EMULATOR_KEY, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), UNKNOWN_VALUE);
    if (UNKNOWN_VALUE.equals(isEmulatorStr)) {
      callback.onFailed(new EmulatorResult(errorCode, errorMsg, false));
      reportError(errorCode, errorMsg, "unkonwn");
    } else {
      final boolean isEmulator = Boolean.parseBoolean(isEmulatorStr);
      callback.onSuccess(new EmulatorResult(0, "success", isEmulator));
      reportError(errorCode, errorMsg, String.valueOf(isEmulator));
    }
  }

  /**
   * Success report with status 0, error code 0, a duration metric and the verdict.
   */
  public void reportDuration(long durationMs, boolean isEmulator) {
    sendMonitor(EMULATOR_ALL_EVENT, buildStatus(0, 0), buildDuration(durationMs), buildDeviceInfo(String.valueOf(isEmulator)));
    reportDebugLog(buildDeviceInfo(String.valueOf(isEmulator)));
  }

  /**
   * Each error goes to both the overall event and the error-only event with status 1 and no
   * metric, so device_is_emulator_all counts successes and failures together.
   */
  public void reportError(int errorCode, String errorMsg, String isEmulator) {
    JSONObject extra = buildDeviceInfo(isEmulator);
    try {
      extra.put("error_code",errorCode);
      extra.put("error_msg", errorMsg);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    sendMonitor(EMULATOR_ALL_EVENT, buildStatus(1, errorCode), null, extra);
    sendMonitor(EMULATOR_ERROR_EVENT, buildStatus(1, errorCode), null,extra);
    reportDebugLog(extra);
  }

  /**
   * Wraps extra under an "extra" key and sends the same four objects to both monitor channels.
   */
  private void sendMonitor(
      String event, JSONObject category, JSONObject metric, JSONObject extra) {
    JSONObject extraObj = new JSONObject();
    try {
      extraObj.put("extra", extra);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    MonitorBridge.monitorEvent(event, category, metric, extraObj);
    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorEvent(event, category, metric, extraObj);
  }

  private JSONObject buildStatus(int status, int errorCode) {
    JSONObject category = new JSONObject();
    try {
      category.put("status", status);
      category.put("error_code", errorCode);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return category;
  }

  private static JSONObject buildDuration(long duration) {
    JSONObject metric = new JSONObject();
    // A negative duration leaves the metric empty instead of recording it.
    if (duration >= 0) {
      try {
        metric.put("duration", duration);

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return metric;
  }

  private JSONObject buildDeviceInfo(String isEmulator) {
    JSONObject extra = new JSONObject();
    try {
      extra.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
      extra.put("is_emulator", isEmulator);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return extra;
  }


  private void reportDebugLog(JSONObject data) {
    MonitorManager.INSTANCE.monitorCommonLog(DEBUG_MONITOR_EVENT, data);
    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(DEBUG_MONITOR_EVENT, data);
  }

}
