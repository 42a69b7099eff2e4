/*
 * Public holder; data stays null until set, whatever the code.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Result of creating, querying or changing a succession code.
 */
public class TTSuccessionCodeResult {
    public int code;
    public String message;
    public TTSuccessionCodeInfo data;
}
