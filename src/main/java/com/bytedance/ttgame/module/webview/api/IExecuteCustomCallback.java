/*
 * One-method callback that WebViewService stores in its companion and replaces on each
 * showWebViewWithCallback call.
 */
package com.bytedance.ttgame.module.webview.api;

import org.json.JSONObject;

/**
 * Receives a custom call from the web page with its JSON payload.
 */
public interface IExecuteCustomCallback {
    void onExecute(JSONObject data);
}
