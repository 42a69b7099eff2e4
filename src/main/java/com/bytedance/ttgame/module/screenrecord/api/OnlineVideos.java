/*
 * Immutable result of showOnVideoList, passed to ShowOnVideoListCallback.onResult.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

/**
 * A round's videos on the online video list; error 0 means success.
 */
public class OnlineVideos {
    /**
     * When error is nonzero, errorMsg describes the failure; videoList may be empty or null, since
     * the constructor checks nothing.
     */
    private int error;
    private String errorMsg;
    private List<ConvertResult> videoList;

    public OnlineVideos(int error, String errorMsg, List<ConvertResult> videoList) {
        this.error = error;
        this.errorMsg = errorMsg;
        this.videoList = videoList;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<ConvertResult> getVideoList() {
        return videoList;
    }
}
