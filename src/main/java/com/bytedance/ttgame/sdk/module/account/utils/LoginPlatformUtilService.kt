/*
 * Implements ILoginPlatformUtil by returning, unchanged, the platform name that dj gives for an
 * integer user type.
 */
package com.bytedance.ttgame.sdk.module.account.utils

import com.bytedance.ttgame.sdk.module.account.api.ILoginPlatformUtil
import app.obladex.PlatformUtils as dj

/**
 * 登录平台相关
 */
class LoginPlatformUtilService : ILoginPlatformUtil {
    override fun getPlatformNameByUserType(userType: Int): String {
        return dj.getPlatformNameByUserType(userType)
    }
}
