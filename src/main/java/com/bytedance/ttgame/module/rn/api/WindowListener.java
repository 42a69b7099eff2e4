/*
 * Single-method callback telling whether closing an RN window succeeded.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * Told whether an RN window was closed.
 */
public interface WindowListener {
    void onWindowClosed(boolean isSuccess);
}
