/*
 * Used by IAccountService.getLatestUserInfo, the asynchronous twin of getLatestUserInfoSync.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Answer of a query for the latest login, null when there is none.
 */
public interface ILoginInfoCallback {

    void onResult(LatestUserInfo result);
}
