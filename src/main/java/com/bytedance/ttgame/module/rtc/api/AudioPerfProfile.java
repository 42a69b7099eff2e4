/*
 * Four audio performance levels, AUTO plus low, mid and high, passed to
 * IRtcService.setAudioPerfProfile.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Audio performance profile of the RTC engine.
 */
public enum AudioPerfProfile {
    AUDIO_PERF_PROFILE_AUTO,
    AUDIO_PERF_PROFILE_LOW,
    AUDIO_PERF_PROFILE_MID,
    AUDIO_PERF_PROFILE_HIGH
}
