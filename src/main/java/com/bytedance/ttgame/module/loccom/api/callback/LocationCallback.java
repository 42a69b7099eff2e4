/*
 * On failure it gives an int code and a message instead of an error object.
 */
package com.bytedance.ttgame.module.loccom.api.callback;

/**
 * Result of a location lookup.
 */
public interface LocationCallback<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg);
}
