/*
 * The single-image variant: success gives a DownLoadImageResult, and both outcomes carry a taskId.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Result of fetching one image.
 */
public interface DownloadImgCallback {
    void onDownloadSuccess(DownLoadImageResult result, String taskId);

    void onDownloadFailed(ErrorResponse error, String taskId);
}
