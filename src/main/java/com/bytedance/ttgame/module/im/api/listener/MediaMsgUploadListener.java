/*
 * Each callback is keyed by message uuid, and isImage separates image uploads from voice uploads.
 * The upload and the URL fetch each report their own success or failure.
 */
package com.bytedance.ttgame.module.im.api.listener;

/**
 * Follows the upload of a message's image or voice; mid is the message uuid.
 */
public interface MediaMsgUploadListener {
    void onUploadProgress(String mid);

    void onUploadSuccess(String mid, boolean isImage);

    void onUploadFail(String mid, boolean isImage);

    void onGetUrlSuccess(String mid, boolean isImage);

    void onGetUrlFail(String mid, boolean isImage);
}
