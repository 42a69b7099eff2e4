/*
 * Subscriber attached with IDownloadHandler.subscribe; every event carries a VideoStatusInfo with
 * status, progress and sizes.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Receives the state changes of a video download.
 */
public interface IDownloadCallback {
    void onSuccess(VideoStatusInfo info);

    void onFailed(VideoStatusInfo info);

    void onProgress(VideoStatusInfo info);

    void onDeleted(VideoStatusInfo info);
}
