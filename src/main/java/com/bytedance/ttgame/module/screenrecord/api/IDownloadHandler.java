/*
 * start begins the download, subscribe and unSubscribe attach and detach a single
 * IDownloadCallback, and queryDownloadInfo polls the current state.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Download of one online video to a local file, as returned by IScreenRecordService.obtainDownloadHandler.
 */
public interface IDownloadHandler {
    void start();

    void delete();

    void subscribe(IDownloadCallback callback);

    void unSubscribe();

    VideoStatusInfo queryDownloadInfo();
}
