/*
 * An immutable description of one activity tied to a product, filled once by an eleven-argument
 * constructor whose parameters follow the field order. Only active is a primitive boolean, so it
 * can never be null. The ids, type, times, version, coin and item numbers and the description are
 * reference types and may be null.
 */
package com.bytedance.ttgame.gbridge.data.model;

/**
 * An activity attached to a product, as sent to the game.
 */
public class GMProductActivity {
    private final String activityId;
    private final Integer activityType;
    private final String gift;
    private final Long startTime;
    private final Long endTime;
    private final Integer version;
    private final boolean active;
    private final Long coinNumber;
    private final String itemId;
    private final Integer itemNumber;
    private final String desc;

    public GMProductActivity(String activityId, Integer activityType, String gift, Long startTime,
                             Long endTime, Integer version, boolean active, Long coinNumber,
                             String itemId, Integer itemNumber, String desc) {
        this.activityId = activityId;
        this.activityType = activityType;
        this.gift = gift;
        this.startTime = startTime;
        this.endTime = endTime;
        this.version = version;
        this.active = active;
        this.coinNumber = coinNumber;
        this.itemId = itemId;
        this.itemNumber = itemNumber;
        this.desc = desc;
    }
}
