/*
 * Defines the Room entity for the user_info table; Gson annotations name the JSON keys, and the
 * class also implements Serializable and Cloneable. Each public field maps to one column, and
 * userId is the primary key, so the DAO's insert replaces any row with the same userId. Some
 * fields carry no SerializedName, and Gson then uses the field name as the key by default. clone
 * copies the connection list element by element, so a copy's list can be changed without touching
 * the original's entries.
 */
package com.bytedance.ttgame.module.database.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表示一个用户信息实体
 */
@NeedEncryption
@Keep
@Entity(tableName = "user_info")
public class UserInfoData implements Serializable, Cloneable {
    //用户id
    @SerializedName("user_id")
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    @NonNull
    public long userId;
    //昵称
    @NeedEncryption
    @SerializedName("nickname")
    @ColumnInfo(name = "nickname")
    public String nickname;
    //头像的地址
    @NeedEncryption
    @SerializedName("avatar_url")
    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;
    //token
    @NeedEncryption
    @SerializedName("token")
    @ColumnInfo(name = "token")
    public String token;
    //实名认证标志位
    @SerializedName("is_verified")
    @ColumnInfo(name = "is_verified")
    public boolean isVerified;
    //用户类型
    @SerializedName("user_type")
    @ColumnInfo(name = "user_type")
    public int userType;

    //支付标志位
    @SerializedName("is_pay")
    @ColumnInfo(name = "is_pay")
    public boolean isPay;
    //绑定标志位
    @SerializedName("is_bound")
    @ColumnInfo(name = "is_bound")
    public boolean isBound;
    //登陆时间
    @SerializedName("login_time")
    @ColumnInfo(name = "login_time")
    public long loginTime;
    //是否有密码标志位
    @SerializedName("has_pwd")
    @ColumnInfo(name = "has_pwd")
    public boolean hasPwd;

    //输入的手机号
    @SerializedName("mobile")
    @ColumnInfo(name = "mobile")
    public String mobile;
    //第三方平台openID
    @SerializedName("sdk_open_id")
    @ColumnInfo(name = "sdk_open_id")
    public String sdkOpenId;

    /**
     * No SerializedName here, so under Gson's default naming the JSON key is the field name
     * ttUserId.
     */
    @NeedEncryption
    @ColumnInfo(name = "tt_user_id")
    public long ttUserId;

    /**
     * No SerializedName, so the JSON key defaults to email.
     */
    @NeedEncryption
    @ColumnInfo(name = "email")
    public String email;

    //使用抖音app登录的用户名
    @NeedEncryption
    @ColumnInfo(name = "aweme_name")
    public String awemeName;
    //是否是第一次用app登录
    @ColumnInfo(name = "aweme_is_new")
    public boolean isAwemeNew = true;

    //使用头条app登录的用户名
    @NeedEncryption
    @ColumnInfo(name = "toutiao_name")
    public String toutiaoName;
    //是否是第一次用头条app登录
    @ColumnInfo(name = "toutiao_is_new")
    public boolean isToutiaoNew = true;
    //是否可以绑定用户
    @ColumnInfo(name = "can_bind_visitor")
    public boolean canBindVisitor = true;
    /**
     * Plain int with no Gson name. The DAO stores and reads it as the raw number.
     */
    @ColumnInfo(name = "login_way")
    public int loginWay;

    /**
     * Kept in one text column through ConnectListConverter, while the JSON key is connect_infos.
     */
    @NeedEncryption
    @SerializedName("connect_infos")
    @ColumnInfo(name = "connect_infos")
    @TypeConverters(ConnectListConverter.class)
    public List<ConnectInfoData> connect_infos;

    /**
     * No SerializedName, so the JSON key defaults to the field name.
     */
    @NeedEncryption
    @ColumnInfo(name = "aweme_sec_platform_uid")
    public String awemeSecPlatformUid;

    //客户端生成的id
    @NeedEncryption
    @SerializedName("client_uuid")
    @ColumnInfo(name = "uuid")
    public String uuid;

    //多账号状态
    @SerializedName("multi_bind_status")
    @ColumnInfo(name = "multi_bind_status")
    public boolean multiBindStatus;

    /**
     * A long stored as-is; its JSON key matches its column name.
     */
    @ColumnInfo(name = "conflict_user_id")
    @SerializedName("conflict_user_id")
    public long conflictUserId;

    /**
     * An int rather than a boolean, so any value is stored as-is, not just 0 or 1.
     */
    @ColumnInfo(name = "is_sc_login")
    public int isScLogin;

    /**
     * Nullable string; when null, the DAO binds it as a NULL column.
     */
    @SerializedName("account_code")
    @ColumnInfo(name = "account_code")
    public String accountCode;

    /**
     * Defaults to false, so a newly built object starts unmarked. The DAO persists it as 0 or 1
     * like the other flags.
     */
    @EncryptionMark
    @SerializedName("encrypted")
    @ColumnInfo(name = "encrypted")
    public boolean encrypted = false;

    @Override
    public String toString() {
        // Joins most fields into one line. A null string field prints as the text null.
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
                ", ttUserId=" + ttUserId +
                ", loginTime=" + sdkOpenId +
                ", email=" + email +
                ", awemeName=" + awemeName +
                ", toutiaoName=" + toutiaoName +
                ", isAwemeNew=" + isAwemeNew +
                ", isToutiaoNew=" + isToutiaoNew +
                ", canBindVisitor=" + canBindVisitor +
                ", login_way=" + loginWay +
                ", connect_infos=" + connect_infos +
                ", awemeSecPlatformUid=" + awemeSecPlatformUid +
                ", uuid='" + uuid + '\'' +
                ", multiBindStatus =" + multiBindStatus +
                ", conflictUserId =" + conflictUserId +
                ", isScLogin =" + isScLogin +
                ", encrypted =" + encrypted +
                '}';
    }

    @NonNull
    @Override
    public UserInfoData clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, which would leave both objects sharing one
        // connection list. The String fields may stay shared, because Strings cannot be changed.
        UserInfoData data = (UserInfoData) super.clone();
        // A fresh list is built, so adding or removing entries on the copy does not affect the
        // original.
        List<ConnectInfoData> connectInfoDataList = new ArrayList<>();
        if (connect_infos != null) {
            for (ConnectInfoData connectInfoData : connect_infos) {
                connectInfoDataList.add(connectInfoData.clone());
            }
        } else {
            // A null list stays null instead of becoming an empty list.
            connectInfoDataList = null;
        }
        // Overwrites the shared list reference that super.clone copied.
        data.connect_infos = connectInfoDataList;
        return data;
    }

}
