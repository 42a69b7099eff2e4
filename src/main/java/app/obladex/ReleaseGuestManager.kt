/*
 * Asks the server to release the current guest account and reports the outcome to an ICallback,
 * the login reporter and the account monitor. startReleaseGuest sends the request with a token and
 * sometimes a user_type. In the asynchronous callback, a transport failure becomes code -3000, and
 * a missing or non-zero body becomes a failure result. When a success describes a non-visitor user
 * outside the CN flavor, it writes that user to the local database on a background executor.
 * processResult handles a result passed in by its caller, and it clears local guest data only when
 * that result still marks a visitor.
 */
package app.obladex

import android.os.AsyncTask
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

object ReleaseGuestManager {

    /**
     * Returns at once; the outcome arrives later on iCallback as either onSuccess or onFailed from
     * the network callback.
     */
    fun startReleaseGuest(iCallback: ICallback<ReleaseGuestResult>) {
        LoginReporter.startResetCall()
        val iRetrofit = ModuleManager.getService(IRetrofitService::class.java)!!
                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
        val accountApi = iRetrofit.create(AccountApi::class.java)
        // LinkedHashMap keeps insertion order, so token always comes before any user_type.
        val extraMap: MutableMap<String, String> = LinkedHashMap()

        val uniqueId = ModuleManager.getService(IGameSdkConfigService::class.java)
                ?.uniqueId

        // Without a uniqueId the token is an empty string and no user_type is added, whatever user
        // is stored.
        if (uniqueId.isNullOrEmpty()) {
            extraMap["token"] = ""
        } else {
            val ttUserInfo = AccountResponseManager.getInstance().getTTUserInfo()
            extraMap["token"] = ttUserInfo?.token ?: ""
            // 有绑定信息时携带user_type；userType为1时取最后一条绑定信息的user_type
            if (ttUserInfo?.connect_infos?.isNotEmpty() == true) {
                // For example, userType 1 with a last binding whose user_type is 5 sends "5",
                // while userType 2 sends "2" without reading the bindings.
                if (ttUserInfo.userType == 1) {
                    val bindInfo = AccountResponseManager.getInstance().getTTUserInfo().connect_infos.last()
                    // A null last binding or a null user_type still sends the key, with an empty
                    // value.
                    extraMap["user_type"] = if (bindInfo?.user_type == null) "" else bindInfo.user_type.toString()
                } else {
                    extraMap["user_type"] = ttUserInfo.userType.toString()
                }
            }
        }
        val call = accountApi.releaseGuest(true, extraMap)
        call.enqueue(object : Callback<ReleaseGuestResult> {
            override fun onFailure(call: Call<ReleaseGuestResult>?, t: Throwable?) {
                val releaseGuestResult = ReleaseGuestResult()

                // onFailure always uses -3000, which keeps it apart from the -1 fallback used when
                // a response arrives but cannot be used.
                releaseGuestResult.code = -3000
                // The throwable's message is used first, and the localized network error string is
                // loaded only when that message is null.
                releaseGuestResult.message = t?.message ?: ModuleManager.getService(IMainInternalService::class.java)!!
                        .getAppContext().resources.getString(R.string.gsdk_account_network_error)
                iCallback.onFailed(releaseGuestResult)
                LoginReporter.resetResult(releaseGuestResult.code, releaseGuestResult.message, false, false)
                Timber.tag("gsdk").w("reset_guest fail, code:${releaseGuestResult.code},msg:${releaseGuestResult.message}")

                AccountMonitor.releaseGuestFail(releaseGuestResult.code, releaseGuestResult.message)
            }

            override fun onResponse(call: Call<ReleaseGuestResult>?, response: SsResponse<ReleaseGuestResult>?) {
                // Success needs all four: a response, a successful HTTP status, a body and a body
                // code of 0; anything else goes to the failure branch.
                if (response != null &&
                        response.isSuccessful &&
                        response.body() != null &&
                        response.body().code == 0) {

                    val releaseGuestResult = response.body()
                    //国内版先不处理本地数据
                    if (!isCnFlavor() && releaseGuestResult.data != null && !releaseGuestResult.data.is_visitor && releaseGuestResult.data.userInfo != null) {
                        //需要修改本地数据库，发不发起回调先放在线程池外，失败还是会回调的
                        val newUser = releaseGuestResult.data.userInfo
                        // The database write is queued on executor 0 and onSuccess below runs
                        // without waiting, so the callback can fire before the user is stored.
                        ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(0)?.execute {
                            try {
                                //ttUserId从本地第一条历史账号记录中取
                                val userInfoDao = ModuleManager.getService(IDatabaseService::class.java)
                                        ?.userInfoDao
                                val preUsers = userInfoDao?.getHistoryAccountByThread()
                                // Only the first history record is read; with no history, the
                                // ttUserId from the server response is kept.
                                if (!preUsers.isNullOrEmpty()) {
                                    val preUser: UserInfoData = preUsers[0]
                                    newUser.ttUserId = preUser.ttUserId
                                }
                                ModuleManager.getService(IDatabaseService::class.java)?.userInfoDao?.insertUserInfo(newUser.clone())
                            } finally {
                            }
                        }
                    }
                    iCallback.onSuccess(releaseGuestResult)
                    AccountMonitor.releaseGuestSuccess()
                    // The last argument is the result's is_visitor, and it falls back to false
                    // when data or the flag is missing.
                    LoginReporter.resetResult(0, "success", true, releaseGuestResult.data?.is_visitor?:false)

                    Timber.tag("gsdk").w("reset_guest success, :${response.body().data?.is_visitor}")


                } else {
                    // A body with a non-zero code is passed on unchanged; only a missing response
                    // or body falls back to code -1 and message "fail".
                    val result = response?.body() ?: ReleaseGuestResult().apply {
                        code = -1
                        message = "fail"
                    }
                    Timber.tag("gsdk").w("reset_guest fail, code:${result.code},msg:${result.message}")
                    iCallback.onFailed(result)
                    LoginReporter.resetResult(result.code, result.message, false, false)
                    AccountMonitor.releaseGuestFail(result.code, result.message)
                }
            }
        })
    }

    /**
     * The visitor state is turned off before either branch runs, so it is cleared for ordinary
     * users as well.
     */
    fun processResult(result: ReleaseGuestResult, iCallback: ICallback<ReleaseGuestResult>) {
        VisitorStateUtil.changeVisitorState(false)
        /*
        * 退游客之后
        * 1.本地删掉游客记录
        * 2.内存ttuserinfo置空
        * 3.userCreateAt为空
        * */
        if (result.data != null && result.data.is_visitor) {
            // In this branch the delete, the in-memory reset and onSuccess all run on the
            // AsyncTask pool, whereas the other branch calls iCallback on the caller's thread.
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                val userInfoDao = ModuleManager.getService(IDatabaseService::class.java)!!
                        .userInfoDao
                // The record to delete is built from the in-memory user, so this conversion must
                // run before setTTUserInfo(null) clears it.
                val userInfoData = UserInfoConverter2.invertTTUserInfoToUserInfoData(AccountResponseManager.getInstance().getTTUserInfo())
                // Without a DAO the delete is skipped, but the in-memory user is still cleared and
                // success is still reported.
                if (userInfoDao != null) {
                    val deleteAccount = userInfoDao.deleteAccount(userInfoData)
                    Timber.tag("gsdk").w("releaseGuest delete account result:$deleteAccount")
                }
                AccountResponseManager.getInstance().setTTUserInfo(null)
                iCallback.onSuccess(result)
                // The create time is reset after onSuccess, so code inside the callback still sees
                // the previous value.
                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                        .setUserCreateTime("")
                Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess need logout")
            }

        } else {
            //普通用户
            iCallback.onSuccess(result)
            Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess no logout")
        }
    }
}
