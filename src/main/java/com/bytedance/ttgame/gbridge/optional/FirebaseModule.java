/*
 * Forwards analytics events from bridge calls to the Firebase service component, passing the
 * application from the provider given at construction. sendAnalyticsEvent turns a JSON parameter
 * object into a Bundle before sending, and sendPayAnalyticsEvent passes the event name, price and
 * currency straight through. getBridgeTunnel reports the tunnel name the module was built with.
 */
package com.bytedance.ttgame.gbridge.optional;

import android.os.Bundle;

import com.bytedance.gbridge.annotation.GBridgeMethod;
import com.bytedance.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.firebase.api.IFirebaseService;

import java.util.Iterator;

import org.json.JSONObject;

public class FirebaseModule implements BaseModule {
    private static final String TAG = "FirebaseModule";

    private String mTunnel;
    private IApplicationProvider app;
    private static final String SEND_ANALYTICS_EVENT = "sendAnalyticsEvent";
    private static final String SEND_PAY_ANALYTICS_EVENT = "sendPayAnalyticsEvent";

    public FirebaseModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        app = application;
    }


    @GBridgeMethod(callName = SEND_ANALYTICS_EVENT)
    public void sendAnalyticsEvent(@GBridgeParam(value = "event") String event, @GBridgeParam(value = "params") JSONObject params) {
        // This runs before the try block, so an exception here reaches the caller instead of being
        // logged as a warning.
        SdkLog.v(TAG, "event = " + event + " & params =" + params.toString());
        Bundle bundle = new Bundle();
        try {
            Iterator<String> iterator = params.keys();
            String key;
            while(iterator.hasNext()) {
                key = iterator.next();
                // Only the key "value" is stored as a float and every other key is stored as text,
                // so {"value": 4.99, "item": 7} becomes value=4.99f and item="7".
                if(key.equals("value")){
                    bundle.putFloat(key, (float) params.getDouble(key));
                } else {
                    bundle.putString(key, params.getString(key));
                }
            }
            SdkLog.v(TAG, "bundle = " + bundle.toString());
            ComponentsHelper.getComponent(IFirebaseService.class).sendAnalyticsEvent(app.getApplication(), event, bundle);
        } catch (Exception e) {
            SdkLog.w(TAG, e.toString());
        }
    }

    @GBridgeMethod(callName = SEND_PAY_ANALYTICS_EVENT)
    public void sendPayAnalyticsEvent(@GBridgeParam(value = "event") String event,
                                      @GBridgeParam(value = "value") double price,
                                      @GBridgeParam(value = "currency") String currency) {
        SdkLog.v(TAG, "event = " + event + " & value =" + price + " & currency = " + currency);
        // The price is narrowed from double to float, so digits beyond about seven significant
        // places can be lost.
        ComponentsHelper.getComponent(IFirebaseService.class).sendPayAnalyticsEvent(app.getApplication(), event, (float) price, currency);
    }
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
