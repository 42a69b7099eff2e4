/*
 * A product's id and goods type, with no setters here.
 */
package com.bytedance.ttgame.channel.pay.model;

import com.bytedance.ttgame.channel.pay.MergeGoodsKt;

/**
 * A product of the query_goods list; keys as in the goods of the activity goods reply.
 */
public class Product {
    private String productId;
    private Integer goodsType;

    public String getProductId() {
        return productId;
    }

    /**
     * goodsType is boxed, so a missing type returns false instead of failing on unboxing.
     */
    public boolean isSubscription() {
        return goodsType != null && goodsType == MergeGoodsKt.SUBSCRIPTION_PRODUCT;
    }
}
