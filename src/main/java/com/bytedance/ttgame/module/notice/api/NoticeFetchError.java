/*
 * Passed to onFail: the code is an HTTP status, the server's own code, or -1 for a failed request,
 * and the message may be null.
 */
package com.bytedance.ttgame.module.notice.api;

/**
 * Error of a bulletin fetch: code and message.
 */
public class NoticeFetchError {
    private int code;
    private String message;

    public NoticeFetchError(int code, String message) {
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
