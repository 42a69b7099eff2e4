/*
 * Holds a game-facing copy of account state, filled by fluent setters that each return this so
 * calls can be chained. Most fields are stored as given; setConnectInfos instead builds a fresh
 * list of nested GMConnectInfo records from ExtraBindData, copying four fields from each entry.
 */
package com.bytedance.ttgame.module.account.bridge.model;

import com.bytedance.ttgame.rocketapi.account.ExtraBindData;

import java.util.ArrayList;
import java.util.List;

public class GMUserInfo {
    private boolean isGuest;
    private int userType;
    private boolean isVerified;
    private String userId;
    private String channel;
    private String channelId;
    /**
     * Null when no bind data was supplied, never an empty list, because setConnectInfos stores
     * null for an empty input.
     */
    private List<GMConnectInfo> connectInfos;
    private String conflictUserId;
    private String accountCode;
    /**
     * Stays false unless setCancelLogoff is called.
     */
    private boolean cancelLogoff;
    private String loginTime;

    public String getLoginTime() {
        return loginTime;
    }

    public GMUserInfo setLoginTime(String loginTime) {
        this.loginTime = loginTime;
        return this;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public GMUserInfo setGuest(boolean guest) {
        isGuest = guest;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public GMUserInfo setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public GMUserInfo setVerified(boolean verified) {
        isVerified = verified;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public GMUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public GMUserInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public GMUserInfo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /**
     * Returns the stored list itself, which may be null, so callers must check before iterating.
     */
    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * Replaces any earlier list on each call. Example: two ExtraBindData entries yield a new
     * two-element list in the same order; a null or empty input leaves the field null.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        if (connectInfos == null || connectInfos.isEmpty()) {
            this.connectInfos = null;
        } else {
            this.connectInfos = new ArrayList<>();
            for (int i = 0; i < connectInfos.size(); i++) {
                GMConnectInfo info = new GMConnectInfo();
                info.user_type = connectInfos.get(i).user_type;
                // The source userId goes into the field named puid; the other three fields keep
                // their names.
                info.puid = connectInfos.get(i).userId;
                info.avatar_url = connectInfos.get(i).avatar_url;
                info.nickname = connectInfos.get(i).nickname;
                this.connectInfos.add(info);
            }
        }
        return this;
    }

    public String getConflictUserId() {
        return conflictUserId;
    }

    public GMUserInfo setConflictUserId(String conflictUserId) {
        this.conflictUserId = conflictUserId;
        return this;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public GMUserInfo setAccountCode(String accountCode) {
        this.accountCode = accountCode;
        return this;
    }

    public boolean isCancelLogoff() {
        return cancelLogoff;
    }

    public GMUserInfo setCancelLogoff(boolean cancelLogoff) {
        this.cancelLogoff = cancelLogoff;
        return this;
    }

    /**
     * Plain public-field record for one bound account entry, built by setConnectInfos.
     */
    public static class GMConnectInfo {
        public int user_type;
        public long puid;
        public String avatar_url;
        public String nickname;
    }
}
