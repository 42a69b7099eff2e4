/*
 * setRequest is the entry point and runs the whole state: it saves the order, then makes one store
 * call. That call is the reward redemption, the details query or the purchase launch, and its
 * answer always comes to onPurchase. onPurchase either ends the request or records the purchase
 * and hands the same request to the next state from stateManager.
 */
package app.elbezo;

import android.content.Context;

import com.bytedance.ttgame.module.pay.api.ProductInfo;

import java.util.Collections;

import billing.BillingStore;

/**
 * The store's part: the order is saved on the device first (so a purchase left unsettled is
 * replayed), then a purchase is made in the store at the store's price, or, for a reward
 * (PayMode.PRE), the store's reward purchase is taken. A paid purchase moves on; otherwise the
 * saved order is dropped and the request finishes: 206 when the user cancelled, 203 for any other
 * store answer, the store's code as detail.
 */
public class PurchaseState extends BaseState {

    private final BillingStore store;

    public PurchaseState(StateFactory stateNodeFactory, BillingStore store, ObserverFactory dataStore,
                         PipoObserver iObserverWrapper, PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
        this.store = store;
    }

    @Override
    public StateType type() {
        return StateType.Purchase;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        super.setRequest(payRequest);
        // A request that is already finished or told is left alone, so this state does not act on
        // it again.
        if (payRequest.isFinished() || payRequest.isNotified()) {
            return;
        }
        // A failed user check ends the request before anything is saved.
        PayError error = this.checkUserId();
        if (!error.isSuccess()) {
            finish(error);
            return;
        }
        ProductInfo2 product = payRequest.getProduct();
        Context context = stateManager.getContext();
        // The order is saved with its app id and product type, which the replay needs to rebuild
        // the product.
        LocalOrderStore.save(context, payRequest.getProductId(), payRequest.getOrderId(), product.getAppId(),
                payRequest.getUserId(), product.getProductType());
        // The pay mode is saved as well, so a replayed reward restarts as PRE.
        LocalOrderStore.put(context, payRequest.getOrderId(), "pay_mode", payRequest.getPayMode().name());
        if (payRequest.getPayMode() == PayMode.PRE) {
            store.redeemReward(payRequest.getProductId(), this::onPurchase);
            return;
        }
        store.queryProductDetails(product.getProductType(), Collections.singletonList(payRequest.getProductId()),
                (code, message, details) -> {
                    // An OK answer with no details becomes ITEM_UNAVAILABLE with a fixed message,
                    // so onPurchase sees a failure.
                    if (code != BillingStore.OK || details.isEmpty()) {
                        onPurchase(code != BillingStore.OK ? code : BillingStore.ITEM_UNAVAILABLE,
                                code != BillingStore.OK ? message : "the store does not sell this product", null);
                        return;
                    }
                    ProductInfo info = details.get(0);
                    // The store's price is kept on the request before the purchase screen opens.
                    payRequest.setPrice(new Price(info.getPriceAmountMicros(), info.getCurrency()));
                    PayLog.debug("{PipoPay}", "PurchaseState: launch purchase. productId: %s", payRequest.getProductId());
                    store.launchPurchase(payRequest.getActivity(), product.getProductType(), payRequest.getProductId(),
                            payRequest.getOrderId(), this::onPurchase);
                });
    }

    private void onPurchase(int code, String message, Purchase purchase) {
        Context context = stateManager.getContext();
        if (code != BillingStore.OK) {
            PayLog.debug("{PipoPay}", "PurchaseState: store answered %d %s", code, message);
            LocalOrderStore.removeByOrderId(context, payRequest.getOrderId());
            // A store cancel gives PayError(206, USER_CANCELED, message), and every other store
            // code gives state code 203.
            finish(new PayError(code == BillingStore.USER_CANCELED ? 206 : errorCode(), code, message));
            return;
        }
        payRequest.setPurchase(purchase);
        payRequest.markPaySucceeded();
        // The token lets the replay match exactly this purchase.
        LocalOrderStore.put(context, payRequest.getOrderId(), "token", purchase.getPurchaseToken());
        StateNode nextNode = stateManager.nextStateOf(this);
        // With no next state, nothing more happens here.
        if (nextNode != null) {
            nextNode.setRequest(payRequest);
        }
    }

    @Override
    protected int errorCode() {
        return 203;
    }
}
