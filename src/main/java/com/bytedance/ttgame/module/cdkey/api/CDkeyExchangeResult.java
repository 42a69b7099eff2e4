/*
 * Code and message of a CD key exchange, built by CDKeyService for failures or decoded from the
 * server's answer on success.
 */
package com.bytedance.ttgame.module.cdkey.api;

/**
 * Outcome of a CD-key exchange: code and message.
 */
public class CDkeyExchangeResult {
    private int code;
    private String message;

    public CDkeyExchangeResult(int code, String message) {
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
