/*
 * Immutable outcome of generateCreativeVideo, set by the constructor and read by getters.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

/**
 * The creative videos generated for a round; error 0 means success.
 */
public class GenerateVideoResult {
    /**
     * error is the status: 0 means success; otherwise errorMsg explains it, and videos, being
     * stored as passed, may be empty or null.
     */
    private int error;
    private String errorMsg;
    /**
     * roundId ties the videos back to the round passed to generateCreativeVideo.
     */
    private String roundId;
    private List<ConvertResult> videos;

    public GenerateVideoResult(int error, String errorMsg, String roundId, List<ConvertResult> videos) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.roundId = roundId;
        this.videos = videos;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRoundId() {
        return roundId;
    }

    public List<ConvertResult> getVideos() {
        return videos;
    }
}
