/*
 * Receives a WebView error as an ErrorResponse holding its code and description.
 */
package com.bytedance.ttgame.module.webview.api

interface IWebViewErrorCodeCallback {
    fun onErrorResponse(response: ErrorResponse)
}
