/*
 * Process-wide holder for the latest user info and a persisted login flag. The flag is stored in
 * the private "tt_game" SharedPreferences under a single key. Those preferences are opened lazily
 * through the internal service's app context, so that service must be registered before the first
 * set or get.
 */
package com.bytedance.ttgame.channel.account

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo

object LatestLoginInfoManager {

    private const val KEY_GSDK_ACCOUNT_IS_LOGIN = "key_gsdk_account_is_login"
    const val TAG = "LatestLoginInfoManager"

    /**
     * Kept in memory only, so it is null after a process restart until something assigns it.
     */
    @JvmStatic
    var latestUserInfo : LatestUserInfo? = null

    private val ttGamePrefs : SharedPreferences by lazy {
        val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
        context.getSharedPreferences("tt_game", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun setGsdkAccountIsLogin(isLogin: Boolean) {
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:$isLogin")
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following getGsdkAccountIsLogin already sees the new value.
        ttGamePrefs.edit().putBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, isLogin).apply()
    }

    @JvmStatic
    fun getGsdkAccountIsLogin() : Boolean {
        // Returns false when the flag was never written.
        return ttGamePrefs.getBoolean(KEY_GSDK_ACCOUNT_IS_LOGIN, false)
    }

}
