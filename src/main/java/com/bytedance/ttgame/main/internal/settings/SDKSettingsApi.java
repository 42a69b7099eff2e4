/*
 * A Retrofit declaration of a GET to the settings path, with any query parameters taken from a map
 * and the reply parsed into SdkSettingsResponse; needSign is passed as the AddCommonParam flag.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

import sdk.main.SdkSettingsResponse;

/** Retrofit service of the settings endpoint (SDK and APP settings). */
public interface SDKSettingsApi {
    @GET("/service/settings/v3/")
    Call<SdkSettingsResponse> fetchSettings(@AddCommonParam boolean needSign, @QueryMap Map<String, Object> params);
}
