/*
 * Listed in Data.goods. Every numeric field is boxed, so each is null rather than 0 when never
 * set, and unboxing such a value throws.
 */
package com.bytedance.ttgame.rocketapi.pay;

import java.util.List;

/**
 * A product on sale to the role, with its price and the activities attached to it.
 */
public class Goods {
    public String aid;
    public String productId;
    public String productName;
    /**
     * A boxed Long; priceDesc carries the display text separately from this number.
     */
    public Long price;
    public String priceDesc;
    public String currencyType;
    public Integer status;
    public Long createTime;
    public Long updateTime;
    public Integer goodsType;
    public String extra;
    /**
     * Null unless set and possibly empty, so check both before iterating.
     */
    public List<ActivityProduct> activityProducts;

    /**
     * An activity that gives extra items with the product.
     */
    public static class ActivityProduct {
        public String activityId;
        public Integer activityType;
        public String gift;
        public Long startTime;
        public Long endTime;
        public Integer version;
        public Integer active;
        public Long coinNumber;
        public String itemId;
        public Integer itemNumber;
        public String desc;
    }
}
