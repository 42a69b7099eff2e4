/*
 * Same shape as IAccountCallback: failure also receives the result object.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Extra result of a login check, beside the main account callback.
 */
public interface IExtraAccountCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
