/*
 * Module service that turns configs into single or multi-file download tasks, and holds a maximum
 * count of downloading tasks.
 */
package com.bytedance.ttgame.module.download.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * File download service: creates single and multi-file download tasks.
 */
public interface IDownloadService extends IModuleApi {

    IDownloadTask obtainDownloadTask(DownloadConfig config);

    IDownloadMultiTask obtainDownloadMultiTask(DownloadMultiConfig config);

    void setDownlodingTaskCountMax(int maxTaskCount);

    int getDownlodingTaskCountMax();
}
