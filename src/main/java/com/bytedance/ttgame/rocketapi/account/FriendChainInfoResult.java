/*
 * Passed to the ICallback of showFriendChainInfo; the friends stay a raw JSONObject in data, not
 * parsed here.
 */
package com.bytedance.ttgame.rocketapi.account;

import org.json.JSONObject;

/**
 * The user's friends on a platform, as the server returns them.
 */
public class FriendChainInfoResult {
    public int code;
    public String message;
    public JSONObject data;
}
