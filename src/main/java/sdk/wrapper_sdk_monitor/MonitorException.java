/*
 * Carries a numeric code and a text. The implicit no-argument super constructor leaves Throwable's
 * detail message unset, so getErrorMessage returns the text and getMessage does not.
 */
package sdk.wrapper_sdk_monitor;

public class MonitorException extends Exception {
    public int code;
    public String message;

    public MonitorException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
