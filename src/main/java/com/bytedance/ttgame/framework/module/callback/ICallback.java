/*
 * Two-method result callback; a failure also carries a value of the same type T.
 */
package com.bytedance.ttgame.framework.module.callback;

/**
 * Result of an asynchronous call: the value on success, or the failure value.
 */
public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
