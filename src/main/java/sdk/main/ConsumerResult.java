/*
 * Immutable outcome holder: the private constructor forces creation through build, and callers
 * read the three public final fields directly. data is passed through unchecked, so it may be
 * null.
 */
package sdk.main;

import org.json.JSONObject;

/** Outcome of a log collection: success, a message, and optional extra data. */
public class ConsumerResult {
    public final boolean success;
    public final String message;
    public final JSONObject data;

    private ConsumerResult(boolean success, String message, JSONObject data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static ConsumerResult build(boolean success, String message, JSONObject data) {
        return new ConsumerResult(success, message, data);
    }
}
