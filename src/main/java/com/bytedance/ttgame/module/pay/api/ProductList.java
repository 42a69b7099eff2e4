/*
 * Holds a product query answer with final fields set once in the constructor; check the code
 * before reading the list.
 */
package com.bytedance.ttgame.module.pay.api;

import java.util.List;

/**
 * Answer of a product details query: a code (0 = ok), a message and the products found.
 */
public class ProductList {
    private final int code;
    private final String message;
    /**
     * Stored as given, not copied, so later changes to the caller's list show through the getter.
     */
    private final List<ProductInfo> productInfoList;

    public ProductList(int code, String message, List<ProductInfo> productInfoList) {
        this.code = code;
        this.message = message;
        this.productInfoList = productInfoList;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
