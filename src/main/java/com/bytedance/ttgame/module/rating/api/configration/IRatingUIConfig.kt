/*
 * Describes the rating dialog's titles, button styles and images. Subclasses supply only the main
 * title, subtitle and two button labels. The other properties have fixed getters, and Kotlin
 * members are final unless marked open, so every subclass reports the same values, such as 16 for
 * both button text sizes and 15 for the subtitle size.
 */
package com.bytedance.ttgame.module.rating.api.configration

/**
 * Resource-id defaults are not uniform: negativeBtnResId, middleImageStyle2ResId and
 * middleImageStyle3ResId return 0, while positiveBtnResId, mainBackgroundResId and
 * middleImageResId return -1.
 */
abstract class IRatingUIConfig {
    /**
     * 主标题文字大小
     */
    val mainTitleStrSize: Int
        get() = 0

    /**
     * 主标题文字颜色
     */
    val mainTitleStrColor: String
        get() = ""

    /**
     * 左按钮点击背景的资源id
     */
    val negativeBtnResId: Int
        get() = 0

    /**
     * 左按钮点击文字颜色
     */
    val negativeBtnTextColor: String
        get() = ""

    /**
     * 左按钮点击文字大小, 默认16
     */
    val negativeBtnTextSize: Int
        get() = 16

    /**
     * 右按钮背景的资源id
     */
    val positiveBtnResId: Int
        get() = -1


    /**
     * 右按钮文字颜色
     */
    val positiveBtnTextColor: String
        get() = ""

    /**
     * 右按钮文字大小，默认16
     */
    val positiveBtnTextSize: Int
        get() = 16

    /**
     * 主标题
     */
    abstract val mainTitleString: String

    /**
     * 主背景图
     */
    val mainBackgroundResId: Int
        get() = -1

    /**
     * 中间背景图
     */
    val middleImageResId: Int
        get() = -1

    /**
     * 中间背景图样式2
     */
    val middleImageStyle2ResId: Int
        get() = 0

    /**
     * 中间背景图样式3
     */
    val middleImageStyle3ResId: Int
        get() = 0

    /**
     * 副标题
     */
    abstract val secondTitleString: String

    /**
     * 副标题文字大小
     * default:15
     */
    val secondTitleStrSize: Int
        get() = 15

    /**
     * 副标题文字颜色
     */
    val secondTitleStrColor: String
        get() = ""

    /**
     * 左侧按钮文字
     */
    abstract val negativeBtnText: String

    /**
     * 右侧按钮文字
     */
    abstract val positiveBtnText: String

}
