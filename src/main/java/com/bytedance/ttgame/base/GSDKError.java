/*
 * Holds an SDK error's fields. The two-argument constructor leaves extraErrorCode at 0 and
 * extraErrorMessage and additionalInfo null. No method changes a field after construction.
 */
package com.bytedance.ttgame.base;

/**
 * An SDK error: its code and message, the server's second-level code and message, and extra
 * detail.
 */
public class GSDKError {
    private int code;
    private String message;
    private int extraErrorCode;
    private String extraErrorMessage;
    private String additionalInfo;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        // Chains to the short constructor, so code and message are always set the same way.
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }
}
