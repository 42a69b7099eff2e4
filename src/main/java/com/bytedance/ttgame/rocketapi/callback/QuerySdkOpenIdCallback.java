/*
 * Reports an SDK open-id lookup, with both methods annotated for main-thread calls.
 */
package com.bytedance.ttgame.rocketapi.callback;

import androidx.annotation.MainThread;

public interface QuerySdkOpenIdCallback {
    @MainThread
    void onSuccess(String sdkOpenId);

    @MainThread
    void onFailed(int code, String message);
}
