/*
 * Plain data holder for a logged-in user's account state, filled through setters that each return
 * this so calls can be chained. Linked accounts arrive as ExtraBindData records and are copied
 * into the nested GMConnectInfo type. No field has a default beyond the Java zero values, so unset
 * strings read as null and unset flags as false.
 */
package com.bytedance.ttgame.module.main.bridge.model;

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
    private List<GMConnectInfo> connectInfos;
    private String conflictUserId;
    private String loginTime;
    private String accountCode;

    private boolean cancelLogoff;

    /**
     * Public fields with snake_case names; puid holds the source record's userId and the other
     * three copy same-named fields.
     */
    public static class GMConnectInfo {
        public long puid;
        public int user_type;
        public String avatar_url;
        public String nickname;
    }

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
     * Returns the stored list itself rather than a copy, and null whenever the last
     * setConnectInfos call received a null or empty list.
     */
    public List<GMConnectInfo> getConnectInfos() {
        return connectInfos;
    }

    /**
     * Builds a fresh list on every call, replacing any earlier one; for example two bind records
     * produce a new two-element list, while null or an empty list sets the field to null rather
     * than an empty list. A null element inside the list throws NullPointerException on the first
     * field read.
     */
    public GMUserInfo setConnectInfos(List<ExtraBindData> connectInfos) {
        if (connectInfos != null && !connectInfos.isEmpty()) {
            this.connectInfos = new ArrayList<>();
            for (int i = 0; i < connectInfos.size(); i++) {
                GMConnectInfo info = new GMConnectInfo();
                info.user_type = connectInfos.get(i).user_type;
                // The source's userId is renamed to puid here; the other three fields keep their
                // names.
                info.puid = connectInfos.get(i).userId;
                info.avatar_url = connectInfos.get(i).avatar_url;
                info.nickname = connectInfos.get(i).nickname;
                this.connectInfos.add(info);
            }
        } else {
            this.connectInfos = null;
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
}
