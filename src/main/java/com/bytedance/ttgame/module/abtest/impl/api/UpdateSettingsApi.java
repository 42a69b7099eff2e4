/*
 * A Retrofit declaration of a GET to a path relative to the base URL. It sends unique_id and
 * user_create_time as query parameters and parses the reply into AbTestSettingsResponse.
 */
package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;

import sdk.main.AbTestSettingsResponse;

/**
 * The A/B experiment settings of the user (unique id, account creation time), on the GSDK host.
 */
public interface UpdateSettingsApi {
    @GET("gsdk/abtest/settings")
    Call<AbTestSettingsResponse> fetchSettings(@AddCommonParam boolean needSign,
                                               @Query("unique_id") String uniqueId,
                                               @Query("user_create_time") String userCreateTime);
}
