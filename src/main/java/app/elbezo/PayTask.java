/*
 * A subclass names the event and adds its own fields. The caller calls start, then complete once,
 * which adds result and duration and sends the event.
 */
package app.elbezo;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/** A timed step of a request (consume, upload, query), sent as an event when it completes. */
abstract class PayTask {
    private final String event;
    protected final JSONObject fields;
    private long startMillis;

    PayTask(String event, String productId, String orderId, PayMode payMode, String productType) {
        this.event = event;
        this.fields = PayStatusReporter.fields(productId, orderId, payMode);
        put("product_type", productType);
    }

    public void start() {
        // uptimeMillis does not count deep sleep. Without start, startMillis stays 0, so duration
        // becomes the whole uptime since boot.
        startMillis = SystemClock.uptimeMillis();
    }

    public void complete(boolean success, PayError error) {
        put("result", success ? "success" : "fail");
        put("duration", SystemClock.uptimeMillis() - startMillis);
        // The error fields are written only when an error is given.
        if (error != null) {
            put("state_code", error.getStateCode());
            put("error_code", error.getErrorCode());
            put("error_msg", error.getMsg());
        }
        PayStatusReporter.send(event, fields);
    }

    protected void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException ignored) {
            // keys are plain
        }
    }
}
