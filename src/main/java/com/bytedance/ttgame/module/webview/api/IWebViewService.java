package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Opens web pages; errors, exit and custom calls are reported through callbacks.
 */
public interface IWebViewService extends IModuleApi {

    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback callback);

    void showWebView(Context context, String title, String url, Bundle bundle, IWebViewErrorCodeCallback callback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback exitCallback,
                                 IWebViewErrorCodeCallback errorCallback, IExecuteCustomCallback customCallback);
}
