/*
 * Logs the signed-in account out and reports the outcome to an optional LogoutCallback. On success
 * it refreshes the app log custom headers and records a successful switch event before calling
 * logoutSuccess. On failure it shows the message as a toast, records the error code and message,
 * and then calls logoutFailed.
 */
package app.obladex

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

import app.telvivel.ToastUtils2

import kotlin.jvm.JvmStatic

/**
 * Description 切换账号，登出封装的帮助类
 */
object LogoutManager {
    const val TAG = "LogoutManager"

    @JvmStatic
    fun judgeLogout(callback: LogoutCallback?) {
        // The services are fetched with !!, so an unregistered service throws before any callback
        // runs.
        val isLogin = ModuleManager.getService(IAccountService::class.java)!!.isLogin
        if (isLogin) { // 当前状态是登录
            val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
            Logger.d(TAG, "judgeLogout -> current state is login, start logout action")
            // 登出
            ModuleManager.getService(IAccountService::class.java)!!.logout(context, object : IAccountCallback<UserInfoResult?> {
                override fun onSuccess(result: UserInfoResult?) {
                    Logger.d(TAG, "judgeLogout -> logout success")
                    // This call uses ?. so a missing service only skips the header refresh.
                    ModuleManager.getService(IMainInternalService::class.java)?.appLogUpdateCustomHeaders()
                    AccountEventLogger.sendSwitchLoginLogoutCurrentResult(true, null, null)
                    callback?.logoutSuccess()
                }

                override fun onFailed(exception: UserInfoResult?) {
                    Logger.d(TAG, "judgeLogout -> logout fail, error info: %s", exception ?: "null")
                    ToastUtils2.showToast(context, exception?.message)
                    AccountEventLogger.sendSwitchLoginLogoutCurrentResult(false, exception?.code?.toString(), exception?.message)
                    callback?.logoutFailed()
                }
            })
        } else {
            Logger.d(TAG, "judgeLogout -> no logout")
            // Being logged out already counts as success, so callers continue the same way on both
            // paths.
            callback?.logoutSuccess()
        }
    }

    interface LogoutCallback {
        fun logoutSuccess()
        fun logoutFailed()
    }
}
