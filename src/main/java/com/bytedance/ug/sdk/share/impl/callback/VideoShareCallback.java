/*
 * Result of fetching the share video: a local file path, or a bare failure.
 */
package com.bytedance.ug.sdk.share.impl.callback;

/**
 * 分享视频下载到本地的结果
 */
public interface VideoShareCallback {
    void onShareSuccess(String videoPath);

    void onShareFailed();
}
