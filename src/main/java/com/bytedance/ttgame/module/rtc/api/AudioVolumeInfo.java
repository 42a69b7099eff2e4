/*
 * Final uid and volume pair fixed at construction and never changed; it has no getters.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * The volume of one speaker in a volume indication; passed to the game as JSON.
 */
public class AudioVolumeInfo {
    private final String uid;
    private final int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
