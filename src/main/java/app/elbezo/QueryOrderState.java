package app.elbezo;

import android.content.Context;

/**
 * Shared handling of order query results; subclasses must create queryTask before a
 * QueryOrderCallback can fire, since both callback paths call queryTask.stop().
 */
public abstract class QueryOrderState extends BaseState {

    protected RetryQueryTask queryTask;
    /**
     * Default retry count, replaced by subclasses that take maxRetry in their constructor.
     */
    protected int maxRetry = 3;


    public QueryOrderState(StateFactory stateNodeFactory, ObserverFactory dataStore, PipoObserver iObserverWrapper, PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
    }

    /**
     * Drop the locally saved order of the current request.
     */
    private void removeLocalQueryOrder() {
        Context context = stateManager.getContext();
        if (context != null) {
            LocalOrderStore.removeByOrderId(context, payRequest.getOrderId());
        } else {
            PayLog.warn("{PipoPay}", "PreregisterQueryOrderState: removeLocalQueryOrder of context is null");
        }
    }


    public class QueryOrderCallback implements PayCallback2<QueryOrderResult> {

        protected QueryOrderTask task;

        public QueryOrderCallback(QueryOrderTask task) {
            this.task = task;
        }

        /**
         * The success status ordinal is recorded before the local order is dropped, so the task
         * reflects the server state even if notification is skipped.
         */
        @Override
        public void onSuccess(QueryOrderResult orderQueryResponse) {
            // Record the query result
            task.complete(true, orderQueryResponse.getStatus().ordinal(), null);
            payRequest.markQueried();

            // Drop the locally saved order
            removeLocalQueryOrder();

            // Only notify once: a request already notified by another state is left alone.
            if (payRequest.isPaySucceeded() && !payRequest.isNotified()) {
                // Notify the caller of the success
                finish(new PayError(0, 0, "pay success in QueryOrderStateCallback."));
            }

            // Stop the query task
            queryTask.stop();
        }

        /**
         * A null error is tolerated for code extraction, yet finish(null) would fail in
         * notifyPayCallback when it reads the pay mode.
         */
        @Override
        public void onError(PayError payError) {
            int stateCode = -1;
            int errorCode = -1;
            if (payError != null) {
                stateCode = payError.getStateCode();
                errorCode = payError.getErrorCode();
            }

            // Post the error message
            finish(payError);
            // State code 204 means the server gave a definite order status; errorCode then carries
            // the OrderStatus ordinal, and final statuses also drop the local order.
            if (stateCode == 204) {
                // For Failed, Closed and Expired status, give up subsequent queries
                if (errorCode == OrderStatus.Failed.ordinal() || errorCode == OrderStatus.Closed.ordinal() || errorCode == OrderStatus.Expired.ordinal()) {
                    task.complete(true, errorCode, payError);
                    removeLocalQueryOrder();
                } else if (errorCode == OrderStatus.Abandoned.ordinal() || errorCode == OrderStatus.SusPended.ordinal() || errorCode == OrderStatus.Preorder.ordinal()) {
                    // Report the current abnormal state
                    PayStatusReporter.getInstance().report(payRequest, payError);
                    task.complete(true, errorCode, payError);
                    removeLocalQueryOrder();
                }
            } else {
                // The current order status is not clear
                task.complete(false, -1, payError);
            }

            // stop query task
            queryTask.stop();
        }
    }

}
