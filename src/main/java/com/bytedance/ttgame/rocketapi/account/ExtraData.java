package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * Account details of a user: type, ids, channel, linked accounts and bind state.
 */
public class ExtraData {
    private boolean isGuest;
    private int userType;
    private boolean isVerified;
    private long userId;
    private String channel;
    private String channelId;
    private List<ExtraBindData> i18nBindData;
    private long conflictUserId;
    private String accountCode;
    private int bindType;
    private int bindStatus;

    public boolean isGuest() {
        return isGuest;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public long getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<ExtraBindData> getI18nBindData() {
        return i18nBindData;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public int getBindType() {
        return bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }
}
