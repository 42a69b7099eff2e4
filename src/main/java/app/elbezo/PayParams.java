/*
 * A chained builder: each setter stores its value and returns this, so the three can be set in any
 * order. Fields left unset stay null. userId has no getter and shows up only in toString, while
 * PayManager looks up callers by getOrderId.
 */
package app.elbezo;

/** What the app is told a result is about: product, order and user. */
public class PayParams {
    private String productId;
    private String orderId;
    private String userId;

    public PayParams productId(String productId) {
        this.productId = productId;
        return this;
    }

    public PayParams orderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public PayParams userId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "PayParams{productId=" + productId + ", orderId=" + orderId + ", userId=" + userId + "}";
    }
}
