// Stand-in for the AppsFlyer SDK's entry point (the AppsFlyer SDK is not served by a registry
// here): keeps the dev key, listener and uninstall token (logged), and a per-install UID in the
// app's preferences; it has no attribution server, so start reports no conversion. Once started,
// an activity opened by a deep link (its intent's data) is reported as an app-open attribution.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String PREFS = "appsflyer-data";

    private boolean debugLog;
    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean started;
    private String uninstallToken;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        // Only marks the start and watches activities; nothing is sent and the listener never gets
        // onConversionDataSuccess or onConversionDataFail, unlike the AppsFlyer SDK, which sends
        // the launch to its servers and reports conversion data.
        started = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new DeepLinks());
    }

    /** Reports each deep link an activity is opened with, once, as link and deep_link_value. */
    private final class DeepLinks implements Application.ActivityLifecycleCallbacks {
        private Intent reported;

        @Override
        public void onActivityResumed(Activity activity) {
            Intent intent = activity.getIntent();
            Uri link = intent == null ? null : intent.getData();
            if (link == null || intent == reported || listener == null) {
                return;
            }
            reported = intent;
            Map<String, String> data = new HashMap<>();
            data.put("link", link.toString());
            data.put("deep_link_value", link.isHierarchical() ? link.getQueryParameter("deep_link_value") : null);
            listener.onAppOpenAttribution(data);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** The UID made on first call and kept in the app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    /** Keeps the push token that uninstall measurement uses, and logs it as the SDK does. */
    public void updateServerUninstallToken(Context context, String token) {
        // The token is only kept and logged here; the AppsFlyer SDK also sends it to its servers.
        uninstallToken = token;
        Log.i("AppsFlyer", "uninstall token " + token);
    }
}
