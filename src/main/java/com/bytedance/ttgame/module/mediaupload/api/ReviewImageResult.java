package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Result of an image review.
 */
public class ReviewImageResult {
    private int reviewResult;

    public int getReviewResult() {
        return reviewResult;
    }
}
