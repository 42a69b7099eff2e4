/*
 * Declares the GET call that fetches the product list, passing channel and operating system as
 * query parameters and a flag for whether common request parameters are appended.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.channel.pay.entity.ProductsResponse;

public interface IProductsApi {

    /**
     * fetch product list
     */
    @GET("gsdk/payment/query_goods")
    Call<ProductsResponse> fetchProducts(@AddCommonParam boolean withCommonParams,@Query("channel_id") String channel_id, @Query("os")String os);
}
