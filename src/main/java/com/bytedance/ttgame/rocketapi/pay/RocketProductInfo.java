/*
 * All four fields are set by the constructor and only read afterward; IQueryProductsCallback hands
 * a list of these.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * A product as the store prices it: display price, currency and the amount in micros.
 */
public class RocketProductInfo {
    private String productId;
    private String price;
    private String currency;
    /**
     * A long number kept beside price, the separate display string.
     */
    private long priceAmountMicros;

    public RocketProductInfo(String productId, String price, String currency, long priceAmountMicros) {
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
