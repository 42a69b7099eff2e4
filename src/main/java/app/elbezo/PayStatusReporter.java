/*
 * One shared instance with no state of its own: each report builds a fresh JSON object from the
 * request and its result, then hands it to the configured reporter. PayTask also uses fields and
 * send for its timed events.
 */
package app.elbezo;

import com.bytedance.android.pipopay.PipoPay;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the pay core's events through the configured event reporter (PipoPay config i). */
public final class PayStatusReporter {
    private static final PayStatusReporter INSTANCE = new PayStatusReporter();

    private PayStatusReporter() {
    }

    public static PayStatusReporter getInstance() {
        return INSTANCE;
    }

    /** A result outside the states' own reports (an order the server ended abnormally). */
    public void report(PayRequest request, PayError error) {
        report(request, error, null);
    }

    /** Event pipo_pay_status: the request, the state that reports, its result, how far the request got. */
    public void report(PayRequest request, PayError error, StateType type) {
        JSONObject params = fields(request.getProductId(), request.getOrderId(), request.getPayMode());
        try {
            // A report with no state writes an empty state name.
            params.put("state", type == null ? "" : type.name())
                    .put("state_code", error.getStateCode())
                    .put("error_code", error.getErrorCode())
                    .put("error_msg", error.getMsg())
                    .put("uploaded", request.isUploadStarted() ? 1 : 0)
                    .put("queried", request.isQueried() ? 1 : 0)
                    .put("consumed", request.isConsumed() ? 1 : 0)
                    .put("results", request.getReporter().results());
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        send("pipo_pay_status", params);
    }

    static JSONObject fields(String productId, String orderId, PayMode payMode) {
        JSONObject params = new JSONObject();
        try {
            // String.valueOf writes a null pay mode as "null" instead of failing.
            params.put("product_id", productId).put("order_id", orderId).put("pay_mode", String.valueOf(payMode));
        } catch (JSONException ignored) {
            // keys are plain
        }
        return params;
    }

    static void send(String event, JSONObject params) {
        PipoPay.EventReporter reporter = PipoPay.getPipoPayService().b().i;
        // With no reporter configured, the event is dropped silently.
        if (reporter != null) {
            reporter.a(event, params, null, null);
        }
    }
}
