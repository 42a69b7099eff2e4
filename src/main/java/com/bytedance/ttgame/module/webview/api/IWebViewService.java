/*
 * WebViewService implements this contract. There, both showWebView overloads lead into
 * showWebViewWithCallback with null exit and custom callbacks. The two handle calls find what
 * registerCommand stored, using the same type and name key.
 */
package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;

import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Opens web pages; errors, exit and custom calls are reported through callbacks. Modules register
 * commands (by type and name) that web pages' bridge calls run in the app's own process.
 */
public interface IWebViewService extends IModuleApi {

    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback callback);

    void showWebView(Context context, String title, String url, Bundle bundle, IWebViewErrorCodeCallback callback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle, IExitWebViewCallback exitCallback,
                                 IWebViewErrorCodeCallback errorCallback, IExecuteCustomCallback customCallback);

    /**
     * Commands are found later by this type and by command.name(); registering the same pair again
     * replaces the earlier command.
     */
    void registerCommand(int type, Command command);

    /** Runs the sync command of that type and name; its map, with "error_msg" on failure. */
    Map handleWebSyncAction(Context context, int type, String eventName, Map map);

    /** Runs the async command of that type and name; it answers through the callback. */
    void handleWebAsyncAction(Context context, int type, String eventName, Map map, IWebAidlResultCallback callback);

    /** The web view of the web screen last opened. */
    WeakReference<WebView> getWeakRefWebView();

    /** The status bar's height in pixels. */
    int getConcaveHeight();

    /**
     * True when ScreenUtil reports a concave screen, checked with the application context.
     */
    boolean isConcaveDevice();

    /** Whether the page of this bridge call is on the web whitelist. */
    boolean isSafeIdentification(Object userInfoContext);
}
