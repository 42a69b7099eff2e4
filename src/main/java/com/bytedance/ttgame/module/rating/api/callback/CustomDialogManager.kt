/*
 * Holds one shared, reassignable instance whose lateinit dialog callback must be assigned before
 * it is read.
 */
package com.bytedance.ttgame.module.rating.api.callback

class CustomDialogManager {
    companion object {
        var instance = CustomDialogManager()
    }

    /**
     * 关于好评部分UI自定义的接口
     */
    lateinit var iPraiseDialogCallback: IRatingDialogCallback

}
