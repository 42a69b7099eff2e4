/*
 * Sets up the AppsFlyer SDK and relays its attribution results. init turns on AppsFlyer debug
 * logging when the main internal service reports debug mode, registers a conversion listener,
 * initializes with the af_dev_key from the raw config and starts tracking. It then stores the
 * AppsFlyer UID in the game config service and refreshes the app log custom headers. The listener
 * forwards conversion results to AppsFlyerLogger, and forwards app-open attribution to the deep
 * link callback that setAFDeepLinkDataCallback stores in a field shared with the listener.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;
import g.optional.appsflyer.AppsFlyerLogger;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class AppsFlyerService implements IAppsFlyerService {

    public static final String TAG = "AppsFlyerService";
    /**
     * Stays null until setAFDeepLinkDataCallback runs, and app-open attributions that arrive while
     * it is null are not delivered.
     */
    private AppsFlyerDeepLinkCallback appsFlyerDeepLinkCallback = null;

    public void init(@NotNull Context context, @NotNull SdkConfig config) {
        Timber.tag(TAG).d("AppsFlyer init");
        AppsFlyerLib.getInstance().setDebugLog(ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug());
        AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                // Success data goes to AppsFlyerLogger before every key and value is logged at
                // debug level.
                AppsFlyerLogger.sendInfo(context, conversionData);

                for (String attrName : conversionData.keySet()) {
                    Timber.tag(TAG).d("onConversionDataSuccess: "+attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {

                // Failure messages go to AppsFlyerLogger and are also logged at verbose level.
                AppsFlyerLogger.sendFailure(context, errorMessage);

                Timber.tag(TAG).v("error getting conversion data: " + errorMessage);
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

                for (String attrName : attributionData.keySet()) {
                    Timber.tag(TAG).d("onAppOpenAttribution: "+attrName + " = " + attributionData.get(attrName));
                }

                // The map always ends up with both keys, holding null for any value missing from
                // attributionData. For example, {link=x} yields {link=x, deep_link_value=null}.
                Map<String, String> map = new HashMap<>();
                // Exceptions from reading attributionData are logged, and the callback still
                // receives whatever was put into the map.
                try {
                    map.put("link", attributionData.get("link"));
                    map.put("deep_link_value", attributionData.get("deep_link_value"));
                } catch (Throwable e) {
                    Timber.tag(TAG).v(e.getMessage());
                }
                if (appsFlyerDeepLinkCallback != null) {
                    appsFlyerDeepLinkCallback.onAppsFlyerDeepLinking(map);
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Timber.tag(TAG).d("error onAttributionFailure : " + errorMessage);
            }
        };
        // The listener is registered here together with the application context, while start below
        // uses the context passed in.
        AppsFlyerLib.getInstance().init(config.rawConfig.optString("af_dev_key"), appsFlyerConversionListener, context.getApplicationContext());
        AppsFlyerLib.getInstance().start(context);
        // Runs after start, and the UID is stored before appLogUpdateCustomHeaders is called.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAppsFlyerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
    }

    @Override
    public String getAppsFlyerUID(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    @Override
    public void updateServerUninstallToken(Context context, String refreshedToken) {
        Timber.tag(TAG).v("updateServerUninstallToken=" + refreshedToken);
        // Passes the refreshed token straight to AppsFlyer after logging it.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, refreshedToken);
    }

    @Override
    public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback) {
        // Replaces any earlier callback, and passing null stops delivery of later deep links.
        appsFlyerDeepLinkCallback = callback;
    }

}
