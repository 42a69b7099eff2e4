/*
 * Starts the pay flow. setRequest checks the user, then posts the request's trade parameters plus
 * user_id to the trade URL. A successful answer's product type, app id and app key are stored on
 * the request, which is then passed to whatever state the manager names next. Every failure,
 * refused or transport, goes through finish with this state's code 202 in front of the server's or
 * transport's own code.
 */
package app.elbezo;

import com.bytedance.android.pipopay.impl.net.entity.ResponseEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * First state of a purchase or reward: hands the signed order the game server issued to the pay
 * server's trade endpoint, which checks it and answers the product's type and pay app. A refusal
 * or a failed request finishes the request with state code 202.
 */
public class CreateOrderState extends BaseState {

    public CreateOrderState(StateFactory stateNodeFactory, ObserverFactory dataStore, PipoObserver iObserverWrapper,
                            PayHelper payHelper) {
        super(stateNodeFactory, dataStore, iObserverWrapper, payHelper);
    }

    @Override
    public StateType type() {
        return StateType.CreateOrder;
    }

    @Override
    public void setRequest(PayRequest payRequest) {
        super.setRequest(payRequest);
        // A request that is already finished or notified is only recorded, with no new trade call.
        if (payRequest.isFinished() || payRequest.isNotified()) {
            return;
        }
        PayError error = this.checkUserId();
        if (!error.isSuccess()) {
            finish(error);
            return;
        }
        PayLog.debug("{PipoPay}", "CreateOrderState: trade. productId: %s, orderId: %s", payRequest.getProductId(),
                payRequest.getOrderId());
        // Copies the trade params so that adding user_id leaves the request's own map unchanged; a
        // user_id already among them is overwritten.
        Map<String, String> params = new HashMap<>(payRequest.getTradeParams());
        params.put("user_id", payRequest.getUserId());
        PipoRequestConfig.request(PipoApi.tradeUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                ResponseEntity answer = ResponseEntity.parse(body);
                if (!answer.isSuccess()) {
                    finish(new PayError(errorCode(), answer.getCode(), answer.getMessage()));
                    return;
                }
                JSONObject data = answer.getData();
                // Missing fields become empty strings through optString instead of failing the
                // request.
                payRequest.setProduct(new ProductInfo2(data.optString("product_type"), data.optString("app_id"),
                        data.optString("app_key")));
                // When no next state exists, the request stops here without being finished.
                StateNode nextNode = stateManager.nextStateOf(CreateOrderState.this);
                if (nextNode != null) {
                    nextNode.setRequest(payRequest);
                }
            }

            @Override
            public void onFailure(PayError error) {
                finish(new PayError(errorCode(), error.getErrorCode(), error.getMsg()));
            }
        });
    }

    @Override
    protected int errorCode() {
        return 202;
    }
}
