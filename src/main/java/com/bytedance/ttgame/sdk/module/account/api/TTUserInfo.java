/*
 * Carries one user's profile, login and bind state. Apart from the connected-account conversion
 * every member is a field with trivial accessors. setConnectInfos turns database ConnectInfoData
 * records into TTBindInfo entries and parseConnectInfos goes the other way, mapping puid to userId
 * and back and copying the other three fields one to one. The bind activity sets bindType,
 * bindStatus and conflictUserId on the results it posts.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.module.database.api.ConnectInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder of a channel user's state; the public fields and the getters read the same values,
 * so either path may be used.
 */
public class TTUserInfo {

    public String mobile;
    public int loginWay;
    /**
     * 0 means no logged-in user to the bind activity, which then ends with code -109800.
     */
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String token;
    private boolean isVerified;
    private int userType;
    private boolean isPay;
    private boolean isBound;
    private long loginTime;
    private String sdkOpenId;
    private String email;
    public String awemeSecPlatformUid;
    public String toutiaoName;
    public String awemeName;
    public boolean isAwemeNew;
    public boolean isToutiaoNew;
    public boolean canBindVisitor;
    /**
     * Null after setConnectInfos(null); otherwise a list rebuilt on each call, never the caller's.
     */
    public List<TTBindInfo> connect_infos;
    /**
     * No accessor reaches accountCode and toString leaves it out; only the public field gives
     * access.
     */
    public String accountCode;
    /**
     * Separate from userId and reached only through its getter and setter.
     */
    private long passportUid;
    /**
     * On bind results bindStatus is 1 for a bind and 0 for an unbind, and bindType is the platform
     * type, or 0 for a bind made on the screen.
     */
    private int bindType;
    private int bindStatus;
    /**
     * Copied from a failed bind answer's conflictUserId; stays 0 when that answer had no data or
     * on success.
     */
    private long conflictUserId;

    public List<TTBindInfo> getConnect_infos() {
        return connect_infos;
    }

    /** Takes the connected accounts as the database stores them. */
    public void setConnectInfos(List<ConnectInfoData> infos) {
        // A null input clears the list instead of keeping the old one.
        if (infos == null) {
            connect_infos = null;
            return;
        }
        // A fresh list each call, so no entry from an earlier call remains; an empty input gives
        // an empty list, not null.
        connect_infos = new ArrayList<>();
        // A null element throws NullPointerException when its first field is read.
        for (ConnectInfoData info : infos) {
            TTBindInfo bindInfo = new TTBindInfo();
            bindInfo.user_type = info.user_type;
            // The stored puid becomes userId here, and parseConnectInfos maps it back to puid.
            bindInfo.userId = info.puid;
            bindInfo.nickname = info.nickname;
            bindInfo.avatar_url = info.avatar_url;
            connect_infos.add(bindInfo);
        }
    }

    /** Gives the connected accounts in the form the database stores them. */
    public List<ConnectInfoData> parseConnectInfos(List<TTBindInfo> infos) {
        // Converts the argument, not this object's connect_infos; null gives null and an empty
        // list an empty one.
        if (infos == null) {
            return null;
        }
        List<ConnectInfoData> result = new ArrayList<>();
        for (TTBindInfo bindInfo : infos) {
            // Example: a TTBindInfo with user_type 2 and userId 7 becomes a ConnectInfoData with
            // user_type 2 and puid 7, nickname and avatar_url copied as they are.
            ConnectInfoData info = new ConnectInfoData();
            info.user_type = bindInfo.user_type;
            info.puid = bindInfo.userId;
            info.nickname = bindInfo.nickname;
            info.avatar_url = bindInfo.avatar_url;
            result.add(info);
        }
        return result;
    }

    public long getPassportUid() {
        return passportUid;
    }

    public void setPassportUid(long passportUid) {
        this.passportUid = passportUid;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public long getConflictUserId() {
        return conflictUserId;
    }

    public void setConflictUserId(long conflictUserId) {
        this.conflictUserId = conflictUserId;
    }

    /**
     * The only accessor for awemeSecPlatformUid; there is no setter, so it is written through the
     * public field.
     */
    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }

    /**
     * Declared between methods but still an ordinary public field, read and written by isHasPwd
     * and setHasPwd.
     */
    public boolean hasPwd;

    public boolean isHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(boolean hasPwd) {
        this.hasPwd = hasPwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isVerified() {
        return isVerified;
    }

    /**
     * Boolean setters drop the is prefix from the parameter name while the getters keep it, as
     * with setVerified and isVerified.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public void setAwemeName(String awemeName) {
        this.awemeName = awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public void setToutiaoName(String toutiaoName) {
        this.toutiaoName = toutiaoName;
    }

    public boolean isAwemeNew() {
        return isAwemeNew;
    }

    public void setAwemeNew(boolean awemeNew) {
        isAwemeNew = awemeNew;
    }

    public boolean isToutiaoNew() {
        return isToutiaoNew;
    }

    public void setToutiaoNew(boolean toutiaoNew) {
        isToutiaoNew = toutiaoNew;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public void setCanBindVisitor(boolean canBindVisitor) {
        this.canBindVisitor = canBindVisitor;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    /**
     * Declared after the accessors above but ordinary private fields; age defaults to 0 and the
     * tips to null.
     */
    private int age;
    private String anti_addiction_tips;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public void setAnti_addiction_tips(String anti_addiction_tips) {
        this.anti_addiction_tips = anti_addiction_tips;
    }

    /**
     * The output includes the token, so any log of this string exposes it. Mobile, hasPwd and
     * awemeSecPlatformUid are left out, and sdkOpenId is printed under the key userUniqueId.
     */
    @Override
    public String toString() {
        // The label reads UserInfoData, and connect_infos, accountCode, passportUid, bindType,
        // bindStatus and conflictUserId are left out as well, so the string never shows bind
        // results.
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", loginTime=" + loginTime +
                ", email='" + email + '\'' +
                ", toutiaoName='" + toutiaoName + '\'' +
                ", awemeName='" + awemeName + '\'' +
                ", isAwemeNew='" + isAwemeNew + '\'' +
                ", isToutiaoNew='" + isToutiaoNew + '\'' +
                ", canBindVisitor='" + canBindVisitor + '\'' +
                ", loginWay=" + loginWay +
                "', age='" + age + '\'' +
                ", anti_addiction_tips='" + anti_addiction_tips + '\'' +
                '}';
    }
}
