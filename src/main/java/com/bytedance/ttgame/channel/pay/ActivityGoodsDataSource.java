/*
 * Requests activity goods from the game server for a player's server and role, then hands the
 * parsed RocketGoods to the caller's callback. queryActivityGoods builds the request map, stores
 * the callback in a field and enqueues the call. The reply delivers only if the stored callback is
 * still the one it was created with, then clears it. A newer query therefore supersedes a pending
 * one, and release() silences any reply still in flight.
 */
package com.bytedance.ttgame.channel.pay;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.IQueryProductApi;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ActivityGoodsDataSource implements IActivityGoodsDataSource {

    /**
     * Callback of the most recent query. It is cleared after one delivery or by release(), so late
     * replies of older queries return early.
     */
    private ICallback<RocketGoods> mQueryCallback;
    private IRetrofit retrofit;
    private Context mContext;
    /**
     * A failure body with this code also shows the server's message as a toast.
     */
    private static final int SHARK_BLOCK_CODE = -4001;

    public ActivityGoodsDataSource() {
        // Each instance builds one client bound to the SDK server URL and reuses it for every
        // query.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public void queryActivityGoods(Context context, QueryGoodsParams goodsParams,
        HashMap<String, String> extraParams, ICallback<RocketGoods> callback) {
        // With no callback, the request is not sent at all.
        if (callback == null) {
            return;
        }
        IQueryProductApi iQueryProductApi = retrofit.create(IQueryProductApi.class);
        mQueryCallback = callback;
        final ICallback<RocketGoods> listener = callback;
        // Only the application context is kept, for the later toast; a null context throws here.
        mContext = context.getApplicationContext();
        Map<String, String> map = new HashMap<>();
        map.put("sdk_open_id", goodsParams.getSdkOpenId());
        map.put("server_id", goodsParams.getServerId());
        map.put("role_id", goodsParams.getRoleId());
        // Falls back to a fixed channel value when the SDK config is not available.
        map.put("channel_id",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ?
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getPayChannelOp()
                        : "bsdkintl");
        map.put("os", "android");

        // Extra parameters are copied last, so they override fixed keys; for example, an extra
        // "os" entry replaces "android".
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                map.put(key, extraParams.get(key));
            }
        }

        iQueryProductApi.queryActivityGoods(map).enqueue(new Callback<RocketGoods>() {
            @Override
            public void onResponse(Call<RocketGoods> call, SsResponse<RocketGoods> response) {
                // Drops the reply when a newer query or release() has replaced or cleared the
                // callback.
                if (mQueryCallback != listener) {
                    return;
                }
                // Success needs an HTTP success, a body and the body's own success flag. A body
                // that fails only the last check goes to onFailed unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Timber.d("success:"+response.body().toString());
                    mQueryCallback.onSuccess(response.body());
                } else if (response.body() != null) {
                    Timber.d("fail:"+response.body().toString());
                    mQueryCallback.onFailed(response.body());
                    showSharkBlockToast(mContext, response);
                    mContext = null;
                }else{
                    Timber.d("fail:null");
                    // A reply with no body is reported as code -1 with message "fail".
                    RocketGoods errorInfo = new RocketGoods(-1,"fail",null);
                    mQueryCallback.onFailed(errorInfo);
                }
                mQueryCallback = null;
            }

            @Override
            public void onFailure(Call<RocketGoods> call, Throwable t) {
                if (mQueryCallback != listener) {
                    return;
                }
                Timber.d("fail:"+t.getMessage());
                RocketGoods errorInfo = new RocketGoods(-1,t.getMessage(),null);
                mQueryCallback.onFailed(errorInfo);
                mQueryCallback = null;
            }
        });
    }

    private void showSharkBlockToast(Context context, SsResponse<RocketGoods> response) {
        if (response.body().getCode() == SHARK_BLOCK_CODE) {
            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {
        mQueryCallback = null;
        mContext = null;
    }
}
