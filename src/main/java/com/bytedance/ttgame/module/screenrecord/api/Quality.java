package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Recording quality, chosen by the game by ordinal. The constants are not known from the callers.
 */
public enum Quality {
}
