/*
 * Mutable snapshot of one file download, given to IDownloadListener callbacks and returned by
 * IDownloadTask.queryDownloadInfo. It records both url and currentUrl, a primary and an extra
 * error code with their messages, and byte counts with progress and speed. No setter checks its
 * input, so the values are only as consistent as the code that fills them.
 */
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
    /**
     * A second code and message alongside errorCode and errorMsg. Both pairs keep 0 and null until
     * they are set.
     */
    private int extraErrorCode;
    private String extraErrorMsg;
    private String filePath;
    private String fileName;
    /**
     * Stored next to totalSize. progress is a separate field and is not computed from these two
     * here.
     */
    private long downloadedSize;
    private long totalSize;
    /**
     * Per the class comment this is a fraction from 0 to 1, so half done is 0.5, not 50.
     * setProgress does not enforce the range.
     */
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

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtraErrorCode(int extraErrorCode) {
        this.extraErrorCode = extraErrorCode;
    }

    public void setExtraErrorMsg(String extraErrorMsg) {
        this.extraErrorMsg = extraErrorMsg;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }
}
