/*
 * A PayTask whose event is fixed to pipo_consume; every other argument goes to PayTask as given.
 */
package app.elbezo;

/** The consume step of a request (event pipo_consume). */
public class ConsumeTask extends PayTask {
    public ConsumeTask(String productId, String orderId, PayMode payMode, String productType) {
        super("pipo_consume", productId, orderId, payMode, productType);
    }
}
