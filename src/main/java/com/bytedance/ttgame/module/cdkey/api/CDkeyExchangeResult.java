package com.bytedance.ttgame.module.cdkey.api;

/**
 * Outcome of a CD-key exchange: code and message.
 */
public class CDkeyExchangeResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
