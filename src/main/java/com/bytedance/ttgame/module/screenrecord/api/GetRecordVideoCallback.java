/*
 * Delivers the getRecordSourceVideo outcome as a single RecordVideoResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the source video recorded for a round.
 */
public interface GetRecordVideoCallback {
    void onResult(RecordVideoResult result);
}
