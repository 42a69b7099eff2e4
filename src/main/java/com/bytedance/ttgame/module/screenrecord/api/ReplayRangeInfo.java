/*
 * Public final float bounds passed in lists to sampleProcessVideo; the constructor does not check
 * that startTime precedes endTime.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * A time range of the recording.
 */
public class ReplayRangeInfo {
    public final float startTime;
    public final float endTime;

    public ReplayRangeInfo(float startTime, float endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
