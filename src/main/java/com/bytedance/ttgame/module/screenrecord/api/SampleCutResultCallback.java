/*
 * Delivers sampleProcessVideo's clips and merged video as one SampleCutResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the clips cut from the requested time ranges.
 */
public interface SampleCutResultCallback {
    void onResult(SampleCutResult result);
}
