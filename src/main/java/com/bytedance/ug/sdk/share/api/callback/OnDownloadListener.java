/*
 * Reports the start, progress as a percent, and the end as success, failure with its cause, or
 * cancel.
 */
package com.bytedance.ug.sdk.share.api.callback;

/**
 * 文件下载进度
 */
public interface OnDownloadListener {
    void onStart();

    void onProgress(int percent);

    void onSuccessed();

    void onFailed(Throwable e);

    void onCanceled();
}
