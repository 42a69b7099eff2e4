/*
 * Immutable outcome delivered through PostProcessCallback, filled by the constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

/**
 * The highlight videos cut from a round; succ 0 means success.
 */
public class PostProcessResult {
    /**
     * succ and error are separate ints: succ 0 marks success, while error carries the failure code
     * and errorMsg its text.
     */
    private int succ;
    private int error;
    private String errorMsg;
    /**
     * id and videos are stored as passed, so videos may be null.
     */
    private String id;
    private List<ConvertResult> videos;

    public PostProcessResult(int succ, int error, String errorMsg, String id, List<ConvertResult> videos) {
        this.succ = succ;
        this.error = error;
        this.errorMsg = errorMsg;
        this.id = id;
        this.videos = videos;
    }

    public int getSucc() {
        return succ;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getId() {
        return id;
    }

    public List<ConvertResult> getVideos() {
        return videos;
    }
}
