package com.bytedance.ttgame.rocketapi.account;

/**
 * A logged-in user: the game token and the account details.
 */
public class UserInfo {
    private String token;
    private ExtraData extraData;

    public String getToken() {
        return token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }
}
