/*
 * query stores the callback and makes the first attempt. Each attempt builds the query URL and
 * sends it through PipoRequestConfig, and the answer either ends the task or schedules another
 * attempt on the main looper. attempts counts every try, so the task sends at most maxRetry + 1
 * queries. stop cancels any scheduled attempt and blocks new ones.
 */
package app.elbezo;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

/**
 * Asks the pay server for an order's status until it is settled: Success answers onSuccess; a final
 * status answers onError with state code 204 and the status ordinal as error code; while the order
 * is still processing, or the query fails, it asks again after {@link #RETRY_DELAY_MILLIS}, up to
 * maxRetry more times, then answers onError with {@link #QUERY_FAILED}.
 */
public class RetryQueryTask {
    static final long RETRY_DELAY_MILLIS = 1000;
    /** State code of a query that got no settled status (PayResult.ERROR_QUERY_ORDER). */
    static final int QUERY_FAILED = -2014;

    /**
     * Bound to the main looper, so every retry runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String orderId;
    private final String appId;
    private final int maxRetry;
    private final String userId;
    /**
     * Decides which query endpoint is used.
     */
    private final String productType;
    private PayCallback2<QueryOrderResult> callback;
    private int attempts;
    private boolean stopped;

    public RetryQueryTask(String productId, String orderId, String appId, int maxRetry, String userId,
                          String productType, PayMode payMode) {
        this.orderId = orderId;
        this.appId = appId;
        this.maxRetry = maxRetry;
        this.userId = userId;
        this.productType = productType;
    }

    /**
     * Must run first, since both answer paths use the stored callback.
     */
    public void query(PayCallback2<QueryOrderResult> callback) {
        this.callback = callback;
        attempt();
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void attempt() {
        if (stopped) {
            return;
        }
        attempts++;
        // A subscription uses the subscription query URL and anything else the order query URL;
        // Uri encodes each appended parameter.
        String url = Uri.parse(ProductInfo2.SUBS.equals(productType) ? PipoApi.subscriptionQueryUrl() : PipoApi.orderQueryUrl())
                .buildUpon().appendQueryParameter("order_id", orderId).appendQueryParameter("app_id", appId)
                .appendQueryParameter("user_id", userId).build().toString();
        PipoRequestConfig.request(url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                ResponseEntity answer = ResponseEntity.parse(body);
                // A failed response, or data without a status, reads as -1 and is retried like a
                // failure.
                int status = answer.isSuccess() ? answer.getData().optInt("status", -1) : -1;
                // Any number outside the enum, such as 8 for its eight values, is handled the same
                // way.
                if (status < 0 || status >= OrderStatus.values().length) {
                    retry(new PayError(QUERY_FAILED, answer.getCode(), answer.getMessage()));
                } else if (status == OrderStatus.Success.ordinal()) {
                    callback.onSuccess(new QueryOrderResult(OrderStatus.Success));
                } else if (status == OrderStatus.Processing.ordinal()) {
                    retry(new PayError(QUERY_FAILED, status, "order is still processing"));
                } else {
                    // A final status ends the task: status 2 gives onError(204, 2, "order
                    // Failed").
                    callback.onError(new PayError(204, status, "order " + OrderStatus.values()[status]));
                }
            }

            @Override
            public void onFailure(PayError error) {
                retry(new PayError(QUERY_FAILED, error.getErrorCode(), error.getMsg()));
            }
        });
    }

    private void retry(PayError last) {
        if (stopped) {
            return;
        }
        // With maxRetry 2, attempts is 1 and then 2 after the first two tries, so another try is
        // posted each time; after the third, 3 > 2 and the last error is reported.
        if (attempts <= maxRetry) {
            handler.postDelayed(this::attempt, RETRY_DELAY_MILLIS);
        } else {
            // The error passed on is the last failure's, keeping its detail code and message.
            callback.onError(last);
        }
    }
}
