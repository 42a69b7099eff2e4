/*
 * Callbacks for one file download made through ITTShareDownloadConfig.onDownloadFile, with
 * progress given as an int percent.
 */
package com.bytedance.ttgame.module.share.api.callback;

/**
 * Follows the download of a file to share.
 */
public interface OnTTDownloadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccessed();

    void onFailed(Throwable e);

    void onCanceled();
}
