/*
 * Config.audioEngineType takes one of these; because the game picks by ordinal, the order NONE,
 * INNER_RECORD, AUDIO_FILE must stay fixed.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Where the sound of a recording comes from, chosen by the game by ordinal: none, the device's
 * own playback (inner record), or the game's audio file.
 */
public enum AudioEngineType {
    NONE, INNER_RECORD, AUDIO_FILE
}
