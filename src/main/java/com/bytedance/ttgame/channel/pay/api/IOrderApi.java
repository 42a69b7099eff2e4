/*
 * Declares the form-encoded POST call that creates a payment order, sending the caller's key/value
 * map as form fields, with the common-parameter flag choosing whether shared request parameters
 * are added.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;

import java.util.Map;

public interface IOrderApi {
    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("gsdk/v2/payment/create_order")
    Call<OrderResponse> createOrder(@AddCommonParam boolean withCommonParams , @FieldMap Map<String, String> body);
}
