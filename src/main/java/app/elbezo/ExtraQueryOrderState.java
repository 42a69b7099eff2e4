/*
 * Runs the order-query step for the extra flow. After the finished/notified and user id checks, it
 * saves the order locally and starts a RetryQueryTask capped by maxRetry. It then passes the
 * request to the next state straight after query returns. The result arrives through the inherited
 * QueryOrderCallback, which removes the local order, finishes the request and stops queryTask.
 */
package app.elbezo;

import android.content.Context;

/**
 * Extra query order state node
 */
public class ExtraQueryOrderState extends QueryOrderState {

    public ExtraQueryOrderState(StateFactory stateNodeFactory, ObserverFactory dataStore,
                                PipoObserver iObserverWrapper, PayHelper payHelper,
                                int maxRetry) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
        // Replaces the default of 3 retries set in QueryOrderState.
        this.maxRetry = maxRetry;
    }

    @Override
    public StateType type() {
        return StateType.ExtraQueryOrder;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        super.setRequest(payRequest);
        if (payRequest.isFinished() || payRequest.isNotified()) {
            return;
        }

        // Verify the user id
        PayError error = this.checkUserId();
        if (!error.isSuccess()) {
            finish(error);
            return;
        }

        // Record the order locally
        String orderId = payRequest.getOrderId();
        ProductInfo2 productInfo = payRequest.getProduct();
        String productId = payRequest.getProductId();
        String appId = productInfo.getAppId();
        Context context = stateManager.getContext();
        // Without a context the order is not saved locally, but the query still runs.
        if (context != null) {
            LocalOrderStore.save(context, productId, orderId, appId, payRequest.getUserId(), productInfo.getProductType());
        }

        PayLog.debug("{PipoPay}", "ExtraQueryOrderState : extra query order state. productId: " + payRequest.getProductId() + ", maxRetry: " + maxRetry);

        // queryTask is kept in the field because the inherited callback stops it after any result.
        queryTask = new RetryQueryTask(productId, orderId, appId, maxRetry, payRequest.getUserId(),
                productInfo.getProductType(), payRequest.getPayMode());
        QueryOrderTask queryOrderTask = new QueryOrderTask(productId, orderId, payRequest.getProduct().getProductType(), payRequest.getPayMode());
        queryOrderTask.start();
        queryTask.query(new QueryOrderCallback(queryOrderTask));

        // Move on to the next state
        forwardToNext();
    }

    private void forwardToNext() {
        StateNode nextNode = stateManager.nextStateOf(this);
        // The next node gets the same request object; when there is no next state, the chain ends
        // here.
        if (nextNode != null) {
            nextNode.setRequest(payRequest);
        }
    }

    @Override
    protected int errorCode() {
        return 204;
    }

}
