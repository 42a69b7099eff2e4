/*
 * Mutable snapshot of a multi-file download, given to IDownloadMultiListener callbacks and
 * returned by IDownloadMultiTask.queryDownloadInfo. It carries byte totals, speed and file counts
 * across all files, plus the notification settings. It also nests the single-file
 * DownloadStatusInfo of a failed file. Every field is a plain value with no checks, so counts,
 * sizes and progress agree only if the code that fills them keeps them consistent.
 */
package com.bytedance.ttgame.module.download.api;

/**
 * State of a multi-file download: totals over its files and the status of a failed file.
 */
public class DownloadMultiStatusInfo {
    private boolean showNotification;
    private String notificationName;
    private int status;
    private double progress;
    private long downloadedSize;
    private long totalSize;
    private long downloadSpeed;
    private int downloadedFilesCount;
    private int totalFilesCount;
    /**
     * Null until setFailedStatusInfo is called. It holds per-file detail, such as errorCode and
     * errorMsg, that this aggregate lacks.
     */
    private DownloadStatusInfo failedStatusInfo;

    /**
     * The boolean getter uses a get prefix, unlike isShowNotification on DownloadMultiConfig, so
     * callers must use this exact name.
     */
    public boolean getShowNotification() {
        return showNotification;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public int getStatus() {
        return status;
    }

    public double getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getDownloadedFilesCount() {
        return downloadedFilesCount;
    }

    public int getTotalFilesCount() {
        return totalFilesCount;
    }

    public DownloadStatusInfo getFailedStatusInfo() {
        return failedStatusInfo;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setDownloadedFilesCount(int downloadedFilesCount) {
        this.downloadedFilesCount = downloadedFilesCount;
    }

    public void setTotalFilesCount(int totalFilesCount) {
        this.totalFilesCount = totalFilesCount;
    }

    public void setFailedStatusInfo(DownloadStatusInfo failedStatusInfo) {
        this.failedStatusInfo = failedStatusInfo;
    }
}
