/*
 * One-method callback that showWebViewWithCallback hands to ActivityStack.setExitCallback.
 */
package com.bytedance.ttgame.module.webview.api;

/**
 * Called when the web page is closed.
 */
public interface IExitWebViewCallback {
    void onExit();
}
