/*
 * Settings module API that covers both SDK-level and APP-level configuration. The init methods
 * take option maps, the request methods fetch fresh configuration and report through
 * SettingsUpdateCallback, and the getters return the locally held JSON. Every init and request
 * method returns the service, so calls can be chained.
 */
package com.bytedance.ttgame.main.internal.settings;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;

import java.util.Map;

import org.json.JSONObject;

@InternalApi
public interface IGsdkSettingsService extends IModuleApi {


    IGsdkSettingsService initSDKSettings(Map<String, Object> optionMap);

    IGsdkSettingsService initAPPSettings(Map<String, Object> optionMap);

    /**
     * 主动请求新配置
     *
     * @param settingsUpdateCallback 配置请求结果回调
     */
    IGsdkSettingsService requestSDKSettings(SettingsUpdateCallback settingsUpdateCallback);

    /**
     * The APP-side counterpart of requestSDKSettings, with the same callback contract.
     */
    IGsdkSettingsService requestAPPSettings(SettingsUpdateCallback settingsUpdateCallback);

    /**
     * Returns the APP settings JSON held locally, without making a request.
     */
    JSONObject getAPPLocalSettings();

    JSONObject getSDKLocalSettings();

    /**
     * 更新结果回调
     */
    interface SettingsUpdateCallback {
        /**
         * 配置更新成功回调
         *
         * @param settingsJson 若配置更新成功，则返回配置json，否则为null
         */
        void onSettingsUpdate(@Nullable JSONObject settingsJson);
    }


}
