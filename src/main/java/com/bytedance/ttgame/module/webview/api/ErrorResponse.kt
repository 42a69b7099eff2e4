/*
 * Pairs an error code with its description for WebView error reporting.
 */
package com.bytedance.ttgame.module.webview.api

data class ErrorResponse(
    /**
     * 错误码
     */
    val code: Int,
    /**
     * 错误对应的描述
     */
    val message: String,
)
