/*
 * Reports one image upload through three calls, each tagged with the task id given at upload:
 * progress, then success or failure.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Progress and result of an image upload; taskId is the "extra" value given with the upload.
 */
public interface UploadImgCallback {
    void onUploadSuccess(UploadImageResult result, String taskId);

    /** progress in percent. */
    void onUploading(long progress, String taskId);

    void onUploadFailed(ErrorResponse error, String taskId);
}
