/*
 * AppsFlyer access through the module manager: it reads the AppsFlyer UID for a Context, registers
 * the deep link callback and passes an uninstall token on.
 */
package com.bytedance.ttgame.module.appsflyer.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * AppsFlyer service exposed through the module manager.
 */
public interface IAppsFlyerService extends IModuleApi {
    String getAppsFlyerUID(Context context);

    void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback);

    void updateServerUninstallToken(Context context, String token);
}
