/*
 * Consumes a purchased product at the Consume step. It skips requests that are already finished or
 * notified, checks the user id, then asks the ProductConsumer to consume the purchase and tracks
 * the call with a ConsumeTask. The listener completes the task. On success it drops the locally
 * stored order, marks the request consumed and, if the pay succeeded and no one was told yet,
 * finishes with success. On failure it finishes with state code 207.
 */
package app.elbezo;

public class ConsumeState extends BaseState {

    private ProductConsumer consumer;

    public ConsumeState(StateFactory stateNodeFactory, ProductConsumer consumer, ObserverFactory dataStore,
                        PipoObserver iObserverWrapper, PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
        this.consumer = consumer;
    }

    @Override
    public StateType type() {
        return StateType.Consume;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        super.setRequest(payRequest);
        // A request already finished or notified is left untouched so the app is not told twice.
        if (payRequest.isFinished() || payRequest.isNotified()) {
            return;
        }

        // Verify the user id
        PayError error = this.checkUserId();
        if (!error.isSuccess()) {
            finish(error);
            return;
        }

        Purchase purchase = payRequest.getPurchase();
        // With no consumer or no purchase, nothing is consumed and finish is not called here, so
        // the request is not ended by this state.
        if (consumer != null && purchase != null) {
            PayLog.debug("{PipoPay}", "ConsumeProductState : consume purchase product. productId:" + payRequest.getProductId());

            ConsumeTask task = new ConsumeTask(payRequest.getProductId(), payRequest.getOrderId(), payRequest.getPayMode(), payRequest.getProduct().getProductType());
            // The task is started before consume so it is already open when the listener completes
            // it.
            task.start();
            consumer.consume(payRequest.getProduct().getProductType(), purchase
                    .getProductId(), new ConsumeFinishedListener(task));
        }
    }

    @Override
    protected int errorCode() {
        return 207;
    }

    class ConsumeFinishedListener implements ConsumeListener {

        private ConsumeTask consumeTask;

        public ConsumeFinishedListener(ConsumeTask consumeTask) {
            this.consumeTask = consumeTask;
        }

        @Override
        public void onConsumeFinished(ConsumeResult consumeResult, Purchase purchase) {
            int resultCode = consumeResult.getCode();
            if (resultCode == 0) {
                PayLog.debug("{PipoPay}", "ConsumeProductState: google consume product success, puchase:" + purchase);

                consumeTask.complete(true, null);

                // Remove local data
                LocalOrderStore.removeByToken(consumer.getContext(), purchase.getPurchaseToken(), payRequest.getUserId());
                payRequest.markConsumed();

                // Success is reported only when the pay has succeeded and has not been notified
                // yet; otherwise the consume only updates the request.
                if (payRequest.isPaySucceeded() && !payRequest.isNotified()) {
                    // Notify the caller of the success
                    finish(new PayError(0, 0, "pay success in GooglePayConsumeFinishedListener"));
                }
            } else {
                PayLog.debug("{PipoPay}", "ConsumeProductState: google consume product fail," + consumeResult);

                // Keeps the consumer's result code as the error code under state code 207.
                PayError payError = new PayError(207, resultCode, "google consume product fail int GooglePayConsumeFinishedListener: " + consumeResult.getMessage());

                consumeTask.complete(false, payError);
                finish(payError);
            }
        }
    }

}
