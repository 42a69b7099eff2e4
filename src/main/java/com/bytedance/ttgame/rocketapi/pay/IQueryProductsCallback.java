/*
 * Answers IAccountService.queryProducts; success hands a RocketProductInfo list, failure only a
 * code and message.
 */
package com.bytedance.ttgame.rocketapi.pay;

import java.util.List;

/**
 * Answer of a store product query: the products found, or an error code and message.
 */
public interface IQueryProductsCallback {

    void onSuccess(List<RocketProductInfo> productInfos);

    void onFailed(int code, String message);
}
