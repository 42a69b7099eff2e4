/*
 * Uploads the purchase token to the server for the extra flow. After the finished/notified and
 * user id checks, it marks the upload as started and builds UploadTokenParams from the order, the
 * product, the user and any purchase and price data. It then sends an UploadTokenRequest while an
 * UploadTokenTask records the outcome. A successful response passes the request to the next state.
 * An error ends it through finish.
 */
package app.elbezo;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

/**
 * Extra state node that uploads the token to the server
 */
public class ExtraUploadTokenState extends BaseState {


    public ExtraUploadTokenState(StateFactory stateNodeFactory, ObserverFactory dataStore, PipoObserver iObserverWrapper, PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
    }

    @Override
    public StateType type() {
        return StateType.ExtraUploadToken;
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

        // Marked as started before anything is sent, so the mark stays even if the upload later
        // fails.
        payRequest.markUploadStarted();

        ProductInfo2 productInfo = payRequest.getProduct();

        // Upload parameter structure
        UploadTokenParams.Builder requestBody = new UploadTokenParams.Builder()
                .orderId(payRequest.getOrderId()).productId(payRequest.getProductId())
                .userId(payRequest.getUserId()).productType(productInfo.getProductType());

        // Upload parameters related to the receipt when there is a purchase
        Purchase purchase = payRequest.getPurchase();
        // Without a purchase, only the order, product, user and product type are sent.
        if (purchase != null) {
            requestBody.signature(purchase.getSignature()).purchaseData(purchase.getPurchaseData());
        }

        Price price = payRequest.getPrice();
        if (price != null) {
            // The amount is divided by one million, so 4990000 is sent as the string "4.99".
            requestBody.price(String.valueOf(price.getAmount() / 1E06)).currency(price.getCurrency());
        }

        PayLog.debug("{PipoPay}", "ExtraUploadTokenState : extra upload token. productId:" + payRequest.getProductId());

        // The task receives requestBody.build() while the request receives the builder itself.
        UploadTokenTask uploadTokenTask = new UploadTokenTask(payRequest.getProductId(), payRequest.getOrderId(),
                requestBody.build(), payRequest.getPayMode());
        uploadTokenTask.start();
        UploadTokenRequest request = new UploadTokenRequest(productInfo.getAppId(), productInfo.getAppKey(), requestBody);
        request.send(new UploadTokenCallback(uploadTokenTask));
    }

    /**
     * Forward the request to the next state
     */
    private void forwardToNext() {
        StateNode nextNode = stateManager.nextStateOf(this);
        // When there is no next state, the request simply stays where it is.
        if (nextNode != null) {
            nextNode.setRequest(payRequest);
        }
    }

    @Override
    protected int errorCode() {
        return 205;
    }

    class UploadTokenCallback implements PayCallback2<ResponseEntity> {

        UploadTokenTask uploadTask;

        public UploadTokenCallback(UploadTokenTask uploadTask) {
            this.uploadTask = uploadTask;
        }

        @Override
        public void onSuccess(ResponseEntity uploadTokenResponse) {
            uploadTask.complete(true, null);
            // Only a successful upload moves the request on; an error ends it with finish instead.
            forwardToNext();
        }

        @Override
        public void onError(PayError error) {
            uploadTask.complete(false, error);
            finish(error);
        }
    }

}
