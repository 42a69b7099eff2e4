/*
 * Immutable pair of int codes set by the constructor: succ, where 0 is success, and error with the
 * failure code.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The result of a recording; succ 0 means success.
 */
public class ScreenRecordResult {
    private int succ;
    private int error;

    public ScreenRecordResult(int succ, int error) {
        this.succ = succ;
        this.error = error;
    }

    public int getSucc() {
        return succ;
    }

    public int getError() {
        return error;
    }
}
