// Stand-in for the maker's JS bridge library (not served by any registry): bridge call result.
package sdk.wrapper_jsbridge;

import org.json.JSONObject;

/** The result of a bridge call returned to the web page: a code, a message and data. */
public final class BridgeResult {
    /** Failure (code 0); createResult gives a failure with a message and data. */
    public static final BridgeResult ERROR = new BridgeResult(0, null, null);
    /** Builds the usual results: success (code 1), failure (code 0), no privilege (code -1). */
    public static final Results DEFAULT = new Results();

    public final int code;
    public final String message;
    public final JSONObject data;

    private BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public BridgeResult createResult(String message, JSONObject data) {
        return new BridgeResult(code, message, data);
    }

    public static final class Results {
        public BridgeResult success(JSONObject data, String message) {
            return new BridgeResult(1, message, data);
        }

        public BridgeResult failure(String message, JSONObject data) {
            return new BridgeResult(0, message, data);
        }

        public BridgeResult permissionDenied() {
            return new BridgeResult(-1, "permission denied", null);
        }
    }
}
