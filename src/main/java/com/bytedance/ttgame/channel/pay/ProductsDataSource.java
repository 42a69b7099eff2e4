/*
 * Fetches the product list from the game server and delivers it to a single stored callback.
 * fetchProducts stores the callback and enqueues the request. Each reply reads the field at
 * delivery time, so after release() pending replies return silently.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.pay.api.IProductsApi;
import com.bytedance.ttgame.channel.pay.entity.ProductsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import timber.log.Timber;

public class ProductsDataSource {

    private IRetrofit mRetrofit;

    private ICallback<ProductsResponse> mCallback;

    public ProductsDataSource() {
        mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    /**
     * Each call replaces the stored callback, so a reply to an earlier pending call is delivered
     * to the newest callback.
     */
    public void fetchProducts(ICallback<ProductsResponse> callback) {
        mCallback = callback;
        IProductsApi productsApi = mRetrofit.create(IProductsApi.class);
        // The arguments are fixed: true, a fixed channel value and "android".
        Call<ProductsResponse> call = productsApi.fetchProducts(true, "bsdkintl", "android");

        call.enqueue(new Callback<ProductsResponse>() {
            @Override
            public void onResponse(Call<ProductsResponse> call, SsResponse<ProductsResponse> response) {
                ICallback callback = mCallback;
                if (callback == null) return;

                // A body whose own success flag is false is passed to onFailed unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    Timber.tag("{PayService}").d("fetch products succssful.");
                    callback.onSuccess(response.body());
                } else if ((response.body() != null)) {
                    Timber.tag("{PayService}").d("fetch products failed, errorMessage: %s.", response.body().message);
                    callback.onFailed(response.body());
                } else {
                    Timber.tag("{PayService}").d("fetch products failed, empty response body.");
                    // A reply without a body is reported as code -1 with message "empty response
                    // body".
                    ProductsResponse errorResponse = new ProductsResponse();
                    errorResponse.code = -1;
                    errorResponse.message = "empty response body";
                    callback.onFailed(errorResponse);
                }
            }

            @Override
            public void onFailure(Call<ProductsResponse> call, Throwable t) {
                // Read at delivery time; it is null after release(), in which case nothing is
                // reported.
                ICallback callback = mCallback;
                if (callback == null) return;
                Timber.tag("{PayService}").d("fetch products failed, errorMessage: %s.", t.getMessage());

                // Transport errors become code -1 carrying the throwable's message.
                ProductsResponse errorResponse = new ProductsResponse();
                errorResponse.code = -1;
                errorResponse.message = t.getMessage();
                callback.onFailed(errorResponse);
            }
        });
    }

    public void release() {
        mCallback = null;
    }
}
