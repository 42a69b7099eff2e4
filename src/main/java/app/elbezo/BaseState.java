/*
 * Base for the payment state nodes. Each subclass gets a PayRequest through setRequest, checks it,
 * runs its own step and ends the request with finish. finish reports the result, notifies the app
 * observer and tells the StateFactory that the request is done. payRequest is replaced on every
 * setRequest call, so a node only holds the latest request. checkUserId and errorCode let
 * subclasses reject a request whose user id does not match the current account, using a state code
 * that each subclass picks.
 */
package app.elbezo;

import android.text.TextUtils;

import com.bytedance.android.pipopay.PipoPay;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseState implements StateNode {

    // The state distribution node needs to be notified after current state completion
    protected StateFactory stateManager;
    protected ObserverFactory dataStore;
    // Callback to upper layer
    protected PipoObserver observerWrapper;
    // Current payment request
    protected PayRequest payRequest;
    protected PayHelper helper;

    public BaseState(StateFactory stateManager, ObserverFactory dataStore,
                     PipoObserver observerWrapper, PayHelper helper) {
        this.stateManager = stateManager;
        this.dataStore = dataStore;
        this.observerWrapper = observerWrapper;
        this.helper = helper;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        this.payRequest = payRequest;
    }

    /**
     * Order matters: the pending mark is cleared before the observer runs, and onFinished comes
     * last so the state machine moves on only after the result is reported. setRequest must have
     * been called first, because payRequest is used directly here.
     */
    public final void finish(PayError error) {
        payRequest.clearPending();
        notifyPayCallback(error);
        // success case or failure case, notify state machine
        stateManager.onFinished(payRequest);
    }

    /**
     * Notify the app of the pay result
     * @param error pay result
     */
    private void notifyPayCallback(PayError error) {
        // Fills in the request's pay mode only when the error has none, so both reporters below
        // see a mode; it is set again before the observer is called.
        if (error.getPayMode() == PayMode.UNKNOWN) {
            error.setPayMode(payRequest.getPayMode());
        }
        payRequest.getReporter().report(error, type());
        PayStatusReporter.getInstance().report(payRequest, error, type());

        // Both reports above are sent even when no observer is registered; only the app callback
        // is skipped.
        PipoObserver PipoObserver = this.observerWrapper;
        if (PipoObserver == null) {
            PayLog.warn("{PipoPay}", "BaseState: onFinishPayRequest, mPipoObserverWrapper is null, ignore to notify user.");
            return;
        }
        PayParams params = new PayParams()
                .productId(payRequest.getProductId())
                .orderId(payRequest.getOrderId())
                .userId(payRequest.getUserId());
        PayLog.debug("{PipoPay}", "BaseState: notifyPayCallback. %s, %s", error, params);
        error.setProduct(payRequest.getProduct());
        error.setPayMode(payRequest.getPayMode());
        // A state code of 0 means success, so a successful pre-order pay removes the stored
        // pre-order for this product id.
        if (payRequest.getPayMode() == PayMode.PRE && error.getStateCode() == 0) {
            stateManager.clearPreorder(payRequest.getProductId());
        }
        PipoObserver.notify(error, params);
    }

    /**
     * @return a success result if the user id is valid, otherwise an error.
     */
    public final PayError checkUserId() {
        // If the check is not enabled, the user id is not checked
        if (!PipoPay.getPipoPayService().b().f) {
            return new PayError(0, 0, "success");
        }
        String curUserId = PipoPay.getPipoPayService().b().l.a();
        // Report log
        JSONObject extra = new JSONObject();
        try {
            extra.put("doing", type().toString());
            extra.put("cur_user", curUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PipoPay.getPipoPayService().b().i.a("account_service", extra, null, null);

        // Passes only when both ids are non-empty and equal; a missing id on either side fails the
        // check with error code 2001.
        if (!TextUtils.isEmpty(payRequest.getUserId())
                && !TextUtils.isEmpty(curUserId)
                && TextUtils.equals(payRequest.getUserId(), curUserId)) {
            return new PayError(0, 0, "success");
        }
        // The first argument is the subclass's state code, so this failure carries 207 from the
        // two consume states, 204 from ExtraQueryOrderState and 205 from ExtraUploadTokenState.
        return new PayError(errorCode(), 2001,
                "failed because user id is invalid , request.userId is "
                        + payRequest.getUserId() + " cur userId is " + curUserId);
    }

    abstract protected int errorCode();
}
