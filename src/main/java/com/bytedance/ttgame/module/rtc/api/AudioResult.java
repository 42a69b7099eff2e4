/*
 * Immutable join result created by the RTC side and read by the game through three getters.
 */
package com.bytedance.ttgame.module.rtc.api;

/**
 * Result of joining an RTC room: the room, the user and the time the join took.
 */
public class AudioResult {
    private String roomId;
    private String uid;
    /**
     * The time the join took, kept as an int with no unit fixed here.
     */
    private int elapsed;

    public AudioResult(String roomId, String uid, int elapsed) {
        this.roomId = roomId;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public int getElapsed() {
        return elapsed;
    }
}
