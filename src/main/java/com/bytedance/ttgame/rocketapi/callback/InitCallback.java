/*
 * Success gets an InitResult; failure gets only an int code and a message.
 */
package com.bytedance.ttgame.rocketapi.callback;

/**
 * Receives the outcome of the SDK's init: the result on success, or an error code and message.
 */
public interface InitCallback {

    void onSuccess(InitResult result);

    void onFailed(int code, String message);
}
