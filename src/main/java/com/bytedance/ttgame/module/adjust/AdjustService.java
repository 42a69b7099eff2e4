/*
 * Connects the game SDK to Adjust attribution and to Firebase. init builds an AdjustConfig from
 * the raw SDK config and starts Adjust. It then starts several asynchronous Firebase tasks: the
 * push token is forwarded to Adjust, the analytics app instance id is sent to the server log, and
 * remote-config flags decide which prediction events get logged. The flags isInit and
 * hasAdjustInfoSend are shared by init, the attribution listener and getAdid, so the
 * custom-headers update is scheduled at most once per instance, and only after init once an adid
 * exists. Pay events are scaled by a coefficient from app settings before they reach Firebase
 * Analytics.
 */
package com.bytedance.ttgame.module.adjust;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.adjust.api.IAdjustService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import g.optional.adjust.AdjustSessionCallbacks;
import g.optional.adjust.CustomHeadersUpdater;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import timber.log.Timber;

public class AdjustService implements IAdjustService {
    private static final String TAG = AdjustService.class.getSimpleName();
    /**
     * Key read from the app settings JSON by sendPayAnalyticsEvent; its double value multiplies
     * the pay amount.
     */
    private static final String SETTINGS_ID = "firebase_coefficient";

    /**
     * Each *_KEY constant is a remote-config boolean that gates the *_EVENT constant paired with
     * it, which is logged under that literal name.
     */
    public static final String REMOTE_CONFIG_SPEND_KEY = "gsdk_prediction_spend_key";
    public static final String REMOTE_CONFIG_SPEND_EVENT = "gsdk_prediction_spend_event";
    public static final String REMOTE_CONFIG_CHURN_KEY = "gsdk_prediction_churn_key";
    public static final String REMOTE_CONFIG_CHURN_EVENT = "gsdk_prediction_churn_event";
    /**
     * Key of an optional JSON object in the raw SDK config that maps extra remote-config keys to
     * the event names they gate.
     */
    public static final String CONFIG_EXTENSION = "gsdk_prediction_extension";

    /**
     * Last coefficient received from app settings; it is overwritten on each pay event, and zero
     * means the event is skipped.
     */
    private double coefficient;

    /**
     * Becomes true only at the end of the synchronous Adjust setup in init; until then getAdid
     * returns an empty string and sendAdjustEvent does nothing.
     */
    private boolean isInit = false;
    private boolean hasAdjustInfoSend = false;

    public void init(@NotNull Context context, @NotNull SdkConfig sdkConfig) {
        AdjustConfig adjustConfig;
        // The debug flag comes from the main internal service's config, not from the sdkConfig
        // argument; it chooses the sandbox or production environment.
        boolean isDebug = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsDebug;
        String environment = isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        adjustConfig = new AdjustConfig(context, sdkConfig.rawConfig.optString("adjust_app_token"), environment);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        adjustConfig.setSendInBackground(true);
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Stores the new adid first so that the header update scheduled by sendAdjustEvent
                // can see it.
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAdid(attribution.adid);
                sendAdjustEvent();
            }
        });
        // Returning false tells Adjust not to open deferred deep links itself.
        adjustConfig.setOnDeeplinkResponseListener(uri -> false);
        // optLong yields 0 for any missing field.
        adjustConfig.setAppSecret(sdkConfig.rawConfig.optLong("secret_id"),
                sdkConfig.rawConfig.optLong("info1"),
                sdkConfig.rawConfig.optLong("info2"),
                sdkConfig.rawConfig.optLong("info3"),
                sdkConfig.rawConfig.optLong("info4"));
        Adjust.onCreate(adjustConfig);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdjustSessionCallbacks());
        getFirebaseToken(context);
        // isInit is set only after Adjust.onCreate, so the next sendAdjustEvent call can pass its
        // first guard. If attribution is already cached, the update is scheduled here; otherwise
        // the attribution listener schedules it later.
        isInit = true;
        sendAdjustEvent();
        // Forwarded only when the task succeeds with a non-null id; failures are silently dropped.
        FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                sendAppInstanceId(task.getResult());
            }
        });
        // optJSONObject gives null when the extension object is absent, and sendFirebasePrediction
        // accepts that.
        sendFirebasePrediction(context, sdkConfig.rawConfig.optJSONObject(CONFIG_EXTENSION));
    }

    private void sendAppInstanceId(String instanceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_instance_id", instanceId);
            jsonObject.put("growth_deepevent", "3");
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .sendLog("firebase_to_server", jsonObject);
        } catch (Exception exception) {
            Timber.tag(TAG).e(exception);
        }
    }

    /**
     * Fetches and activates remote config, then logs each event whose gating boolean is true. Keys
     * that are not set read as false. Example: the extension {"flag_a":"event_a"} logs event_a
     * only when flag_a is true in remote config. On a failed fetch, nothing is logged.
     */
    private void sendFirebasePrediction(Context context, JSONObject extensionConfig) {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (!task.isSuccessful()) {
                    Timber.e("get firebase remote config failed");
                    return;
                }
                if (remoteConfig.getBoolean(REMOTE_CONFIG_CHURN_KEY)) {
                    FirebaseAnalytics.getInstance(context).logEvent(REMOTE_CONFIG_CHURN_EVENT, new Bundle());
                }

                if (remoteConfig.getBoolean(REMOTE_CONFIG_SPEND_KEY)) {
                    FirebaseAnalytics.getInstance(context).logEvent(REMOTE_CONFIG_SPEND_EVENT, new Bundle());
                }

                if (extensionConfig != null) {
                    Iterator<String> extensionKey = extensionConfig.keys();
                    while (extensionKey.hasNext()) {
                        String key = extensionKey.next();
                        String event = extensionConfig.optString(key);
                        if (remoteConfig.getBoolean(key)) {
                            FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
                        }
                    }
                }

                // Debug builds also log a test event whose name comes from remote config, falling
                // back to a fixed name when that value is empty.
                if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
                    String gsdkTestKey = remoteConfig.getString("gsdk_test_key");
                    if (TextUtils.isEmpty(gsdkTestKey)) {
                        gsdkTestKey = "gsdk_test_value";
                    }
                    Timber.d("gsdk_firebase_test:" + gsdkTestKey);
                    FirebaseAnalytics.getInstance(context).logEvent(gsdkTestKey, new Bundle());
                }
            }
        });
    }

    @Override
    public void setPushToken(@NotNull String token, @NotNull Context context) {
        Adjust.setPushToken(token, context);
    }

    /**
     * initializeApp runs before FirebaseInstanceId is used. The token is passed to Adjust only on
     * success with a non-null result.
     */
    private void getFirebaseToken(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener((task) -> {
            if (!task.isSuccessful()) return;
            if (task.getResult() != null) {
                Adjust.setPushToken(task.getResult().getToken(), context);
            }
        });
    }

    @Override
    public void appWillOpenUrl(@NotNull Uri data, @NotNull Context context) {
        Adjust.appWillOpenUrl(data, context);
    }

    @Override
    public void onEventWithAdjust(@Nullable String eventUID, @Nullable String eventToken, @Nullable JSONObject jsonObject) {
        try {
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    // Every partner parameter value is passed as a String. Other JSON types are
                    // converted to their string form.
                    adjustEvent.addPartnerParameter(key, jsonObject.optString(key));
                }
            }
            Adjust.trackEvent(adjustEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NotNull
    @Override
    public String getAdid() {
        // Before init, returns an empty string without touching Adjust.
        if (!isInit) {
            return "";
        }
        // Also tries to schedule the header update, in case the attribution listener has not
        // fired.
        sendAdjustEvent();
        return Adjust.getAdid();
    }

    /**
     * Has three guards: init must be done, the attribution must have a non-empty adid, and the
     * update must not yet have been scheduled. The update is posted to the main looper with a 2000
     * ms delay. The flag is set right away, so later calls from the listener or getAdid queue
     * nothing more.
     */
    private void sendAdjustEvent() {
        if (!isInit) {
            return;
        }
        if (Adjust.getAttribution() == null ||
                TextUtils.isEmpty(Adjust.getAttribution().adid)) {
            return;
        }
        if (!hasAdjustInfoSend) {
            new Handler(Looper.getMainLooper()).postDelayed(CustomHeadersUpdater.INSTANCE::update, 2000);
            hasAdjustInfoSend = true;
        }
    }

    @Override
    public void sendAnalyticsEvent(@NotNull Context context, @NotNull String event, @NotNull Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    @Override
    public void sendPayAnalyticsEvent(@NotNull Context context, @NotNull String event, float value, @NotNull String currency) {
        // App settings are requested on every pay event, and the result arrives in a callback, so
        // the event is logged asynchronously or not at all.
        ModuleManager.INSTANCE.getService(IGsdkSettingsService.class)
                .initAPPSettings(null)
                .requestAPPSettings((appSettings) -> {
                    if (appSettings == null) {
                        Timber.tag(TAG).d("appSettings == null");
                        return;
                    }
                    // A missing key gives 0, which suppresses the event. Example: a value of 10.0
                    // with a coefficient of 0.5 is logged as 5.0.
                    coefficient = appSettings.optDouble(SETTINGS_ID, 0d);
                    if (coefficient != 0)
                        sendAnalyticsEvent(context, event, constructEventParams(value, (float) coefficient, currency));
                });
    }

    /**
     * The scaled value is computed in float, and the timestamp is the current time in milliseconds
     * at the moment the settings callback runs.
     */
    private Bundle constructEventParams(float value, float coefficient, String currency) {
        Bundle params = new Bundle();
        params.putFloat(FirebaseAnalytics.Param.VALUE, value * coefficient);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        params.putLong("event_timestamp", System.currentTimeMillis());
        return params;
    }
}
