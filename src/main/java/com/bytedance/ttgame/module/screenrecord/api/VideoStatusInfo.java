package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The state of a video download.
 */
public class VideoStatusInfo {
    private String vid;
    private int status;
    private float progress;
    private String url;
    private String filePath;
    private String errorMsg;
    private int errorCode;
    private long downloadedSize;
    private long totalSize;

    public String getVid() {
        return vid;
    }

    public int getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
