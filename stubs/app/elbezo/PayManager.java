// Stand-in for the maker's pay core and the store behind it (not served by any registry): a store
// that takes no payment. Every purchase ends unpaid (PayResult 206, user cancel), no product is
// known, there are no rewards and no pending purchases. Only a test may make the next purchase
// pay, through setNextPurchaseResult; nothing in the SDK calls it.
package app.elbezo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.pay.api.I18nPayInfo;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.module.pay.api.PayCallback;
import com.bytedance.ttgame.module.pay.api.PayConfig;
import com.bytedance.ttgame.module.pay.api.PayResult;
import com.bytedance.ttgame.module.pay.api.ProductInfo;
import com.bytedance.ttgame.module.pay.api.ProductList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** The store: answers each call at once, on the caller's thread. */
public class PayManager {
    private static PayResult sNextPurchaseResult;
    private ICallback<PayResult> mExtraCallback;

    public PayManager(Context context, PayConfig config) {
    }

    /**
     * For tests only: the answer of the next purchase or reward (code 0 = paid); it is used once,
     * after which purchases end unpaid again.
     */
    public static synchronized void setNextPurchaseResult(PayResult result) {
        sNextPurchaseResult = result;
    }

    private static synchronized PayResult takePurchaseResult() {
        PayResult result = sNextPurchaseResult;
        sNextPurchaseResult = null;
        if (result == null) {
            result = new PayResult(PayResult.PAY_RESULT_USER_CANCEL, "purchase not paid");
        }
        return result;
    }

    /** Kept for purchases finished outside pay(); this store has none, so it is never called. */
    public void setExtraCallback(ICallback<PayResult> callback) {
        mExtraCallback = callback;
    }

    /** No unfinished purchases to replay. */
    public void onForeground() {
    }

    public void pay(Activity activity, I18nPayInfo payInfo, ICallback<PayResult> callback) {
        answer("pay", payInfo, callback);
    }

    public void receiveRewards(I18nPayInfo payInfo, ICallback<PayResult> callback) {
        answer("receiveRewards", payInfo, callback);
    }

    private void answer(String call, I18nPayInfo payInfo, ICallback<PayResult> callback) {
        PayResult result = takePurchaseResult();
        result.setOrderId(payInfo.getOrderId());
        result.setProductId(payInfo.getProductId());
        Timber.tag(IPayService.TAG).i("%s %s: %d %s", call, payInfo.getProductId(),
                result.getCode(), result.getMsg());
        if (callback == null) {
            return;
        }
        if (result.getCode() == PayResult.SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    /** No product is known to this store: the list is empty. */
    public void queryProductDetails(List<String> productIds, ICallback<ProductList> callback) {
        answerProducts(callback);
    }

    public void querySubscriptionDetails(List<String> productIds, ICallback<ProductList> callback) {
        answerProducts(callback);
    }

    private void answerProducts(ICallback<ProductList> callback) {
        if (callback != null) {
            callback.onSuccess(new ProductList(PayResult.SUCCESS, "success", new ArrayList<ProductInfo>()));
        }
    }

    /** No rewards to receive: an empty list. */
    public void queryRewards(PayCallback<List<String>> callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<String>());
        }
    }

    public void release() {
        mExtraCallback = null;
    }
}
