package com.bytedance.ttgame.module.mediaupload.api;

/**
 * A failed image operation: error code and message.
 */
public class ErrorResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
