/*
 * A single method, so a lambda can implement it.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of the age gate shown with UI: whether the user passed.
 */
public interface IAgeGateCallback {
    void onResult(boolean result);
}
