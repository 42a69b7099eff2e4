/*
 * Passes deep-link data from the IAppsFlyerService component to the bridge as
 * requestAppsFlyerDataResult events. setAFDeepLinkDataCallback installs the callback, which sends
 * at once if a module has already been constructed and otherwise keeps the data in the static
 * mData. The constructor sends any buffered data. Tunnel, buffer and flag are static so the
 * callback, which has no instance, can reach them.
 */
package com.bytedance.ttgame.gbridge.optional;

import com.bytedance.ttgame.gbridge.common.GBridgeManager;
import com.bytedance.ttgame.gbridge.common.IApplicationProvider;
import com.bytedance.ttgame.gbridge.module.BaseModule;
import com.bytedance.ttgame.gbridge.plugin.ComponentsHelper;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class AppsFlyerModule implements BaseModule {

    private static final String TAG = "AppsflyerModule";
    public static final String REQUEST_APPSFLYER_DATA_RESULT = "requestAppsFlyerDataResult";
    /**
     * Static and overwritten by each construction, so events go to the tunnel of the most recently
     * built module.
     */
    private static String mTunnel;
    private IApplicationProvider app;
    /**
     * Holds at most one pending deep link: a second callback before construction replaces the
     * first.
     */
    private static JSONObject mData;
    private static boolean isAppsFlyerModuleRegisted;//是否初始化



    public AppsFlyerModule(String tunnel, IApplicationProvider application) {
        AppsFlyerModule.mTunnel = tunnel;
        this.app = application;
        isAppsFlyerModuleRegisted = true;
        if (mData != null) {
            Timber.tag(TAG).v("requestAppsFlyerDataResult");
            JSONObject data = new JSONObject();
            BaseModule.add(data, "data", mData);
            // Sent wrapped under data, then cleared so a later construction does not send it
            // again.
            GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_RESULT, data);
            mData = null;
        }
    }


    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    public static void setAFDeepLinkDataCallback() {

        ComponentsHelper.getComponent(IAppsFlyerService.class).setAFDeepLinkDataCallback(new AppsFlyerDeepLinkCallback() {

            @Override
            public void onAppsFlyerDeepLinking(Map<String, String> map) {
                Timber.tag(TAG).v("map=" + map);
                String link = null;
                String deep_link_value = null;
                JSONObject data = new JSONObject();
                JSONObject deepLinkData = new JSONObject();
                // With a null map, both fields are left out and an empty deepLinkData object is
                // still sent or buffered.
                if (map != null) {
                    link = map.get("link");
                    deep_link_value = map.get("deep_link_value");
                    BaseModule.add(deepLinkData, "link", link);
                    BaseModule.add(deepLinkData, "deep_link_value", deep_link_value);
                }
                if (isAppsFlyerModuleRegisted) {
                    Timber.tag(TAG).v("requestAppsFlyerDataResult");
                    BaseModule.add(data, "data", deepLinkData);
                    GBridgeManager.sendEvent(mTunnel, REQUEST_APPSFLYER_DATA_RESULT, data);
                }else {
                    mData = deepLinkData;
                }
            }

        });
    }
}
