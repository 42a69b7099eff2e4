/*
 * The states share one request and move it forward: each fills in what it learned and sets its
 * flag, and the flags decide what later states and the status event see. The identity fields are
 * fixed at construction; everything else starts empty, null or false. The request owns its
 * Reporter, which collects one entry for each state that reports.
 */
package app.elbezo;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/**
 * One purchase (or reward, or replayed purchase) as it moves through the states: what is bought,
 * for which order and user, what each state found (the pay server's product, the store's price and
 * purchase), and how far it got. It is pending until its result has been told (see
 * {@link BaseState#finish}).
 */
public class PayRequest {
    private final PayMode payMode;
    private final String productId;
    private final String orderId;
    private final String userId;
    private final Reporter reporter = new Reporter();
    /**
     * Empty until PayManager sets the signed fields; a replayed request keeps it empty.
     */
    private Map<String, String> tradeParams = Collections.emptyMap();
    /**
     * Held weakly so that a pending request does not keep a closed screen alive; get() returns
     * null when it was never set or has been collected.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private ProductInfo2 product;
    private Purchase purchase;
    private Price price;
    /**
     * Starts as true; clearPending is one-way, so once cleared the request counts as notified for
     * good.
     */
    private boolean pending = true;
    /**
     * Set only from within the package and kept apart from notified; PurchaseState refuses a
     * request that is either one.
     */
    private boolean finished;
    private boolean paySucceeded;
    private boolean uploadStarted;
    /**
     * The upload, query and consume flags go into the status event as 1 or 0.
     */
    private boolean queried;
    private boolean consumed;

    public PayRequest(PayMode payMode, String productId, String orderId, String userId) {
        this.payMode = payMode;
        this.productId = productId;
        this.orderId = orderId;
        this.userId = userId;
    }

    public PayMode getPayMode() {
        return payMode;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public Reporter getReporter() {
        return reporter;
    }

    /** The signed order the game server issued (merchant_id, timestamp, sign, biz_content). */
    public Map<String, String> getTradeParams() {
        return tradeParams;
    }

    public void setTradeParams(Map<String, String> tradeParams) {
        this.tradeParams = tradeParams;
    }

    /** The activity the store's purchase screen runs on (none for rewards and replays). */
    public Activity getActivity() {
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public ProductInfo2 getProduct() {
        return product;
    }

    public void setProduct(ProductInfo2 product) {
        this.product = product;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    /** The result is being told: the request no longer waits for one. */
    public void clearPending() {
        pending = false;
    }

    public boolean isNotified() {
        return !pending;
    }

    public boolean isFinished() {
        return finished;
    }

    void markFinished() {
        finished = true;
    }

    /** The store has charged the user (or holds the reward) for this request. */
    public boolean isPaySucceeded() {
        return paySucceeded;
    }

    /**
     * PayManager also calls this for a replay, since that purchase was made earlier.
     */
    public void markPaySucceeded() {
        paySucceeded = true;
    }

    public void markUploadStarted() {
        uploadStarted = true;
    }

    public void markQueried() {
        queried = true;
    }

    public void markConsumed() {
        consumed = true;
    }

    boolean isUploadStarted() {
        return uploadStarted;
    }

    boolean isQueried() {
        return queried;
    }

    boolean isConsumed() {
        return consumed;
    }

    /** Keeps the result each state reported for this request, in order. */
    public static final class Reporter {
        private final StringBuilder results = new StringBuilder();

        public void report(PayError error, StateType type) {
            // Appends type:code separated by commas: a Purchase report with code 0 and then a
            // QueryOrder report with 204 give "Purchase:0,QueryOrder:204".
            results.append(results.length() == 0 ? "" : ",").append(type).append(':').append(error.getStateCode());
        }

        String results() {
            return results.toString();
        }
    }
}
