/*
 * Used by switchLogin and switchAccountNoUI; all three methods receive the same result type.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of an account switch: the new login, a failure, or the logout of the previous account.
 */
public interface ISwitchCallback<T> {

    void onSuccess(T result);

    void onFailed(T result);

    void onLogout(T result);
}
