/*
 * Passed to prepare; isConfirm is false when the user declines, and the recording's outcome comes
 * through onResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the user's answer to the recording prompt and the result of the recording.
 */
public interface ScreenRecordCallback {
    void onPrepareResult(boolean isConfirm);

    void onResult(ScreenRecordResult result);
}
