/*
 * Single-method callback telling whether a requested RN window show or hide succeeded.
 */
package com.bytedance.ttgame.module.rn.api;

/**
 * Told whether an RN window was shown or hidden.
 */
public interface IWindowOperationListener {
    void onOperationResult(boolean isSuccess);
}
