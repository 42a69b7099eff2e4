package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The game's audio engine, chosen by the game by ordinal. The constants are not known from the callers.
 */
public enum AudioEngineType {
}
