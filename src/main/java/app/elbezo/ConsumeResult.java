/*
 * An immutable pair of a consume's result code and message; toString shows both, for logging.
 */
package app.elbezo;

/** The store's answer to a consume: code 0 = consumed, else the store's response code. */
public class ConsumeResult {
    private final int code;
    private final String message;

    public ConsumeResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ConsumeResult{code=" + code + ", message=" + message + "}";
    }
}
