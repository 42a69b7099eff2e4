/*
 * Carries the result of an emulator check: an error code and message, and whether the device was
 * judged to be an emulator.
 */
package com.bytedance.ttgame.main.internal;

public class EmulatorResult {
    public int errorCode;
    public String errorMsg;
    public boolean isEmulator;

    public EmulatorResult(int errorCode, String errorMsg, boolean isEmulator) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.isEmulator = isEmulator;
    }
}
