/*
 * Holds process-wide login and session state in static fields: the current user's unique id, user
 * id and token, logout and visitor flags, role details, login timing values and a UI flag. Three
 * values (adid, AppsFlyer uid and the last non-empty unique id) are also written to shared
 * preferences through the Context given to init. Their getters fall back to the stored copy when
 * the in-memory field is null or empty, for example after a process restart. setUniqueId and
 * resetUserInfo both pass the id to f.b and then call f.a(true). init must run before any
 * persisted setter or fallback getter, because those hand the saved context to SpUtil.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;

import gsdk.library.wrapper_settings_manager.f;

import java.util.UUID;

public class GameSdkConfig {
    private static final String APPSFLYER_UID = "appsflyer_uid";
    /**
     * Null until init is called; it is read only by the SpUtil calls below.
     */
    private static Context context;
    private static boolean isExitLogout;

    private static boolean isLogOff;
    private static boolean isSwitchLogout;

    public static int HAS_UI = 1;
    public static int NO_UI = 0;
    private static String sUniqueId = "";
    private static long sUserId = 0;
    private static String sAccessToken = "";
    private static String loginWay;
    private static String awemeName;
    private static String sUserCreateTime = "";
    private static boolean sIsVerify = false;
    private static int sAgeType;
    private static String sUniqueIdLast;
    /**
     * Starts as "", so after a restart getAdid reads the "adid" preference until setAdid runs
     * again.
     */
    private static String aDid = "";

    public static String roleId = "";
    public static String roleName = "";
    public static String serverID = "";
    public static String boeHeader;

    public static String sourceToActivation = "";
    private static String patchVersion = "";
    private static String loginId = "";

    private static String appsFlyerUID = "";

    private static String loginType;

    private static String phoneLoginType;

    private static long startSendLoginCallTime;

    private static long firstLoginShowTime;

    private static long authPassportLoginResDuration;

    private static int uiFlag;
    private static boolean isCreateVisitor;

    /**
     * Volatile, so a value written by one thread is visible to readers on other threads without
     * locking.
     */
    private static volatile boolean isLogining = false;


    public static void init(Context c){
        context = c;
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

    public static void setIsLogOff(boolean isLogOff) {
        GameSdkConfig.isLogOff = isLogOff;
    }

    /**
     * Stores the id even when it is null or empty, and always updates f. Only a non-empty id also
     * becomes the persisted "last" id and returns true. For example, setUniqueId("") clears
     * sUniqueId, leaves unique_id_last unchanged and returns false.
     */
    public static boolean setUniqueId(String uniqueId){
        sUniqueId = uniqueId;
        f.b(uniqueId);
        f.a(true);
        if(!TextUtils.isEmpty(uniqueId)){
            setsUniqueIdLast(uniqueId);
            return  true;
        }
        return false;
    }

    public static String getUniqueId(){
        return sUniqueId;
    }

    public static String getAccessToken(){
        return sAccessToken;
    }

    public static void setAccessToken(String accessToken){
        sAccessToken = accessToken;
    }

    public static void setAdid(String adid){
        GameSdkConfig.aDid = adid;
        // The preference write keeps the value after the process ends; the static field alone
        // would be lost.
        SpUtil.setSharedPreferences("adid",adid,context);
    }

    public static String getAdid(){
        // An in-memory value that is not empty wins; otherwise the stored "adid" preference is
        // returned, or "" when none was saved.
        if(!StringUtil.isNullOrEmpty(aDid))
            return aDid;
        else
            return SpUtil.getSharedPreferences("adid",context,"");
    }

    public static void setAppsFlyerUID(String id){
        GameSdkConfig.appsFlyerUID = id;
        SpUtil.setSharedPreferences(APPSFLYER_UID,id,context);
    }

    public static String getAppsFlyerUID(){
        if(!StringUtil.isNullOrEmpty(appsFlyerUID))
            return appsFlyerUID;
        else
            return SpUtil.getSharedPreferences(APPSFLYER_UID,context,"");
    }

    public static String getsUniqueIdLast(){
        // sUniqueIdLast starts as null, so the first read after a restart comes from the
        // "unique_id_last" preference. resetUserInfo does not clear it, so it still names the
        // previous account after a logout.
        if(!StringUtil.isNullOrEmpty(sUniqueIdLast))
            return sUniqueIdLast;
        else
            return SpUtil.getSharedPreferences("unique_id_last",context,"");
    }

    /**
     * Private, and called only from setUniqueId after the empty check, so it only ever receives a
     * non-empty id.
     */
    private static void setsUniqueIdLast(String sUniqueIdLast){
        GameSdkConfig.sUniqueIdLast = sUniqueIdLast;
        SpUtil.setSharedPreferences("unique_id_last",sUniqueIdLast,context);
    }

    public static long getsUserId(){
        return sUserId;
    }

    public static void setsUserId(long userId){
        sUserId = userId;
    }

    public static String getLoginWay(){
        return loginWay;
    }

    public static void setLoginWay(String way){
        loginWay = way;
    }

    public static String getAwemeName(){
        return awemeName;
    }

    public static void setAwemeName(String awemeName){
        GameSdkConfig.awemeName = awemeName;
    }

    public static String getUserCreateTime(){
        return sUserCreateTime;
    }

    public static void setUserCreateTime(String userTime){
        sUserCreateTime = userTime;
    }

    public static boolean getsIsVerify(){
        return sIsVerify;
    }

    public static void setsIsVerify(boolean isverify){
        sIsVerify = isverify;
    }

    public static int getAgeType(){
        return sAgeType;
    }

    public static void setAgeType(int ageType){
        sAgeType = ageType;
    }

    public static void setGMPatchVersion(String patchVersion) {
        GameSdkConfig.patchVersion = patchVersion;
    }

    public static String getGMPatchVersion() {
        return patchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Takes no argument and replaces loginId with a new random UUID string on every call.
     * getLoginId returns "" until this has run once.
     */
    public static void setLoginId(){
        loginId = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int uiFlag) {
        GameSdkConfig.uiFlag = uiFlag;
    }


    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean isCreateVisitor) {
        GameSdkConfig.isCreateVisitor = isCreateVisitor;
    }

    public static void setLoginType(String loginType){
        GameSdkConfig.loginType = loginType;
    }

    public static String getLoginType(){
        return GameSdkConfig.loginType;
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

    public static void setIsLogining(boolean accountIsLogining) {
        isLogining = accountIsLogining;
    }

    /**
     * Clears only the unique id, user id, token, login way and verify flag, and sends "" to f the
     * same way setUniqueId("") would. The last unique id, adid, role fields, age type and logout
     * flags keep their values. loginWay becomes null rather than "".
     */
    public static void resetUserInfo(){
        sUniqueId = "";
        sUserId = 0;
        sAccessToken = "";
        loginWay = null;
        sIsVerify = false;
        f.b("");
        f.a(true);
    }
}
