/*
 * On success it gives a ReviewImageResult, and on failure an ErrorResponse with a code and
 * message.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Result of an image review request.
 */
public interface ReviewImgCallback {
    void onReviewSuccess(ReviewImageResult result);

    void onReviewFailed(ErrorResponse error);
}
