/*
 * On success it gives an AccessImageResult, and on failure an ErrorResponse with a code and
 * message.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Result of picking a local image.
 */
public interface AccessImgCallback {
    void onAccessSuccess(AccessImageResult result);

    void onAccessFailed(ErrorResponse error);
}
