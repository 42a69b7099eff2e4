/*
 * Shared by the four minors calls of IAccountService; data is handed on as a raw string.
 */
package com.bytedance.ttgame.rocketapi.minors;

/**
 * Answer of a minors pay-limit call: the server's data string, or an error code and message.
 */
public interface IMinorsCallback {

    void onSuccess(String data);

    void onFailed(int code, String message);
}
