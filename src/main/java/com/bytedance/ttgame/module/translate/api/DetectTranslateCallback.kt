package com.bytedance.ttgame.module.translate.api

/**
 * Callback for needTranslate; exactly one of onSuccess or onFail is expected per request, with
 * defaults code 1 and "network error" when no arguments are given.
 */
interface DetectTranslateCallback {
    /**
     * 检测返回
     * @param result 各原始文本是否需要翻译
     */
    fun onSuccess(result: List<Boolean>)

    /**
     * 检测失败返回
     * @param code 错误码
     * @param message 错误描述
     */
    fun onFail(code: Int = 1, message: String = "network error")
}
