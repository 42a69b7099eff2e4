/*
 * Receives the rating dialog's button clicks; the show and dismiss hooks do nothing unless
 * overridden.
 */
package com.bytedance.ttgame.module.rating.api

interface IRatingViewCallback {

    /**
     * 取消按钮点击事件
     */
    fun onCancelBtnClick();

    /**
     * 提交按钮点击事件
     */
    fun onSubmitBtnClick();

    /**
     * 弹窗消失
     */
    fun onDismiss() {};

    /**
     * 弹窗显示
     */
    fun onShow() {};
}
