// Stand-in for the Adjust SDK (attribution; not served by any registry here): the app token,
// environment and listeners the app starts it with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context.getApplicationContext();
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Ignored here; Adjust sets its log output by it.
     */
    public void setLogLevel(LogLevel level) {
    }

    public void setSendInBackground(boolean sendInBackground) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener listener) {
    }

    /**
     * Ignored here; Adjust signs its requests with the secret.
     */
    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
    }
}
