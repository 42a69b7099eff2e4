package com.bytedance.ttgame.module.translate.api

/**
 * Callback for translate; onSuccess holds one TranslateModel per original text, and onFail
 * defaults to code 1 and "network error".
 */
interface TranslateCallback {

    /**
     * 翻译返回
     * @param result 各原始文本的翻译数据
     */
    fun onSuccess(result: List<TranslateModel>)

    /**
     * 翻译失败返回
     * @param code 错误码
     * @param message 错误描述
     */
    fun onFail(code: Int = 1, message: String = "network error")
}
