/*
 * Both outcomes carry a taskId string, along with either the uuid-to-url mapping or an
 * ErrorResponse.
 */
package com.bytedance.ttgame.module.mediaupload.api;

import java.util.Map;

/**
 * Result of fetching several images: image uuid to url.
 */
public interface DownloadImagesCallback {
    void onDownloadSuccess(Map<String, String> mapping, String taskId);

    void onDownloadFailed(ErrorResponse error, String taskId);
}
