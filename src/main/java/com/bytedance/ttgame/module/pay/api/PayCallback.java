/*
 * Delivers a result, expected on the main thread: a nullable value, or a code and message.
 */
package com.bytedance.ttgame.module.pay.api;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

public interface PayCallback<T> {
    @MainThread
    void onSuccess(@Nullable T o);

    @MainThread
    void onFailed(int code, String msg);
}
