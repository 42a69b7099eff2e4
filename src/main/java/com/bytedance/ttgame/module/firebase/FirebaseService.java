/*
 * Connects the SDK to Firebase. init initializes the default FirebaseApp, fetches the instance-ID
 * token and passes it to two optional modules found by reflection, reports the Analytics
 * app-instance ID through the SDK's own log channel, and fetches Remote Config to decide which
 * prediction events to log. Each of these Firebase results arrives in a completion listener, so
 * init returns before the work finishes and the three chains may complete in any order.
 * sendPayAnalyticsEvent waits for app settings and scales the amount by a coefficient before it
 * logs. The coefficient field is the only instance state.
 */
package com.bytedance.ttgame.module.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService;
import com.bytedance.ttgame.module.firebase.api.IFirebaseService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

public class FirebaseService implements IFirebaseService {

    public static final String TAG = "FirebaseService";
    /**
     * Key in the raw SDK config whose object maps Remote Config boolean keys to Analytics event
     * names. For example, {"vip_flag":"vip_event"} logs vip_event only when the remote flag
     * vip_flag is true.
     */
    public static final String CONFIG_EXTENSION = "gsdk_prediction_extension";
    /**
     * App-settings key that holds the multiplier for purchase amounts. An absent value or 0 means
     * no pay event is sent.
     */
    private static final String SETTINGS_ID = "firebase_coefficient";
    /**
     * Remote Config booleans that gate the two fixed prediction events defined below.
     */
    public static final String REMOTE_CONFIG_CHURN_KEY = "gsdk_prediction_churn_key";
    public static final String REMOTE_CONFIG_SPEND_KEY = "gsdk_prediction_spend_key";
    public static final String REMOTE_CONFIG_CHURN_EVENT = "gsdk_prediction_churn_event";
    public static final String REMOTE_CONFIG_SPEND_EVENT = "gsdk_prediction_spend_event";
    /**
     * Coefficient last read from app settings. Each sendPayAnalyticsEvent callback overwrites it
     * and then reads it within that same callback.
     */
    private double coefficient;

    /**
     * The token fetch gets the application context, while Analytics and Remote Config get the
     * context exactly as passed in.
     */
    public void init(@NotNull final Context context, @NotNull SdkConfig sdkConfig) {
        // getFirebaseToken also initializes the default FirebaseApp, so it is called before the
        // other Firebase singletons are used.
        getFirebaseToken(context.getApplicationContext());
        FirebaseAnalytics.getInstance(context)
                .getAppInstanceId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed or empty lookup is dropped without a retry, and nothing is sent
                        // to the server.
                        if (task.isSuccessful() && task.getResult() != null) {
                            sendAppInstanceId(task.getResult());
                        }
                    }
                });
        // optJSONObject gives null when the key is missing or not an object, and
        // sendFirebasePrediction checks for that null.
        sendFirebasePrediction(context, sdkConfig.rawConfig.optJSONObject(CONFIG_EXTENSION));
    }

    /**
     * Fetches and activates Remote Config, then logs an Analytics event with an empty parameter
     * bundle for each enabled flag. All reads happen inside the listener, after activation.
     * getBoolean yields false for keys that have no value, so unknown keys log nothing.
     */
    private void sendFirebasePrediction(final Context context, final JSONObject extension) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // On failure nothing is logged at all, not even the debug event below.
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
                        // Each key of the extension object is read as a Remote Config boolean, and
                        // its string value is used as the event name.
                        if (extension != null) {
                            Iterator<String> iterator = extension.keys();
                            while (iterator.hasNext()) {
                                String configKey = iterator.next();
                                String eventName = extension.optString(configKey);
                                if (remoteConfig.getBoolean(configKey)) {
                                    FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
                                }
                            }
                        }
                        // Debug builds always log one extra event after a successful fetch. Its
                        // name comes from the remote string gsdk_test_key and falls back to
                        // gsdk_test_value when that string is empty.
                        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
                            String debugEventName = remoteConfig.getString("gsdk_test_key");
                            if (TextUtils.isEmpty(debugEventName)) {
                                debugEventName = "gsdk_test_value";
                            }
                            Timber.d("gsdk_firebase_test:" + debugEventName);
                            FirebaseAnalytics.getInstance(context).logEvent(debugEventName, new Bundle());
                        }
                    }
                });
    }

    /**
     * Passes straight through to Analytics with no filtering. sendPayAnalyticsEvent also sends
     * through this method.
     */
    @Override
    public void sendAnalyticsEvent(Context context, String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    /**
     * Sends the event only after app settings arrive, and only when they are non-null with a
     * non-zero coefficient. Example: amount 9.99 with coefficient 0.7 logs value ≈ 6.993 in the
     * currency given.
     */
    @Override
    public void sendPayAnalyticsEvent(final Context context, final String eventName, final float amount, final String currency) {
        ModuleManager
                .INSTANCE
                .getService(IGsdkSettingsService.class)
                .initAPPSettings(null)
                .requestAPPSettings(appSettings -> {
                    if (appSettings == null) {
                        Timber.tag(TAG).d("appSettings == null");
                    } else {
                        // optDouble returns 0.0 for a missing or non-numeric value, and 0.0
                        // suppresses the event.
                        coefficient = appSettings.optDouble(SETTINGS_ID, 0.0);
                        if (coefficient != 0.0) {
                            // The double coefficient is narrowed to float before it is multiplied
                            // by the float amount.
                            sendAnalyticsEvent(context, eventName, constructEventParams(amount, (float) coefficient, currency));
                        }
                    }
                });
    }

    /**
     * value is amount times coefficient and currency is copied unchanged. event_timestamp is
     * wall-clock milliseconds taken when the settings callback builds the bundle, not when
     * sendPayAnalyticsEvent was called.
     */
    private Bundle constructEventParams(float amount, float coefficient, String currency) {
        Bundle eventParams = new Bundle();
        eventParams.putFloat("value", amount * coefficient);
        eventParams.putString("currency", currency);
        eventParams.putLong("event_timestamp", System.currentTimeMillis());
        return eventParams;
    }

    /**
     * Initializes the default FirebaseApp, then fetches the instance-ID token and forwards it to
     * two optional modules.
     */
    private void getFirebaseToken(final Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the reason is only logged at verbose level, and neither
                        // module receives a token.
                        if (!task.isSuccessful()) {
                            Timber.tag(TAG).v("Fetching FCM registration token failed +" + task.getException());
                            return;
                        }
                        if (task.getResult() != null) {
                            String token = task.getResult().getToken();
                            Timber.tag(TAG).v("token=" + token);
                            // The service is looked up by class name, so this class runs without
                            // the IAdjustService module present. Any Throwable (class or method
                            // missing, null service, error inside the call) is caught and logged,
                            // and the second hand-off below still runs.
                            try {
                                Class<?> adjustServiceClass = Class.forName("com.bytedance.ttgame.module.adjust.api.IAdjustService");
                                Method setPushTokenMethod = adjustServiceClass.getDeclaredMethod("setPushToken", String.class, Context.class);
                                // The raw Class cast lets a Class<?> be passed to getService. If
                                // the lookup returns null, invoking the instance method throws and
                                // the catch handles it.
                                Object adjustService = ModuleManager.INSTANCE.getService((Class) adjustServiceClass);
                                setPushTokenMethod.invoke(adjustService, token, context);
                                Timber.tag(TAG).v("setPushToken success");
                            } catch (Throwable throwable) {
                                Timber.tag(TAG).v("未引入adjust组件");
                            }
                            // This block is independent of the one above. The parameter order here
                            // is Context then String, the reverse of setPushToken.
                            try {
                                Class<?> appsflyerServiceClass = Class.forName("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService");
                                Method updateServerUninstallTokenMethod = appsflyerServiceClass.getDeclaredMethod("updateServerUninstallToken", Context.class, String.class);
                                Object appsflyerService = ModuleManager.INSTANCE.getService((Class) appsflyerServiceClass);
                                updateServerUninstallTokenMethod.invoke(appsflyerService, context, token);
                                Timber.tag(TAG).v("updateServerUninstallToken success");
                            } catch (Throwable throwable) {
                                Timber.tag(TAG).v("未引入appsflyer组件");
                            }
                        }
                    }
                });
    }

    /**
     * Sends the Analytics app-instance ID through sendLog under the event firebase_to_server, with
     * growth_deepevent fixed to the string "3". A JSONException from put, or a failure in the
     * service lookup or the send, is caught and logged.
     */
    private void sendAppInstanceId(String instanceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_instance_id", instanceId);
            jsonObject.put("growth_deepevent", "3");
            ModuleManager
                    .INSTANCE
                    .getService(IMainInternalService.class)
                    .sendLog("firebase_to_server", jsonObject);
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
    }

}
