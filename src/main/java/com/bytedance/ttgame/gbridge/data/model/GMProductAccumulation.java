/*
 * An immutable record of one top-up activity: its id, current sum, start and end times, version,
 * gift string and its list of reward levels. Every field is set once by the constructor, and none
 * has a getter. The boxed types let any value be null, and the details list is kept as the
 * reference passed in.
 */
package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;

/**
 * A top-up activity and its reward levels, as sent to the game.
 */
public class GMProductAccumulation {
    private final String activityId;
    private final Long currentSum;
    private final Long startTime;
    private final Long endTime;
    private final Integer version;
    private final String gift;
    private final List<GMProductAccumulationDetail> details;

    public GMProductAccumulation(String activityId, Long currentSum, Long startTime, Long endTime,
                                 Integer version, String gift,
                                 List<GMProductAccumulationDetail> details) {
        this.activityId = activityId;
        this.currentSum = currentSum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.version = version;
        this.gift = gift;
        this.details = details;
    }
}
