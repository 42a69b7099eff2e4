/*
 * Gson model of the query_goods reply.
 */
package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.channel.pay.model.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of query_goods: code (0 = ok), message and the products on sale.
 */
public class ProductsResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    /**
     * Null when the reply has no products key.
     */
    @SerializedName("products")
    public List<Product> products;

    /**
     * Only code 0 succeeds; products may still be null or empty.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
