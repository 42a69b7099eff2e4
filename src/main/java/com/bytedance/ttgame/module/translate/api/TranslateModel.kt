package com.bytedance.ttgame.module.translate.api

/**
 * 文本翻译数据
 *
 * @property originText 原文
 * @property targetText 译文
 */
data class TranslateModel(
    val originText: String,
    val targetText: String,
) {
    /**
     * Prints only the two texts as a pair, for example (hello,你好), replacing the generated data
     * class form.
     */
    override fun toString(): String {
        return "($originText,$targetText)"
    }
}
