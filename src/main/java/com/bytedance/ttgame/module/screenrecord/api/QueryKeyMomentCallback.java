/*
 * Answers hasKeyMoment with a single boolean for the queried round.
 */
package com.bytedance.ttgame.module.screenrecord.api;

/**
 * Tells whether a round has a highlight moment.
 */
public interface QueryKeyMomentCallback {
    void onResult(boolean hasHighlight);
}
