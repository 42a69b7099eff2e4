/*
 * Most IAccountService calls answer through this, typed as UserInfoResult, a List or a Boolean.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of an account call; both sides carry the result, which may be null.
 */
public interface IAccountCallback<T> {

    void onSuccess(T result);

    void onFailed(T result);
}
