package com.bytedance.ttgame.module.translate.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

/**
 * Service looked up through ModuleManager; needTranslate and translate take parallel lists whose
 * results are matched to the inputs by position.
 */
interface ITranslateService : IModuleApi {

    /**
     * 检测文本是否需要翻译
     *
     * @param originTexts 要检测的文本
     * @param callback 回调
     */
    fun needTranslate(originTexts: List<String>, callback: DetectTranslateCallback)

    /**
     * 将文本列表翻译为目标语言文本，是否需要翻译请使用 [needTranslate]
     *
     * @param originTexts 原始文本列表
     * @param callback 回调接口，返回翻译结果
     */
    fun translate(originTexts: List<String>, callback: TranslateCallback)

    /**
     * 将文本列表翻译为目标语言文本
     *
     * @param originTexts 原始文本列表
     * @param mimeType 媒体类型
     * @param callback 回调接口，返回翻译结果
     */
    fun translateWithMimeType(
        originTexts: List<String>,
        mimeType: String,
        callback: TranslateCallback
    )
}
