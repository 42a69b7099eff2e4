/*
 * Range-audio modes taken by setAudioSendMode and setAudioReceiveMode.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Who hears range audio: undefined, the team, or the world.
 */
public enum RangeAudioMode {
    RANGE_AUDIO_MODE_UNDEFINED,
    RANGE_AUDIO_MODE_TEAM,
    RANGE_AUDIO_MODE_WORLD
}
