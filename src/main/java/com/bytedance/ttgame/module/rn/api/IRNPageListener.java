/*
 * Called as a page opens; only onWindowCreated carries data, a window id.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * Follows an RN page being opened: window created, page created, or failure.
 */
public interface IRNPageListener {
    void onWindowCreated(String windowId);

    void onPageCreated();

    void onFailed();
}
