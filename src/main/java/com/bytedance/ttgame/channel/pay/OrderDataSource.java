/*
 * Creates a pay order on the game server. createOrder turns OrderParams into a string map, drops
 * null entries and sends it through an order API interface that is looked up by name and invoked
 * reflectively. The reply reaches the callback as success or failure, and a failure body carrying
 * SHARK_BLOCK_CODE also shows the server message as a toast. The toast uses the context stored by
 * createOrder, which release() clears so that a late reply shows nothing.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.entity.OrderParams;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderDataSource implements IOrderDataSource {
    private IRetrofit retrofit;
    private Context mContext;
    private static final int SHARK_BLOCK_CODE = -4001;

    public OrderDataSource() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public void createOrder(Context context, OrderParams orderParams, ICallback<OrderResponse> callback) {
        // The caller's context is stored as given and shared with the reply handler for the toast.
        mContext = context;
        try {
            // The order API and its createOrder(boolean, Map) are resolved by name at runtime
            Class orderApiClass = Class.forName("com.bytedance.ttgame.channel.pay.api.IOrderApi");
            // A missing class or method throws here and is rethrown below as a RuntimeException,
            // so the callback is never called in that case.
            Method method = orderApiClass.getDeclaredMethod("createOrder", boolean.class, Map.class);

            // The client returns an implementation of the looked-up interface, and the method
            // found above is invoked on it.
            Object orderApi = retrofit.create(orderApiClass);

            Map<String, String> map = new HashMap<>();
            map.put("sdk_open_id", orderParams.getSdkOpenId());
            map.put("purchase_id", orderParams.getPurchaseId());
            map.put("purchase_scene", orderParams.getPurchaseScene());
            map.put("channel_id", orderParams.getChannelId());
            map.put("product_id", orderParams.getProductId());
            // Numeric fields are converted with String.valueOf; for example, a role level of 12 is
            // sent as "12".
            map.put("ts", String.valueOf(orderParams.getTs()));
            map.put("server_id", orderParams.getServerId());
            map.put("role_id", orderParams.getRoleId());
            map.put("role_name", orderParams.getRoleName());
            map.put("role_level", String.valueOf(orderParams.getRoleLevel()));
            map.put("role_vip_level", String.valueOf(orderParams.getRoleVipLevel()));
            map.put("os", orderParams.getOs());
            map.put("device_id", orderParams.getDeviceId());
            map.put("extra_info", orderParams.getExtraInfo());
            map.put("activity", orderParams.getActivity());
            map.put("actually_pay", String.valueOf(orderParams.getActuallyPrice()));
            map.put("actually_currency", orderParams.getActuallyCurrency());

            // The qrcode key is added only for QR-code orders and is otherwise absent.
            if(orderParams.isQrcode()){
                map.put("qrcode","1");
            }

            // The config is null-checked first so the channel comparison cannot throw. Only a
            // matching channel adds the payment version key.
            if(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null
                    && "vivo".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel)){
                map.put("vivo_payment_version", "V2");
            }

            // Null values are stripped before the call, so any getter that returned null leaves
            // its key out of the request.
            Call<OrderResponse> call = (Call<OrderResponse>) method.invoke(orderApi, true, removeNullValue(map));
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, SsResponse<OrderResponse> response) {
                    // A failed reply without a body is reported as code -1, like a transport error.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                        callback.onSuccess(response.body());
                    } else if (response.body() != null) {
                        callback.onFailed(response.body());
                        // The toast check runs only in this branch, where the body is known to be
                        // present.
                        showSharkBlockToast(response);
                    } else {
                        OrderResponse errorInfo = new OrderResponse();
                        errorInfo.code = -1;
                        callback.onFailed(errorInfo);
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    // Transport errors are reported as code -1 with the throwable's message.
                    OrderResponse errorInfo = new OrderResponse();
                    errorInfo.code = -1;
                    errorInfo.msg = t.getMessage();
                    callback.onFailed(errorInfo);
                }
            });
        } catch (Exception e) {
            // Any exception from lookup, map building or invocation reaches the caller of
            // createOrder wrapped in a RuntimeException. This includes the NullPointerException
            // from a null orderParams.
            throw new RuntimeException(e);
        }

    }

    private void showSharkBlockToast(SsResponse<OrderResponse> response) {
        // Returns when release() cleared the context before the reply arrived.
        if (mContext == null) return;
        if(response.body().code == SHARK_BLOCK_CODE){
            Toast.makeText(mContext, response.body().msg,Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        mContext = null;
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException, and returns the same map; {"role_name": null, "os":
     * "android"} becomes {"os": "android"}.
     */
    private Map<String, String> removeNullValue(Map<String, String> map) {
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() == null) {
                iterator.remove();
            }
        }
        return map;
    }
}
