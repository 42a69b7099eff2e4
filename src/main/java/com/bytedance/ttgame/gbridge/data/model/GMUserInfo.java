/*
 * Account data handed across the bridge. Most setters return this so the mappers can fill it in
 * one chain. setConnectInfos converts ExtraBindData entries into the nested GMConnectInfo form,
 * and setAccountCode returns void.
 */
package com.bytedance.ttgame.gbridge.data.model;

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
     * Null, never empty, when the source had no bind entries.
     */
    private List<GMConnectInfo> connectInfos;
    private String conflictUserId;
    private String accountCode;

    /**
     * Flat copy of one ExtraBindData, keeping its snake_case field names. The source userId is
     * stored as puid.
     */
    public static class GMConnectInfo {
        public int user_type;
        public long puid;
        public String avatar_url;
        public String nickname;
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
     * May return null; callers should not expect an empty list.
     */
    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * A null or empty list both store null. Otherwise a new list is built with one GMConnectInfo
     * per entry, in source order. For example, two bind entries give a list of two, and each
     * entry's userId goes to puid.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        if (connectInfos == null || connectInfos.isEmpty()) {
            this.connectInfos = null;
            return this;
        }

        // A fresh list replaces any earlier value instead of adding to it.
        this.connectInfos = new ArrayList<>();
        for (int i = 0; i < connectInfos.size(); i++) {
            GMConnectInfo mConnetcInfo = new GMConnectInfo();
            mConnetcInfo.user_type = connectInfos.get(i).user_type;
            mConnetcInfo.puid = connectInfos.get(i).userId;
            mConnetcInfo.avatar_url = connectInfos.get(i).avatar_url;
            mConnetcInfo.nickname = connectInfos.get(i).nickname;
            this.connectInfos.add(mConnetcInfo);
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

    /**
     * Returns void, so it has to be the last call in a setter chain.
     */
    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

}
