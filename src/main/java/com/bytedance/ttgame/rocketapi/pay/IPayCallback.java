/*
 * Used by pay, queryGoods, receiveRewards and registerExtraPayCallback of IAccountService.
 */
package com.bytedance.ttgame.rocketapi.pay;

/**
 * Answer of a pay or goods call; both sides carry the result, which may be null.
 */
public interface IPayCallback<T> {

    void onSuccess(T result);

    void onFailed(T result);
}
