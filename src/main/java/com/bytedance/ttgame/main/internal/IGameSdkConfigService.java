/*
 * Declares an internal module API for reading and changing SDK session settings: role, server,
 * login state, user identity and ids, plus SDK version getters. Most accessor names match the
 * static members of GameSdkConfig, but isLogoff and setIsLogoff differ in case from isIsLogOff and
 * setIsLogOff. The interface also holds the app-id constants and the logout broadcast action with
 * its extra key.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.spi.annotation.InternalApi;

@InternalApi
public interface IGameSdkConfigService extends IModuleApi {

    String getGlobalSdkVersion();

    String getRoleId();

    void setRoleId(String roleId);

    String getRoleName();

    void setRoleName(String roleName);

    String getBoeHeader();

    void setBoeHeader(String boeHeader);

    String getGMPatchVersion();

    void setGMPatchVersion(String Version);

    String getLoginId();

    /**
     * Takes no value. In GameSdkConfig, the method of the same name generates a random UUID
     * itself.
     */
    void setLoginId();

    int getUiFlag();

    void setUiFlag(int flag);

    boolean isIsCreateVisitor();

    void setIsCreateVisitor(boolean isCreateVisitor);

    void setLoginType(String loginType);

    String getLoginType();

    String getPhoneLoginType();

    void setPhoneLoginType(String phoneLoginType);

    long getStartSendLoginCallTime();

    void setStartSendLoginCallTime(long startSendLoginCallTime);

    long getAuthPassportLoginResDuration();

    void setAuthPassportLoginResDuration(long authPassportLoginResDuration);

    long getFirstLoginShowTime();

    void setFirstLoginShowTime(long firstLoginShowTime);

    boolean isLogining();

    void setIsLogining(boolean isLogining);

    String getServerId();

    void setServerId(String serverId);

    String getSourceToActivation();

    void setSourceToActivation(String sourceToActivation);

    /**
     * In GameSdkConfig, the matching init stores the context that the preference-backed values
     * depend on, so it comes before those accessors.
     */
    void init(Context context);

    boolean isIsSwitchLogout();

    void setIsSwitchLogout(boolean isSwitchLogout);

    boolean isIsExitLogout();

    void setIsExitLogout(boolean isExitLogout);

    boolean isLogoff();

    void setIsLogoff(boolean logOff);

    /**
     * Returns a boolean. In GameSdkConfig, the method of the same name returns true only when the
     * given id is non-empty.
     */
    boolean setUniqueId(String uniqueId);

    String getUniqueId();

    String getAccessToken();

    void setAccessToken(String token);

    void setAdid(String value);

    String getAdid();

    void setAppsFlyerUID(String uid);

    String getAppsFlyerUID();

    String getsUniqueIdLast();

    long getsUserId();

    void setsUserId(long id);

    String getLoginWay();

    void setLoginWay(String loginWay);

    String getAwemeName();

    void setAwemeName(String name);

    String getUserCreateTime();

    void setUserCreateTime(String userCreateTime);

    boolean getsIsVerify();

    void setsIsVerify(boolean isVerify);

    void setAgeType(int ageType);

    int getAgeType();

    /**
     * In GameSdkConfig, the method of the same name clears only the identity fields and the
     * verification flag.
     */
    void resetUserInfo();

    String getSdkVersion();

    int DOMESTIC_SDK_APP_ID = 2292;
    int OVERSEA_SDK_APP_ID = 2293;
    int DOMESTIC_AID = 1781;
    int OVERSEA_AID = 1782;
    /**
     * The broadcast action string and the key of the extra that carries the sdk open id in that
     * broadcast.
     */
    String LOGOUT_BROADCAST_ACTION = "com.bytedance.ttgame.module.account.LOGOUT";
    String LOGOUT_BROADCAST_DATA_SDKOPENID = "gsdk_sdk_open_id";
}
