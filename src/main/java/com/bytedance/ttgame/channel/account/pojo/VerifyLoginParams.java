/*
 * Plain mutable holder with no checks; unset fields stay null, 0 or false.
 */
package com.bytedance.ttgame.channel.account.pojo;

/**
 * What the login check sends to the game server: channel, user type and id, the account token payload and the succession-code flag.
 */
public class VerifyLoginParams {
    private String channelId;
    /**
     * The user type as the server numbers it; no values are checked here.
     */
    private int userType;
    private long userId;
    /**
     * The token payload is kept as one string and is not parsed here.
     */
    private String data;
    /**
     * False until set, so the succession-code form is opt-in.
     */
    private boolean quote;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isQuote() {
        return quote;
    }

    public void setQuote(boolean quote) {
        this.quote = quote;
    }
}
