/*
 * Passed unchanged to an AsyncCommand. WebViewService itself calls onError with code -1 when no
 * command matches.
 */
package com.bytedance.ttgame.module.webview.api.aidl;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The answer of an asynchronous command: its result (a map), or an error.
 */
public interface IWebAidlResultCallback {
    void onResult(String name, Object result);

    void onError(String name, GSDKError error);
}
