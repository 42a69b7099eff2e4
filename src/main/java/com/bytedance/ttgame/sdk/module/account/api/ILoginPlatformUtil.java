/*
 * A single lookup from a numeric user type to a platform name.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Names the login platform of a user type for other modules.
 */
public interface ILoginPlatformUtil {
    String getPlatformNameByUserType(int userType);
}
