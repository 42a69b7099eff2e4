/*
 * Holds the process-wide login and user-session state in static fields, which are read and written
 * through static accessors. Three values (adid, the AppsFlyer uid and the last unique id) are also
 * written to shared preferences through SpUtil, using the context stored by init. Their getters
 * fall back to the stored value when the in-memory field has none, so init must run before any of
 * them is used. setUniqueId and resetUserInfo also push the current unique id to
 * StatisticsReporter and mark it for update. There is no locking, and only isLogining is volatile.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;

import config.wrapper_setting_manager.StatisticsReporter;

import java.util.UUID;

public class GameSdkConfig {
    /**
     * NO_UI is never assigned here, so it keeps the int default 0, while HAS_UI is 1.
     */
    public static int NO_UI;
    public static int HAS_UI = 1;


    public static String roleId = "";

    public static String roleName = "";

    public static String boeHeader;

    private static String gmPatchVersion = "";

    private static String loginId = "";

    private static boolean isCreateVisitor;

    private static String loginType;

    private static String phoneLoginType;

    private static boolean isSwitchLogout;

    private static boolean isExitLogout;

    private static boolean isLogOff;

    /**
     * Volatile, so a write from one thread is seen by other threads that read the flag without
     * locking.
     */
    private static volatile boolean isLogining;

    public static String serverID = "";
    public static String sourceToActivation = "";

    private static long startSendLoginCallTime;

    private static long authPassportLoginResDuration;

    private static long firstLoginShowTime;

    /**
     * Set only by init and passed to every SpUtil call below; until init runs it is null.
     */
    private static Context appContext;

    private static String uniqueId = "";

    private static String accessToken = "";

    private static String awemeName;

    private static String adid = "";

    private static String appsFlyerUid = "";

    private static long userId;

    private static String loginWay;

    private static String userCreateTime = "";

    private static boolean isVerify;

    private static int ageType;

    private static final String appsFlyerUidKey = "appsflyer_uid";
    /**
     * In-memory copy of the last non-empty unique id. It is null in a fresh process until
     * setUniqueIdLast runs, so getsUniqueIdLast then reads the "unique_id_last" preference
     * instead.
     */
    private static String uniqueIdLast;

    private static int uiFlag;

    /**
     * Must be called before setAdid, setAppsFlyerUID, setUniqueId with a non-empty id, or the
     * preference-backed getters, because they all use appContext.
     */
    public static void init(Context context) {
        appContext = context;
    }


    public static boolean isIsSwitchLogout() {
        return isSwitchLogout;
    }

    public static void setIsSwitchLogout(boolean isSwitchLogout) {
        GameSdkConfig.isSwitchLogout = isSwitchLogout;
    }

    public static boolean isIsExitLogout() {
        return isExitLogout;
    }

    public static void setIsExitLogout(boolean isExitLogout) {
        GameSdkConfig.isExitLogout = isExitLogout;
    }

    public static boolean isIsLogOff() {
        return isLogOff;
    }

    public static void setIsLogOff(boolean logOff) {
        isLogOff = logOff;
    }

    /**
     * Always stores the id and reports it to StatisticsReporter, even when it is null or empty.
     * Only a non-empty id is kept as the last unique id, and only then does it return true. For
     * example, passing "" clears uniqueId and returns false, while getsUniqueIdLast still returns
     * the earlier id.
     */
    public static boolean setUniqueId(String openId) {
        uniqueId = openId;
        StatisticsReporter.setUserUniqueId(openId);
        StatisticsReporter.setNeedUpdate(true);
        if (!TextUtils.isEmpty(openId)) {
            setUniqueIdLast(openId);
            return true;
        }
        return false;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static void setAdid(String value) {
        adid = value;
        // Persisting under "adid" lets getAdid recover the value in a later process, where the
        // static field starts out as "".
        SpUtil.setSharedPreferences("adid", value, appContext);
    }

    public static String getAdid() {
        // The in-memory value wins. When StringUtil.isNullOrEmpty rejects it, the persisted value
        // is read, with "" as the default.
        if (!StringUtil.isNullOrEmpty(adid)) {
            return adid;
        }
        return SpUtil.getSharedPreferences("adid", appContext, "");
    }

    public static void setAppsFlyerUID(String uid) {
        appsFlyerUid = uid;
        // Uses the same write-through pattern as setAdid, under the appsFlyerUidKey preference
        // key.
        SpUtil.setSharedPreferences(appsFlyerUidKey, uid, appContext);
    }

    public static String getAppsFlyerUID() {
        if (!StringUtil.isNullOrEmpty(appsFlyerUid)) {
            return appsFlyerUid;
        }
        return SpUtil.getSharedPreferences(appsFlyerUidKey, appContext, "");
    }

    public static String getsUniqueIdLast() {
        // Same fallback as getAdid: the field first, then the "unique_id_last" preference, then
        // "".
        if (!StringUtil.isNullOrEmpty(uniqueIdLast)) {
            return uniqueIdLast;
        }
        return SpUtil.getSharedPreferences("unique_id_last", appContext, "");
    }

    /**
     * Called only from setUniqueId, and only with a non-empty id, so an empty id never overwrites
     * the stored last id.
     */
    private static void setUniqueIdLast(String openId) {
        uniqueIdLast = openId;
        SpUtil.setSharedPreferences("unique_id_last", uniqueIdLast, appContext);
    }

    public static long getsUserId() {
        return userId;
    }

    public static void setsUserId(long id) {
        userId = id;
    }

    public static String getLoginWay() {
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getAwemeName() {
        return awemeName;
    }

    public static void setAwemeName(String name) {
        awemeName = name;
    }

    public static String getUserCreateTime() {
        return userCreateTime;
    }

    public static void setUserCreateTime(String userCreateTime) {
        GameSdkConfig.userCreateTime = userCreateTime;
    }

    public static boolean getsIsVerify() {
        return isVerify;
    }

    public static void setsIsVerify(boolean isVerify) {
        GameSdkConfig.isVerify = isVerify;
    }

    public static int getAgeType() {
        return ageType;
    }

    public static void setAgeType(int ageType) {
        GameSdkConfig.ageType = ageType;
    }

    public static void setGMPatchVersion(String version) {
        gmPatchVersion = version;
    }

    public static String getGMPatchVersion() {
        return gmPatchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Takes no argument. Each call replaces loginId with a new random UUID string, and getLoginId
     * returns "" until the first call.
     */
    public static void setLoginId() {
        loginId = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int flag) {
        uiFlag = flag;
    }

    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean isCreateVisitor) {
        GameSdkConfig.isCreateVisitor = isCreateVisitor;
    }

    public static void setLoginType(String loginType) {
        GameSdkConfig.loginType = loginType;
    }

    public static String getLoginType() {
        return loginType;
    }

    public static String getPhoneLoginType() {
        return phoneLoginType;
    }

    public static void setPhoneLoginType(String phoneLoginType) {
        GameSdkConfig.phoneLoginType = phoneLoginType;
    }

    public static long getStartSendLoginCallTime() {
        return startSendLoginCallTime;
    }

    public static void setStartSendLoginCallTime(long startSendLoginCallTime) {
        GameSdkConfig.startSendLoginCallTime = startSendLoginCallTime;
    }

    public static long getAuthPassportLoginResDuration() {
        return authPassportLoginResDuration;
    }

    public static void setAuthPassportLoginResDuration(long authPassportLoginResDuration) {
        GameSdkConfig.authPassportLoginResDuration = authPassportLoginResDuration;
    }

    public static long getFirstLoginShowTime() {
        return firstLoginShowTime;
    }

    public static void setFirstLoginShowTime(long firstLoginShowTime) {
        GameSdkConfig.firstLoginShowTime = firstLoginShowTime;
    }

    public static boolean isLogining() {
        return isLogining;
    }

    public static void setIsLogining(boolean isLogining) {
        GameSdkConfig.isLogining = isLogining;
    }

    /**
     * Clears the account identity and the verification flag, and tells StatisticsReporter the
     * unique id is now "". It leaves uniqueIdLast, the persisted preferences, ageType, awemeName,
     * the login types and the role fields untouched, so those survive a reset.
     */
    public static void resetUserInfo() {
        uniqueId = "";
        userId = 0;
        accessToken = "";
        loginWay = null;
        isVerify = false;
        StatisticsReporter.setUserUniqueId("");
        StatisticsReporter.setNeedUpdate(true);
    }
}
