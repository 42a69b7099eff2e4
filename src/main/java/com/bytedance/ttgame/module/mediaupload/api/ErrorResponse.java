/*
 * Immutable in use, since code and message are set once by the constructor and exposed only
 * through getters. It is the failure type shared by the access, download and review callbacks.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * A failed image operation: error code and message.
 */
public class ErrorResponse {
    private int code;
    private String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
