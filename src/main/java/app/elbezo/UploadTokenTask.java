/*
 * Reports a receipt upload as a task under that event name, taking its product type from the
 * upload params.
 */
package app.elbezo;

/** The receipt upload step of a request (event pipo_upload_token). */
public class UploadTokenTask extends PayTask {
    public UploadTokenTask(String productId, String orderId, UploadTokenParams params, PayMode payMode) {
        super("pipo_upload_token", productId, orderId, payMode, params.getProductType());
    }
}
