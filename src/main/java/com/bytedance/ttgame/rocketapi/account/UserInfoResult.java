/*
 * Shared by login, bind and switch calls; PeerNetworkUserInfoResult extends it with sdkOpenId.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of a login or bind: code and message, the user on success, and the server's detail on
 * failure.
 */
public class UserInfoResult {
    public int code;
    public String message;
    public UserInfo data;
    public DetailErrorInfo detailErrorInfo;
}
