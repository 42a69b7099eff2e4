/*
 * Callbacks through which a single-file task reports its state changes, each one carrying the
 * task's current DownloadStatusInfo.
 */
package com.bytedance.ttgame.module.download.api;

/**
 * Status events of a download task.
 */
public interface IDownloadListener {
    void onStart(DownloadStatusInfo statusInfo);

    void onProgress(DownloadStatusInfo statusInfo);

    void onPause(DownloadStatusInfo statusInfo);

    void onSuccess(DownloadStatusInfo statusInfo);

    void onFailed(DownloadStatusInfo statusInfo);

    void onDelete(DownloadStatusInfo statusInfo);
}
