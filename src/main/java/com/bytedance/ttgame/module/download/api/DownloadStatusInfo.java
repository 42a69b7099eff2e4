package com.bytedance.ttgame.module.download.api;

/**
 * State of a single-file download: urls, file, sizes, progress (0 to 1), speed and errors.
 */
public class DownloadStatusInfo {
    private String taskId;
    private String url;
    private String currentUrl;
    private int status;
    private int errorCode;
    private String errorMsg;
    private int extraErrorCode;
    private String extraErrorMsg;
    private String filePath;
    private String fileName;
    private long downloadedSize;
    private long totalSize;
    private double progress;
    private long downloadSpeed;

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMsg() {
        return extraErrorMsg;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public double getProgress() {
        return progress;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }
}
