/*
 * Reports queryVideoProgress results as an error code, a message, the alias id and a float
 * progress.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the processing progress of a video.
 */
public interface IProgressCallback {
    void onResult(int error, String message, String aliasId, float progress);
}
