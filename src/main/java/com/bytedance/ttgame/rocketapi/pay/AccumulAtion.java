/*
 * Held in Data.accumulAtions. Its numbers are boxed Long and Integer, so each stays null when
 * never set instead of reading as 0, and unboxing a null one throws. Each Detail is one level.
 */
package com.bytedance.ttgame.rocketapi.pay;

import java.util.List;

/**
 * A top-up activity: what the role has paid so far and the rewards of its levels.
 */
public class AccumulAtion {
    public String activityId;
    public Long currentSum;
    public Long startTime;
    public Long endTime;
    public Integer version;
    public String gift;
    public List<Detail> details;

    /**
     * A reward level of the activity.
     */
    public static class Detail {
        public String itemId;
        public Long coinNumber;
        public Integer itemNumber;
        public String levelConfig;
    }
}
