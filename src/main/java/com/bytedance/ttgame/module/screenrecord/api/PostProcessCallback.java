/*
 * Progress arrives as floats through onProgress; the cut outcome arrives as a PostProcessResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the progress and result of cutting the highlight videos of a round.
 */
public interface PostProcessCallback {
    void onResult(PostProcessResult result);

    void onProgress(float progress);
}
