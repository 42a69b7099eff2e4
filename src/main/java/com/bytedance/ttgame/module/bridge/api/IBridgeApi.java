/*
 * Retrofit-style request for the JS bridge domain whitelist, decoded into WhiteListInfo.
 */
package com.bytedance.ttgame.module.bridge.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.bridge.model.WhiteListInfo;

/**
 * Server API of the JS bridge: the domains whose pages may use it.
 */
public interface IBridgeApi {
    @GET
    Call<WhiteListInfo> fetchBridgeWhiteList(@AddCommonParam boolean addCommonParam, @Url String url);
}
