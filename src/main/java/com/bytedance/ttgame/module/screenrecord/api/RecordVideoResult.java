/*
 * Immutable answer to getRecordSourceVideo: a video path plus an int error code, both stored as
 * given by the constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The source video recorded for a round.
 */
public class RecordVideoResult {
    private String videoPath;
    private int error;

    public RecordVideoResult(String videoPath, int error) {
        this.videoPath = videoPath;
        this.error = error;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getError() {
        return error;
    }
}
