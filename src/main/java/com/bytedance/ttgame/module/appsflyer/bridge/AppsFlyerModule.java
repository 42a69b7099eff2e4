/*
 * Relays AppsFlyer deep-link data to a game bridge tunnel as a requestAppsFlyerDataResult event.
 * setAFDeepLinkDataCallback registers a callback with the AppsFlyer service. If a deep link
 * arrives before any module has been constructed, the payload is held in the static mData. The
 * constructor then sends that payload once and clears it. All state except app is static, so the
 * tunnel, registration flag and pending payload are shared across instances.
 */
package com.bytedance.ttgame.module.appsflyer.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class AppsFlyerModule implements BaseModule {
    private static final String TAG = "AppsflyerModule";
    public static final String REQUEST_APPSFLYER_DATA_RESULT = "requestAppsFlyerDataResult";
    private IApplicationProvider app;
    /**
     * Static, so each newly constructed module replaces the tunnel that the callback sends to.
     */
    private static String mTunnel;
    private static JSONObject mData;
    /**
     * Set true by the first constructor and never reset here. It decides whether the callback
     * sends at once or buffers into mData.
     */
    private static boolean isAppsFlyerModuleRegisted = false;

    public AppsFlyerModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        isAppsFlyerModuleRegisted = true;
        // Flushes a payload that arrived before registration, wrapped as {"data": ...}, then
        // clears it so a later module does not resend it.
        if (mData != null) {
            Timber.tag(TAG).v(REQUEST_APPSFLYER_DATA_RESULT);
            JSONObject callbackObject = new JSONObject();
            BaseModule.add(callbackObject, "data", mData);
            GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_RESULT, callbackObject);
            mData = null;
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * Must be called for deep links to reach the bridge at all. The callback copies only the link
     * and deep_link_value entries from the map.
     */
    public static void setAFDeepLinkDataCallback() {
        ServiceManager.get().getService(IAppsFlyerService.class).setAFDeepLinkDataCallback(new AppsFlyerDeepLinkCallback() {
            @Override
            public void onAppsFlyerDeepLinking(Map<String, String> conversionData) {
                Timber.tag(TAG).v("map=" + conversionData);

                JSONObject exposeAchievementsCallbackObject = new JSONObject();
                JSONObject dataObject = new JSONObject();
                // A null map still produces an event, carrying an empty data object.
                if (conversionData != null) {
                    BaseModule.add(dataObject, "link", conversionData.get("link"));
                    BaseModule.add(dataObject, "deep_link_value", conversionData.get("deep_link_value"));
                }
                if (isAppsFlyerModuleRegisted) {
                    Timber.tag(TAG).v(REQUEST_APPSFLYER_DATA_RESULT);
                    BaseModule.add(exposeAchievementsCallbackObject, "data", dataObject);
                    GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_RESULT, exposeAchievementsCallbackObject);
                } else {
                    // Only the latest payload is kept; an earlier unsent one is overwritten.
                    mData = dataObject;
                }
            }
        });
    }
}
