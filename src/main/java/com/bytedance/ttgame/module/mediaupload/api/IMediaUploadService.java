/*
 * The module API for game images, in which every call returns void and reports through its
 * callback. Picking, uploading and reviewing take extraParams string maps. Fetches take one uuid
 * or an array of uuids, plus a taskId.
 */
package com.bytedance.ttgame.module.mediaupload.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Game image service: pick a local image, upload and review it, and fetch images by uuid.
 */
public interface IMediaUploadService extends IModuleApi {

    void accessLocalImage(Activity activity, int sourceType, boolean needCrop, Map<String, String> extraParams, AccessImgCallback callback);

    void uploadGameImage(Activity activity, Map<String, String> extraParams, UploadImgCallback callback);

    /**
     * Takes accessLocalImage's sourceType and needCrop, but reports through an UploadImgCallback.
     */
    void oneKeyUploadGameImage(Activity activity, int sourceType, boolean needCrop, Map<String, String> extraParams, UploadImgCallback callback);

    void fastRequestReview(Activity activity, Map<String, String> extraParams, ReviewImgCallback callback);

    void fetchGameImage(Activity activity, String imageUuid, String taskId, DownloadImgCallback callback);

    /**
     * The array form reports all results together as one uuid-to-url map through
     * DownloadImagesCallback.
     */
    void fetchGameImages(Activity activity, String[] imageUuids, String taskId, DownloadImagesCallback callback);

    /**
     * The compressed variants add a target width and height to the plain fetch arguments.
     */
    void fetchGameCompressImage(Activity activity, String imageUuid, String taskId, int width, int height, DownloadImgCallback callback);

    void fetchGameCompressImages(Activity activity, String[] imageUuids, String taskId, int width, int height, DownloadImagesCallback callback);
}
