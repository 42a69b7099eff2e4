/*
 * Contract for creating a pay order from OrderParams, with the outcome delivered as an
 * OrderResponse through the given callback.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;

import com.bytedance.ttgame.channel.pay.entity.OrderParams;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;

public interface IOrderDataSource {
    void createOrder(Context context, OrderParams params, ICallback<OrderResponse> callback);
}
