/*
 * Persists a login flag in its own SharedPreferences file and holds the latest user info in memory
 * only. It also decides whether a given account matches the first entry of the stored account
 * history. The history check reads the DAO synchronously, so it is meant for a worker thread.
 */
package app.obladex

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.WorkerThread

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo

object LatestLoginInfoManager2 {
    const val TAG = "TTLatestLoginInfoManager"

    /**
     * Never written to preferences, so its value does not survive a process restart.
     */
    @JvmStatic
    var latestUserInfo: LatestUserInfo? = null

    private val prefsLazy = lazy { ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSharedPreferences("sp_latest_login_info", Context.MODE_PRIVATE) }

    @JvmStatic
    fun setGsdkAccountIsLogin(isLogin: Boolean) {
        Logger.d(TAG, "setGsdkAccountIsLogin -> value:$isLogin")
        // Written asynchronously with apply(); the getter returns false until a value is stored.
        prefs.edit().putBoolean("key_gsdk_account_is_login", isLogin).apply()
    }

    @JvmStatic
    fun getGsdkAccountIsLogin(): Boolean {
        return prefs.getBoolean("key_gsdk_account_is_login", false)
    }

    @JvmStatic
    @WorkerThread
    fun isDeleteFirstUserInfo(userInfoDao: UserInfoDao?, userInfoData: UserInfoData?): Boolean {
        // A missing DAO, missing data or empty history all yield false rather than an error.
        if (userInfoData == null || userInfoDao == null) {
            Logger.d(TAG, "isDeleteFirstUserInfo -> userInfoData or UserInfoDao is null ($userInfoData) ($userInfoDao), return false")
            return false
        }
        val userInfoDataList = userInfoDao.getHistoryAccountByThread()
        if (userInfoDataList.isNullOrEmpty()) {
            Logger.d(TAG, "isDeleteFirstUserInfo -> userInfoDataList is null or empty, return false")
            return false
        }
        // Only index 0 is compared, by userId; example: history [A, B] gives true for A and false
        // for B.
        val result = (userInfoDataList[0].userId == userInfoData.userId)
        Logger.d(TAG, "isDeleteFirstUserInfo -> result:$result")
        return result
    }

    private val prefs: SharedPreferences
        get() = prefsLazy.value
}
