package com.bytedance.ttgame.module.notice.api;

/**
 * Error of a bulletin fetch: code and message.
 */
public class NoticeFetchError {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
