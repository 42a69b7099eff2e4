/*
 * Returned by getLatestUserInfoSync and passed to ILoginInfoCallback; ids here are Strings.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * The latest login on the device: its token, sdk open id and user.
 */
public class LatestUserInfo {
    public String token;
    public String sdkOpenId;
    public GameUserInfo gameUserInfo;
}
