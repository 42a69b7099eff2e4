/*
 * Immutable download state passed to every IDownloadCallback event and returned by
 * queryDownloadInfo, built once through the constructor.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * The state of a video download.
 */
public class VideoStatusInfo {
    private String vid;
    /**
     * status is a raw int code and progress a float; the class does not tie progress to
     * downloadedSize over totalSize.
     */
    private int status;
    private float progress;
    private String url;
    private String filePath;
    private String errorMsg;
    private int errorCode;
    /**
     * downloadedSize and totalSize are longs, so large files do not overflow an int; guard against
     * a zero totalSize before dividing.
     */
    private long downloadedSize;
    private long totalSize;

    public VideoStatusInfo(String vid, int status, float progress, String url, String filePath, String errorMsg,
                           int errorCode, long downloadedSize, long totalSize) {
        this.vid = vid;
        this.status = status;
        this.progress = progress;
        this.url = url;
        this.filePath = filePath;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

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
