/*
 * Placed in UserInfoResult.data; the token sits here, while account details live in ExtraData,
 * which stays null until setExtraData runs, so callers of getExtraData must handle null.
 */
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

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }
}
