/*
 * Multi-file counterpart of IDownloadListener with the same six events. Each receives a
 * DownloadMultiStatusInfo holding totals over all files, which can also carry a failed file's
 * DownloadStatusInfo.
 */
package com.bytedance.ttgame.module.download.api;

/**
 * Status events of a multi-file download task.
 */
public interface IDownloadMultiListener {
    void onMultiStart(DownloadMultiStatusInfo statusInfo);

    void onMultiProgress(DownloadMultiStatusInfo statusInfo);

    void onMultiPause(DownloadMultiStatusInfo statusInfo);

    void onMultiSuccess(DownloadMultiStatusInfo statusInfo);

    void onMultiFailed(DownloadMultiStatusInfo statusInfo);

    void onMultiDelete(DownloadMultiStatusInfo statusInfo);
}
