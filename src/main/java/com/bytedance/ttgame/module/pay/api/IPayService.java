package com.bytedance.ttgame.module.pay.api;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * define pay related service.
 * Before call any api of IPayService, you must call {@link IPayService#init(Context, PayConfig)} first.
 */
public interface IPayService extends IModuleApi {
    /**
     * Log tag shared by the pay implementation.
     */
    String TAG = "{PayService}";
    /**
     * initialize the pay service, before use any other functions, you should call init first.
     *
     * @param payConfig the basic configurations for the pay service.
     */
    void init(Context context, PayConfig payConfig);

    /**
     * start a payment
     */
    void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback);

    /**
     * No-op by default; an implementation may hold this callback to report results beyond a single
     * pay call.
     */
    default void setExtraPayCallback(ICallback<PayResult> activeCallback){ }

    /**
     * query in-app product details
     */
    default void queryProductDetails(List<String> productIds, @Nullable ICallback<ProductList> callback) { }

    /**
     * query subscription product details
     */
    default void querySubscriptionDetails(List<String> productIds, @Nullable ICallback<ProductList> callback) { }

    default void queryRewards(PayCallback<List<String>> callback) { }

    default void receiveRewards(I18nPayInfo i18nPayInfo, ICallback<PayResult> callback) {}

    /**
     * No-op by default; implementations that don't need activity results can ignore it.
     */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
