/*
 * Controls one multi-file download: starting, pausing and deleting it, throttling it or limiting
 * it to Wi-Fi, querying its aggregate status, and attaching listeners of either kind.
 */
package com.bytedance.ttgame.module.download.api;

/**
 * A download task over several files; subscribe reports the task as a whole, subscribeMulti
 * with the file counts.
 */
public interface IDownloadMultiTask {

    String getId();

    void subscribe(IDownloadListener listener);

    /**
     * Takes no argument, so it cannot single out one listener among several.
     */
    void unSubscribe();

    void subscribeMulti(IDownloadMultiListener listener);

    void unSubscribeMulti();

    void start();

    void pause();

    void delete(boolean deleteFile);

    DownloadMultiStatusInfo queryDownloadInfo();

    void setThrottleNetSpeed(long throttleNetSpeed);

    void setOnlyWifi(boolean onlyWifi);
}
