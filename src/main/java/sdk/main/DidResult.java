/*
 * Plain mutable fields filled by DidRegistry; on failure, code and errorCode hold the same value.
 */
package sdk.main;

/**
 * Outcome of waiting for the device id: the id with code 0, or an error code and message.
 */
public class DidResult {
    public String did;
    public int code;
    public int errorCode;
    public String errorMsg;
}
