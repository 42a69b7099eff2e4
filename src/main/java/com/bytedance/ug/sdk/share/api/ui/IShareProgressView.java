/*
 * Progress view shown while a share waits; isShowing lets callers check before calling show or
 * dismiss again.
 */
package com.bytedance.ug.sdk.share.api.ui;

/**
 * 分享等待中的进度视图
 */
public interface IShareProgressView {
    void show();

    void dismiss();

    boolean isShowing();
}
