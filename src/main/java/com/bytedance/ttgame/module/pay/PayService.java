/*
 * Maps the IPayService API onto a single PayManager, which does the actual work. init checks the
 * config, creates the manager once and passes it any extra callback already set. It also registers
 * a process-lifecycle observer that tells the manager when the app comes back to the foreground.
 * releaseInternal clears the flag and the manager, so a later init builds a new one. Each payment
 * and query call first logs an error if init has not run. It then forwards to the manager only
 * while mInited is true, so calls made before init do nothing and never reach their callbacks.
 */
package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayCallback;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayInfo;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductList;

import app.elbezo.PayManager;

import java.util.List;

import timber.log.Timber;

public class PayService implements IPayService {
    /**
     * Kept apart from the manager so a callback set before init, or before a re-init after
     * release, reaches each new PayManager.
     */
    private ICallback<PayResult> mExtraCallback;
    private PayManager mPayManager;
    /**
     * volatile so a thread sees an init or release done on another thread.
     */
    private volatile boolean mInited;

    @Override
    public void init(Context context, PayConfig config) {
        // The key is checked on every call, even once initialised, so a bad config always throws
        // IllegalArgumentException.
        if (config == null || TextUtils.isEmpty(config.getIapKey())) {
            throw new IllegalArgumentException("payConfig = null || payConfig.getIapKey() = null.");
        }

        // A second init while already initialised is ignored; its context and config are not used.
        if(!mInited) {
            Timber.tag(TAG).v("====== init ====== ");
            mPayManager = new PayManager(context, config);
            if (mExtraCallback != null) {
                mPayManager.setExtraCallback(mExtraCallback);
            }

            // The observer reads mPayManager when each event arrives, so after releaseInternal it
            // finds null and does nothing.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                void onForeground(){
                    Timber.tag(IPayService.TAG).d("onForeground.");
                    if (mPayManager != null) {
                        mPayManager.onForeground();
                    }
                }
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                void onBackground(){
                    Timber.tag(IPayService.TAG).d("onBackground.");
                }
            });
            // Set last, so the manager and observer already exist when other calls see the service
            // as ready.
            mInited = true;
        }
    }

    @Override
    public void pay(Context context, PayInfo payInfo, ICallback<PayResult> callback) {
        if (context == null || payInfo == null ) {
            throw new IllegalArgumentException("context = null || payInfo = null.");
        }

        checkInited("pay");

        // Only I18nPayInfo goes further; any other PayInfo type passes the checks above, returns
        // without error and does not call the callback.
        if (mInited && payInfo instanceof I18nPayInfo) {
            Timber.tag(IPayService.TAG).v("==== pay ====");
            mPayManager.pay((Activity) context, (I18nPayInfo) payInfo, callback);
        }

    }

    @Override
    public void queryProductDetails(List<String> productIds, @Nullable ICallback<ProductList> callback) {
        checkInited("queryProductDetails");

        if(mInited){
            mPayManager.queryProductDetails(productIds, callback);
        }
    }


    @Override
    public void querySubscriptionDetails(List<String> productIds, @Nullable ICallback<ProductList> callback) {
        checkInited("querySubscriptionDetails");

        if (mInited) {
            mPayManager.querySubscriptionDetails(productIds, callback);
        }
    }

    @Override
    public void setExtraPayCallback(ICallback<PayResult> callback) {
        // Stored even before init so init can pass it on; if a manager already exists, it gets the
        // new callback at once.
        mExtraCallback = callback;

        if (mPayManager != null) {
            mPayManager.setExtraCallback(mExtraCallback);
        }
    }

    @Override
    public void queryRewards(PayCallback<List<String>> callback) {
        checkInited("queryRewards");

        if(mInited) {
            mPayManager.queryRewards(callback);
        }
    }

    @Override
    public void receiveRewards(I18nPayInfo payInfo, ICallback<PayResult> callback) {
        checkInited("receiveRewards");

        if (mInited) {
            mPayManager.receiveRewards(payInfo, callback);
        }
    }

    /**
     * The manager moves into a local first, so the field is already null while release runs.
     */
    public void releaseInternal() {
        Timber.tag(TAG).v("====== release ====== ");
        mInited = false;
        PayManager tmp = mPayManager;
        mPayManager = null;
        if (tmp != null) {
            tmp.release();
        }
    }

    /**
     * Only logs: it neither throws nor returns anything, which is why each caller tests mInited
     * again.
     */
    private void checkInited(String method) {
        if (!mInited) {
            Timber.tag(TAG).e("you must call initWithConfig() before " + method);
        }
    }


}
