/*
 * Maps the game's int processType to a mode by a linear search over values().
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * How highlight videos are cut, chosen by the game's processType code. The constants are not
 * known from the callers.
 */
public enum CutMode {
    ;

    private final int value;

    CutMode(int value) {
        this.value = value;
    }

    /**
     * Returns the first mode whose value equals the argument, or null when none matches, so
     * callers must handle null.
     */
    public static CutMode fromInt(int value) {
        for (CutMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
