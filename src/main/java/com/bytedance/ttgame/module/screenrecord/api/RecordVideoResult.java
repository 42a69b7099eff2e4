package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The source video recorded for a round.
 */
public class RecordVideoResult {
    private String videoPath;
    private int error;

    public String getVideoPath() {
        return videoPath;
    }

    public int getError() {
        return error;
    }
}
