/*
 * Runs the consume step for the extra flow. It skips finished or notified requests, checks the
 * user id, then consumes the request's purchase through the ProductConsumer while a ConsumeTask
 * records the outcome. On success the listener removes the local order by purchase token, marks
 * the request consumed, completes the task and finishes with success if the pay succeeded and was
 * not notified. A failed consume completes the task as failed and finishes with state code 207.
 */
package app.elbezo;

/**
 * Extra consumer state node
 */
public class ExtraConsumeState extends BaseState {

    private ProductConsumer consumer;

    public ExtraConsumeState(StateFactory stateNodeFactory, ProductConsumer consumer, ObserverFactory dataStore,
                             PipoObserver iObserverWrapper, PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
        this.consumer = consumer;
    }

    @Override
    public StateType type() {
        return StateType.ExtraConsume;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        super.setRequest(payRequest);
        // A request already finished or notified is not processed again, so the observer is never
        // called twice.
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
        // If either the consumer or the purchase is null, no consume starts and the request is
        // left as it is.
        if (consumer != null && purchase != null) {
            PayLog.debug("{PipoPay}", "ExtraConsumeState : extra consume purchase product. productId:" + payRequest.getProductId());

            ConsumeTask task = new ConsumeTask(payRequest.getProductId(), payRequest.getOrderId(), payRequest.getPayMode(), payRequest.getProduct().getProductType());
            task.start();
            consumer.consume(payRequest.getProduct().getProductType(), purchase
                    .getProductId(), new ExtraConsumeFinishedListener(task));
        }
    }

    @Override
    protected int errorCode() {
        return 207;
    }

    class ExtraConsumeFinishedListener implements ConsumeListener {

        private ConsumeTask consumeTask;

        public ExtraConsumeFinishedListener(ConsumeTask consumeTask) {
            this.consumeTask = consumeTask;
        }

        @Override
        public void onConsumeFinished(ConsumeResult consumeResult, Purchase purchase) {
            int resultCode = consumeResult.getCode();
            if (resultCode == 0) {
                PayLog.debug("{PipoPay}", "ExtraConsumeState: extra google consume product success, puchase:" + purchase);
                // Remove local data
                LocalOrderStore.removeByToken(consumer.getContext(), purchase
                        .getPurchaseToken(), payRequest.getUserId());
                // The request is marked consumed before the task completes, so the task completion
                // sees the updated request.
                payRequest.markConsumed();

                consumeTask.complete(true, null);
                // Consuming alone does not notify: finish runs only when the pay already succeeded
                // and nobody was told.
                if (payRequest.isPaySucceeded() && !payRequest.isNotified()) {
                    // Notify the caller of the success
                    finish(new PayError(0, 0, "extra pay success in ExtraConsumeFinishedListener."));
                }
            } else {
                String errMsg = "ExtraConsumeState: extra google consume product fail, " + consumeResult.getMessage();
                PayLog.debug("{PipoPay}", errMsg);
                // The consumer's result code becomes the error code, under state code 207.
                PayError payError = new PayError(207, resultCode, errMsg);

                consumeTask.complete(false, payError);
                finish(payError);
            }
        }
    }
}
