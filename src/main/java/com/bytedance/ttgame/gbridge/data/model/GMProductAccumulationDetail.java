/*
 * An immutable reward level holding an item id, a coin count, an item count and a level config
 * string, all set once by the constructor. The boxed number fields accept null, and the class has
 * no getters.
 */
package com.bytedance.ttgame.gbridge.data.model;

/**
 * A reward level of a top-up activity, as sent to the game.
 */
public class GMProductAccumulationDetail {
    private final String itemId;
    private final Long coinNumber;
    private final Integer itemNumber;
    private final String levelConfig;

    public GMProductAccumulationDetail(String itemId, Long coinNumber, Integer itemNumber,
                                       String levelConfig) {
        this.itemId = itemId;
        this.coinNumber = coinNumber;
        this.itemNumber = itemNumber;
        this.levelConfig = levelConfig;
    }
}
