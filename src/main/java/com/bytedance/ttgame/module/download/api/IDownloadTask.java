/*
 * Controls one single-file download: start, pause and delete, network limits that can change after
 * creation, a status query, and listener subscription.
 */
package com.bytedance.ttgame.module.download.api;

/**
 * A single-file download task.
 */
public interface IDownloadTask {

    String getId();

    void subscribe(IDownloadListener listener);

    void unSubscribe();

    void start();

    void pause();

    void delete(boolean deleteFile);

    DownloadStatusInfo queryDownloadInfo();

    void setThrottleNetSpeed(long throttleNetSpeed);

    void setOnlyWifi(boolean onlyWifi);
}
