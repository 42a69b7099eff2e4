/*
 * Progress arrives as a float through onProgress; the outcome arrives as a GenerateVideoResult
 * through onResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the progress and result of generating a creative video.
 */
public interface GenerateVideoCallback {
    void onProgress(float progress);

    void onResult(GenerateVideoResult result);
}
