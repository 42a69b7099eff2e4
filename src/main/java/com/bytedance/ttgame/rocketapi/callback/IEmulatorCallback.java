/*
 * Unlike IAccountCallback, failure carries only an int code and message, with no typed result.
 */
package com.bytedance.ttgame.rocketapi.callback;

/**
 * Answer of the emulator check: the verdict and its detail text, or an error code and message.
 */
public interface IEmulatorCallback<T> {

    void onSuccess(T result, String message);

    void onFailed(int code, String message);
}
