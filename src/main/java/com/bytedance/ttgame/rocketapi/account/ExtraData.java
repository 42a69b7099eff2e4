/*
 * Holds one account's details: IAccountService.getHistoryAccount answers with a list of these, and
 * UserInfo carries one as extraData. All state is plain private fields behind setters and getters
 * that store and return values without any check. Ids are longs here, while GameUserInfo keeps the
 * matching ones as Strings.
 */
package com.bytedance.ttgame.rocketapi.account;

import java.util.List;

/**
 * Account details of a user: type, ids, channel, linked accounts and bind state.
 */
public class ExtraData {
    private boolean isGuest;
    private int userType;
    private boolean isVerified;
    /**
     * A long; deleteHistoryAccount and switchAccountNoUI of IAccountService take this same long to
     * pick an account.
     */
    private long userId;
    private String channel;
    private String channelId;
    /**
     * Null until setI18nBindData runs; the getter returns the stored list itself, so a caller's
     * changes to it show up here.
     */
    private List<ExtraBindData> i18nBindData;
    /**
     * 0 unless set; GameUserInfo has a field of the same name held as a String.
     */
    private long conflictUserId;
    private String accountCode;
    private int bindType;
    private int bindStatus;
    /**
     * A boxed Integer, so unlike the int fields it can be null, which it is until setIdentityType
     * runs.
     */
    private Integer identityType;
    private boolean guestEntrance;
    private String nickname;
    private String avatarUrl;
    private String token;
    private boolean isBound;
    private long loginTime;
    private boolean hasPwd;
    private String mobile;
    private long ttUserId;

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

    public void setGuest(boolean guest) {
        this.isGuest = guest;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVerified(boolean verified) {
        this.isVerified = verified;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Stores the caller's list reference as is; no copy is made.
     */
    public void setI18nBindData(List<ExtraBindData> i18nBindData) {
        this.i18nBindData = i18nBindData;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public void setGuestEntrance(boolean guestEntrance) {
        this.guestEntrance = guestEntrance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBound(boolean bound) {
        this.isBound = bound;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTtUserId(long ttUserId) {
        this.ttUserId = ttUserId;
    }
}
