/*
 * Exposes the game SDK to a bridge. Each method tagged GBridgeMethod maps a call name onto a
 * Rocket call, made against the application or current activity from the IApplicationProvider
 * given at construction. Methods flagged sync return their value directly. The others answer
 * through the passed GBridgeContext, or push results as events named by the string constants over
 * mTunnel, registering each event name just before the SDK call that sends it. Init is the one
 * stateful path: the first request in the process polls the provider's existing init status with a
 * timer, while each later request starts a fresh SDK init guarded by its own timeout timer, kept
 * in a map by id.
 */
package com.bytedance.ttgame.gbridge.module;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.gbridge.GBridgeContext;
import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gbridge.util.JsonMapper;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SdkModule implements BaseModule {
    /**
     * Both timer classes run for MAX_CHECK_INIT_TIME_OUT (59000 ms) in steps of this value (2000
     * ms), so a first-init poll checks the status roughly 29 or 30 times before it gives up and
     * reports the timeout status.
     */
    private static final int CHECK_INIT_INTERVAL = 2000;
    private static final int MAX_CHECK_INIT_TIME_OUT = 59000;
    /**
     * Event names sent over mTunnel; each is passed to GBridgeManager.registerEvent before the SDK
     * callback that sends it is handed over.
     */
    private static final String GSDK_REQUEST_PERMISSIONS_RESULT = "requestPermissionsResult";
    private static final String GSDK_PRIVATE_RESULT = "privacyResult";
    private static final String GSDK_BATTERY_REGISTER_RESULT = "batteryRegisterResult";
    private static final String GSDK_HEADSET_REGISTER_RESULT = "headsetRegisterResult";

    /**
     * Static, so only the first init request in the whole process, across every SdkModule
     * instance, takes the polling branch. Volatile, so the cleared flag written on one thread is
     * seen by others. It is cleared after that first request whichever way it was answered.
     */
    static private volatile boolean sIsFirstInit = true;

    private String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Keyed by the per-request id built in init. An entry leaves the map either when the init
     * callback answers, which also cancels the timer, or when that timer's onFinish reports a
     * timeout. The map therefore holds only requests still waiting.
     */
    private Map<String, CountDownTimer> mInitCountDownTimers = new HashMap<>();
    /**
     * Poll timer started by the first init request; it stops itself from onTick once the
     * provider's status leaves the initing state.
     */
    private CountDownTimer mFirstInitCountDownTimer;

    public SdkModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * On the first request this does not start a new init; it reports on the one already run by
     * the provider, answering at once if it has ended, else leaving the poll timer to answer.
     * Later requests call initSdk again and reply from its callback, with a 59 s timer as fallback
     * that reports the timeout status.
     */
    @GBridgeMethod(callName = "requestSDKInit")
    public void init(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.v("SdkInteraction", "init, firstInit: %s", sIsFirstInit);
        if (sIsFirstInit) {
            Pair<Integer, String> initResult = mApplication.getInitResult();
            // Compared by reference, so only the exact STATUS_INITING pair object counts as still
            // initialising. Any other pair is treated as a finished result and its code and
            // message are sent as they stand.
            if (initResult == IApplicationProvider.STATUS_INITING) {
                mFirstInitCountDownTimer = new FirstInitCountDownTimer(bridgeContext);
                mFirstInitCountDownTimer.start();
            } else {
                SdkLog.v("SdkInteraction", "sdk internal has inited finished, it doesn't need start CounDowntimer to check.");
                // The reply carries the provider's code and message whether init succeeded or
                // failed; the name errorObject does not mean a failure.
                JSONObject errorObject = new JSONObject();
                BaseModule.add(errorObject, "code", initResult.first);
                BaseModule.add(errorObject, "message", initResult.second);
                bridgeContext.callBackResult(errorObject);
            }
            sIsFirstInit = false;
        }  else {
            // Id tying this request's callback to its timer in mInitCountDownTimers: a random
            // UUID's 36-character text with its four hyphens removed, giving 32 hex characters.
            final String uuid = UUID.randomUUID().toString().replace("-", "");
            InitCallback initCallback = new InitCallback() {
                @Override
                public void onSuccess(InitResult result) {
                    // Success is reported with the provider's fixed success code and message;
                    // nothing from InitResult is forwarded.
                    initFinish(IApplicationProvider.STATUS_INIT_SUCCESS.first, IApplicationProvider.STATUS_INIT_SUCCESS.second);
                }

                @Override
                public void onFailed(int code, String message) {
                    initFinish(code, message);
                }

                private void initFinish(int code, String msg) {
                    JSONObject errorObject = new JSONObject();
                    BaseModule.add(errorObject, "code", code);
                    BaseModule.add(errorObject, "message", msg);
                    bridgeContext.callBackResult(errorObject);
                    // Cancelling and removing keeps the timer from later sending a timeout for a
                    // request already answered. If the timer has already fired, its entry is gone
                    // and this lookup returns null.
                    CountDownTimer countDownTimer = mInitCountDownTimers.get(uuid);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        mInitCountDownTimers.remove(uuid);
                    }
                }
            };
            // The timer is started and stored before initSdk is called, so a callback that runs
            // synchronously inside initSdk can still find it in the map and cancel it.
            CountDownTimer countDownTimer = new InitCountDownTimer(uuid, bridgeContext);
            countDownTimer.start();
            mInitCountDownTimers.put(uuid, countDownTimer);
            mApplication.initSdk(initCallback);
        }
    }

    @GBridgeMethod(callName = "requestDeviceId", sync = true)
    public String getDeviceId() {
        SdkLog.i("SdkInteraction", "getDeviceId");
        // Sync getters like this one delegate straight to Rocket, passing the application from the
        // provider, and return its value unchanged.
        return Rocket.getInstance().getDeviceID(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "requestSdkOpenId", sync = true)
    public String getSdkOpenId() {
        SdkLog.i("SdkInteraction", "getSdkOpenId");
        // Reads from the IGameSdkConfigService component rather than IRocketApi, and needs no
        // application context.
        return Rocket.getInstance().getComponent(IGameSdkConfigService.class).getUniqueId();
    }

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

    @GBridgeMethod(callName = "requestAppId", sync = true)
    public String getAppId() {
        SdkLog.i("SdkInteraction", "getAppId");
        return Rocket.getInstance().getComponent(IRocketApi.class).getAppId(mApplication.getApplication());
    }

    /**
     * Merges the engine's values over the SDK config; a null or empty config changes nothing.
     * Values are copied as the JSONObject holds them.
     */
    @GBridgeMethod(callName = "setConfigurationDictionary")
    public void setConfigurationDictionary(@GBridgeParam("config") JSONObject config) {
        // String.valueOf lets a null config be logged as the text null before the early return.
        SdkLog.v("SdkInteraction", "setConfigurationDictionary, config: %s", String.valueOf(config));
        if (config == null || config.length() == 0) {
            return;
        }
        // Copied into a plain map because setSDKConfig takes a Map rather than a JSONObject.
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, config.opt(key));
        }
        Rocket.getInstance().getComponent(IRocketApi.class).setSDKConfig(map);
    }

    @GBridgeMethod(callName = "getGSDKVersion", sync = true)
    public String getGSDKVersion() {
        SdkLog.i("SdkInteraction", "getGSDKVersion");
        return Rocket.getInstance().getComponent(IRocketApi.class).getGSDKVersion();
    }

    @GBridgeMethod(callName = "requestPermission")
    public void requestPermission(@GBridgeParam GBridgeContext context, @GBridgeParam("permissions") List<String> permissions) {
        SdkLog.i("SdkInteraction", "start to call requestPermission");
        Activity activity = mApplication.getCurrentActivity();
        // The SDK takes an array, so the list is copied into one of exactly its size.
        String[] permissionArr = permissions.toArray(new String[permissions.size()]);
        // Both result events are registered before the request starts, so registration precedes
        // any sendEvent from the listener below.
        GBridgeManager.registerEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT);
        GBridgeManager.registerEvent(mTunnel, GSDK_PRIVATE_RESULT);
        Rocket.getInstance().getComponent(IRocketApi.class).requestPermission(activity, permissionArr, new IPermissionReqListener() {
            @Override
            public void onPermissionRequest(
                boolean isAllGranted,
                @NonNull String[] permissions,
                int[] grantResult
            ) {
                JSONObject errorData = new JSONObject();
                // Payloads on both listener paths carry code 0 and name the callback in message;
                // the outcome is in the other fields.
                BaseModule.add(errorData, "code", 0);
                BaseModule.add(errorData, "message", "onPermissionRequest");
                BaseModule.add(errorData, "isAllGranted", isAllGranted);
                // Arrays become JSON text through JsonMapper; grant codes are boxed first by
                // toObject, which turns a null array into null.
                BaseModule.add(errorData, "permissions", JsonMapper.toJson(permissions));
                BaseModule.add(errorData, "grantResults", JsonMapper.toJson(toObject(grantResult)));
                GBridgeManager.sendEvent(mTunnel, GSDK_REQUEST_PERMISSIONS_RESULT, errorData);
                SdkLog.i("SdkInteraction", "requestPermission onPermissionRequest callback");
            }

            @Override
            public void onPrivacyResult(
                boolean isNeedVerify,
                boolean verifyResult
            ) {
                JSONObject errorData = new JSONObject();
                BaseModule.add(errorData, "code", 0);
                BaseModule.add(errorData, "message", "onPrivacyResult");
                BaseModule.add(errorData, "isNeedVerify", isNeedVerify);
                BaseModule.add(errorData, "verifyResult", verifyResult);
                GBridgeManager.sendEvent(mTunnel, GSDK_PRIVATE_RESULT, errorData);
                SdkLog.i("SdkInteraction", "requestPermission onPrivacyResult callback");
            }
        });
    }

    @GBridgeMethod(callName = "requestTrackEvent")
    public void onEvent(@GBridgeParam("eventName") final String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
        // Any Exception from the SDK call is caught and logged with the event name and params, so
        // a tracking failure is not thrown back across the bridge.
        try {
            SdkLog.v("SdkInteraction", "onEvent, eventName:" + eventName + "， params:" + eventParams);
            Rocket.getInstance().getComponent(IRocketApi.class).onEvent(eventName, eventParams);
        } catch (Exception e) {
            SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  eventName:" + eventName + "  param:" + eventParams);
        }
    }

    @GBridgeMethod(callName = "requestGMLogEvent")
    public void monitorEvent(@GBridgeParam("data") JSONObject gmMonitorEvent) {
        SdkLog.v("SdkInteraction", "requestGMLogEvent:" + gmMonitorEvent);
        // optString yields an empty string when event is absent; each optJSONObject yields null
        // when its key is missing or not a JSON object.
        String event = gmMonitorEvent.optString("event");
        JSONObject metric = gmMonitorEvent.optJSONObject("metric");
        JSONObject category = gmMonitorEvent.optJSONObject("category");
        JSONObject extravalue = gmMonitorEvent.optJSONObject("extraValue");
        // Argument order here is metric then category, and the extra value comes from key
        // extraValue; sdkMonitorEvent differs in both.
        Rocket.getInstance().getComponent(IRocketApi.class).monitorEvent(event, metric, category, extravalue);
    }

    @GBridgeMethod(callName = "requestSdkMonitorEvent")
    public void sdkMonitorEvent(@GBridgeParam("data") JSONObject gmMonitorEvent) {
        SdkLog.v("SdkInteraction", "requestSdkMonitorEvent:" + gmMonitorEvent);
        String event = gmMonitorEvent.optString("event");
        JSONObject category = gmMonitorEvent.optJSONObject("category");
        JSONObject metric = gmMonitorEvent.optJSONObject("metric");
        JSONObject extra = gmMonitorEvent.optJSONObject("extra");
        // Here category comes before metric and the extra value is read from key extra, unlike
        // monitorEvent above.
        Rocket.getInstance().getComponent(IRocketApi.class).sdkMonitorEvent(event, category, metric, extra);
    }

    @GBridgeMethod(callName = "requestIsEmulator")
    public void isEmulator(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "start to call isEmulator");
        // Answers through the context from either callback, in two shapes: isEmulator and
        // emulatorBrand on success, code and message on failure.
        Rocket.getInstance().isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isEmulator, String emulatorBrand) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "isEmulator", isEmulator);
                BaseModule.add(object, "emulatorBrand", emulatorBrand);
                bridgeContext.callBackResult(object);
                SdkLog.i("SdkInteraction", "isEmulator onSuccess callback");
            }

            @Override
            public void onFailed(int code, String message) {
                JSONObject errorObject = new JSONObject();
                BaseModule.add(errorObject, "code", code);
                BaseModule.add(errorObject, "message", message);
                bridgeContext.callBackResult(errorObject);
                SdkLog.i("SdkInteraction", "isEmulator onFailed callback");
            }
        });
    }

    @GBridgeMethod(callName = "requestSetLanguage")
    public void changeLanguage(@GBridgeParam("language") String language) {
        Rocket.getInstance().changeLanguage(mApplication.getApplication(), language);
    }

    @GBridgeMethod(callName = "requestCurrentNetState", sync = true)
    public int acquireCurrentNetState() {
        SdkLog.v("SdkInteraction", "NetState requestCurrentNetState");
        // Returns the SDK's integer net state unchanged.
        return Rocket.getInstance().getComponent(IRocketApi.class).getCurrentNetState(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "setGMPatchVersion")
    public void setGMPatchVersion(@GBridgeParam("version") String version) {
        SdkLog.v("SdkInteraction", "setGMPatchVersion----version=" + version);
        Rocket.getInstance().setPatchVersion(mApplication.getApplication(), version);
    }

    @GBridgeMethod(callName = "setGameInfo")
    public void setGameInfo(@GBridgeParam("gameInfo") JSONObject gameInfo) {
        SdkLog.i("SdkInteraction", "setGameInfo");
        Rocket.getInstance().getComponent(IRocketApi.class).setGameInfo(mApplication.getApplication(), gameInfo);
    }

    @GBridgeMethod(callName = "requestLaunchEvent")
    public void requestLaunchEvent() {
        SdkLog.i("SdkInteraction", "requestLaunchEvent");
        // Uses the current activity, not the application.
        Rocket.getInstance().getComponent(IRocketApi.class).onLaunchEvent(mApplication.getCurrentActivity());
    }

    /**
     * Boxes each int in order so JsonMapper receives an object array; for example {0, -1} becomes
     * Integer {0, -1}. A null input gives null.
     */
    private Integer[] toObject(int[] intArgs) {
        if (intArgs == null) {
            return null;
        } else {
            Integer[] result = new Integer[intArgs.length];
            for (int index = 0; index < intArgs.length; ++index) {
                result[index] = intArgs[index];
            }
            return result;
        }
    }

    /**
     * Timeout guard for one later init request. Ticks do nothing. Unless the init callback cancels
     * it first, onFinish sends the timeout status after 59 s and removes this timer's own entry
     * from mInitCountDownTimers.
     */
    public class InitCountDownTimer extends CountDownTimer {
        String mUuid;
        GBridgeContext mBridgeContext;

        public InitCountDownTimer(String uuid, final GBridgeContext bridgeContext) {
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
            JSONObject errorObject = new JSONObject();
            BaseModule.add(errorObject, "code", IApplicationProvider.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(errorObject, "message", IApplicationProvider.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(errorObject);
            mInitCountDownTimers.remove(mUuid);
        }
    }

    /**
     * Polls the provider's init status on each tick, about every 2 s. The first tick that sees any
     * pair other than STATUS_INITING sends it and cancels. If no tick sees a result within 59 s,
     * onFinish sends the timeout status instead.
     */
    private class FirstInitCountDownTimer extends CountDownTimer {
        GBridgeContext mBridgeContext;
        public FirstInitCountDownTimer(GBridgeContext bridgeContext) {
            super(MAX_CHECK_INIT_TIME_OUT, CHECK_INIT_INTERVAL);
            mBridgeContext = bridgeContext;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Pair<Integer, String> initResult = mApplication.getInitResult();
            if (initResult == IApplicationProvider.STATUS_INITING) {
                SdkLog.v("SdkInteraction", "sdk is initing.");
                return;
            }
            JSONObject errorObject = new JSONObject();
            SdkLog.v("SdkInteraction", "sdk internal has inited finished, it doesn't need to continue to check.");
            BaseModule.add(errorObject, "code", initResult.first);
            BaseModule.add(errorObject, "message", initResult.second);
            mBridgeContext.callBackResult(errorObject);
            // Cancelling stops later ticks and onFinish; without it the next tick would send the
            // same result again and onFinish would add a timeout reply.
            cancel();
        }

        @Override
        public void onFinish() {
            SdkLog.v("SdkInteraction", "start FirstInitCounDowntimer to check is finish.");
            JSONObject errorObject = new JSONObject();
            BaseModule.add(errorObject, "code", IApplicationProvider.STATUS_INIT_TIMEOUT.first);
            BaseModule.add(errorObject, "message", IApplicationProvider.STATUS_INIT_TIMEOUT.second);
            mBridgeContext.callBackResult(errorObject);
        }
    }

    @GBridgeMethod(callName = "batteryRegisterReceiver")
    public void batteryRegisterReceiver() {
        SdkLog.i("SdkInteraction", "batteryRegisterReceiver");
        // The event is registered before the receiver, so it exists when stateChanged first sends.
        GBridgeManager.registerEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT);
        Rocket.getInstance().batteryRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
            @Override
            public void stateChanged(boolean charging) {
                JSONObject object = new JSONObject();
                // The status field holds the charging flag; the headset event uses the same key
                // for its connected flag.
                BaseModule.add(object, "status", charging);
                GBridgeManager.sendEvent(mTunnel, GSDK_BATTERY_REGISTER_RESULT, object);
                SdkLog.v("SdkInteraction", "start to send battery status changed:" + charging);
            }
        });
    }

    @GBridgeMethod(callName = "batteryUnregisterReciver")
    public void batteryUnregisterReciver() {
        SdkLog.i("SdkInteraction", "batteryUnregisterReciver");
        // Unregisters through Rocket only; the battery event name stays registered with
        // GBridgeManager.
        Rocket.getInstance().batteryUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isCharging", sync = true)
    public boolean isCharging() {
        SdkLog.i("SdkInteraction", "isCharging");
        return Rocket.getInstance().isCharging(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getBatteryLevel", sync = true)
    public double getBatteryLevel() {
        SdkLog.i("SdkInteraction", "getBatteryLevel");
        return Rocket.getInstance().getBatteryLevel(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "headsetRegisterReceiver")
    public void headsetRegisterReceiver() {
        SdkLog.i("SdkInteraction", "headsetRegisterReceiver");
        // Registered before the receiver, as with the battery event.
        GBridgeManager.registerEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT);
        Rocket.getInstance().headsetRegisterReceiver(mApplication.getApplication(), new StateChangedCallback() {
            @Override
            public void stateChanged(boolean connected) {
                JSONObject object = new JSONObject();
                BaseModule.add(object, "status", connected);
                GBridgeManager.sendEvent(mTunnel, GSDK_HEADSET_REGISTER_RESULT, object);
                SdkLog.v("SdkInteraction", "start to send headset status changed:" + connected);
            }
        });
    }

    @GBridgeMethod(callName = "headsetUnregisterReciver")
    public void headsetUnregisterReciver() {
        SdkLog.i("SdkInteraction", "headsetUnregisterReciver");
        Rocket.getInstance().headsetUnregisterReceiver(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "isHeadsetPlugged", sync = true)
    public boolean isHeadsetPlugged() {
        SdkLog.i("SdkInteraction", "isHeadsetPlugged");
        return Rocket.getInstance().isHeadsetPlugged(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "getScreenBrightness", sync = true)
    public float getScreenBrightness() {
        SdkLog.i("SdkInteraction", "getScreenBrightness");
        // Brightness is read from and written to the current activity rather than the application.
        return Rocket.getInstance().getScreenBrightness(mApplication.getCurrentActivity());
    }

    @GBridgeMethod(callName = "setScreenBrightness")
    public void setScreenBrightness(@GBridgeParam("brightness") double brightness) {
        SdkLog.i("SdkInteraction", "setScreenBrightness");
        // The bridge delivers the value as a double; it is narrowed to float for the SDK.
        Rocket.getInstance().setScreenBrightness(mApplication.getCurrentActivity(), (float) brightness);
    }

    @GBridgeMethod(callName = "setDebug")
    public void setDebug(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setDebug");
        Rocket.getInstance().setDebug(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "setBOEEnable")
    public void setBOEEnable(@GBridgeParam("enable") boolean enable, @GBridgeParam("boeHeader") String boeHeader) {
        SdkLog.i("SdkInteraction", "setBOEEnable");
        Rocket.getInstance().setBOEEnable(mApplication.getApplication(), enable, boeHeader);
    }

    @GBridgeMethod(callName = "setSandboxEnable")
    public void setSandboxEnable(@GBridgeParam("enable") boolean enable) {
        SdkLog.i("SdkInteraction", "setSandboxEnable");
        Rocket.getInstance().setSandboxEnable(mApplication.getApplication(), enable);
    }

    @GBridgeMethod(callName = "SdkIsDebugEnable", sync = true)
    public boolean isDebugEnable() {
        SdkLog.i("SdkInteraction", "isDebugEnable");
        return Rocket.getInstance().isDebugEnable();
    }

    @GBridgeMethod(callName = "SdkIsBOEEnable", sync = true)
    public boolean isBOEEnable() {
        SdkLog.i("SdkInteraction", "isBOEEnable");
        return Rocket.getInstance().isBOEEnable(mApplication.getApplication());
    }

    @GBridgeMethod(callName = "SdkIsSandboxEnable", sync = true)
    public boolean isSandboxEnable() {
        SdkLog.i("SdkInteraction", "isSandboxEnable");
        return Rocket.getInstance().isSandboxEnable(mApplication.getApplication());
    }

    /**
     * The same tunnel given at construction is used for every event this module sends.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "requestTrackSDKEvent")
    public void requestTrackSDKEvent(@GBridgeParam("eventName") final String eventName, @GBridgeParam("eventParams") JSONObject eventParams) {
        try {
            SdkLog.v("SdkInteraction", "requestTrackSDKEvent, eventName:" + eventName + "， params:" + eventParams);
            Rocket.getInstance().getComponent(IRocketApi.class).requestTrackSDKEvent(eventName, eventParams);
        } catch (Exception e) {
            SdkLog.e("SdkInteraction", "trackEvent Error : " + e.getMessage() + "  eventName:" + eventName + "  param:" + eventParams);
        }
    }

    @GBridgeMethod(callName = "checkProtocolVersion", sync = true)
    public boolean checkProtocolVersion() {
        SdkLog.v("SdkInteraction", "checkProtocolVersion");
        return Rocket.getInstance().checkProtocolVersion();
    }

    @GBridgeMethod(callName = "getScreenIsAnomalous", sync = true)
    public int getScreenIsAnomalous() {
        SdkLog.v("SdkInteraction", "getScreenIsAnomalous");
        Activity activity = mApplication.getCurrentActivity();
        // Passes the current activity and returns the SDK's integer result as is.
        return Rocket.getInstance().getComponent(IRocketApi.class).isAnomalous(activity);
    }
}
