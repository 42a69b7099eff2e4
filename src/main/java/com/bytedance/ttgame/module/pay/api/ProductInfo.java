/*
 * The values are fixed at construction and read through getters; price is display text, while
 * priceAmountMicros suits arithmetic.
 */
package com.bytedance.ttgame.module.pay.api;

/**
 * A product's details as the store gives them.
 */
public class ProductInfo {
    private final String productId;
    private final String price;
    private final String currency;
    /**
     * For example, 4990000 micros divided by 1,000,000 is 4.99 units; a long holds it exactly,
     * where a float could round.
     */
    private final long priceAmountMicros;

    /**
     * @param price display price text, e.g. "$4.99"
     * @param priceAmountMicros price in millionths of the currency unit
     */
    public ProductInfo(String productId, String price, String currency, long priceAmountMicros) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
