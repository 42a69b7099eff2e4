/*
 * Immutable result of sampleProcessVideo, delivered through SampleCutResultCallback.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

/**
 * The clips cut from the requested ranges and the video merged from them.
 */
public class SampleCutResult {
    private int error;
    private String errorMsg;
    /**
     * clipVideoPathList holds the path of each cut clip and mergedVideoPath the video joined from
     * them; both are stored as passed, so either may be null on error.
     */
    private List<String> clipVideoPathList;
    private String mergedVideoPath;

    public SampleCutResult(int error, String errorMsg, List<String> clipVideoPathList, String mergedVideoPath) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.clipVideoPathList = clipVideoPathList;
        this.mergedVideoPath = mergedVideoPath;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<String> getClipVideoPathList() {
        return clipVideoPathList;
    }

    public String getMergedVideoPath() {
        return mergedVideoPath;
    }
}
