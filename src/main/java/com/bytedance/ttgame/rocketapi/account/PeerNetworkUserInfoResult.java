/*
 * Inherits code, message, data and detailErrorInfo, so it fits wherever a UserInfoResult is
 * expected.
 */
package com.bytedance.ttgame.rocketapi.account;

/**
 * Outcome of an auto login that may fall back to the cached user on a poor network; adds the
 * user's sdk open id.
 */
public class PeerNetworkUserInfoResult extends UserInfoResult {
    public String sdkOpenId;
}
