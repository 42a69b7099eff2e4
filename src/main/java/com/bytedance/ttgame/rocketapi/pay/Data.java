/*
 * Has getters only, so its private lists can be set only by reflection, as Gson does, and stay
 * null otherwise; RocketGoods.rocketGoods holds an instance.
 */
package com.bytedance.ttgame.rocketapi.pay;

import java.util.List;

/**
 * The body of a goods reply: the goods on sale and the running top-up activities.
 */
public class Data {
    private List<Goods> goods;
    private List<AccumulAtion> accumulAtions;

    public List<Goods> getGoods() {
        return goods;
    }

    public List<AccumulAtion> getAccumulAtions() {
        return accumulAtions;
    }
}
