/*
 * Callback for isEmulatorBackUp: OnSuccess gives the verdict and a message, OnFailed an error code
 * and a message.
 */
package com.bytedance.ttgame.module.secure.api;

/**
 * Result of an emulator check: the verdict, or an error code and message.
 */
public interface ISecureEmulatorCallback {
    void OnSuccess(boolean isEmulator, String msg);

    void OnFailed(int code, String msg);
}
