/*
 * Retrofit interface for query_activity_goods; the reply is parsed straight into RocketGoods.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;

import java.util.Map;

/**
 * Retrofit service that queries the goods of a role together with their activities.
 */
public interface IQueryProductApi {
    /**
     * Every map entry becomes a URL query parameter of the GET, so all values are strings.
     */
    @GET("gsdk/payment/query_activity_goods")
    Call<RocketGoods> queryActivityGoods(@QueryMap Map<String, String> params);
}
