/*
 * Holds one int review result, which the constructor sets and the getter reads.
 */
package com.bytedance.ttgame.module.mediaupload.api;

/**
 * Result of an image review.
 */
public class ReviewImageResult {
    private int reviewResult;

    public ReviewImageResult(int reviewResult) {
        this.reviewResult = reviewResult;
    }

    public int getReviewResult() {
        return reviewResult;
    }
}
