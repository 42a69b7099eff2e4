/*
 * Sends the account-code requests for the game SDK: creating an account password, querying the
 * account code, changing the password, and logging in with an account code and password. Each
 * public method builds a map body and creates AccountCodeApi from one shared, lazily built
 * IRetrofit. It then enqueues the call, so the outcome reaches the caller's ICallback later rather
 * than as a return value. New passwords are checked locally first, and a failed check ends the
 * call before any network request. A server code of 0 means success and other codes are passed
 * through, except that shark processing errors during modify and login open a verification dialog
 * and resend the whole request.
 */
package app.obladex

import android.app.Activity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.sdk.module.account.api.AccountCodeApi
import com.bytedance.ttgame.sdk.module.account.api.TTAccountCodeResult
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse
import org.json.JSONObject

/**
 * Keeps no per-request state. The token is read again for every request, so a call made while no
 * user is logged in sends an empty token instead of failing locally.
 */
object AccountCodeManager {

    private const val TAG = "AccountCodeManager"
    /**
     * These two keys are passed as the first argument of every sendAccountCodeOperationResult
     * call, so create and modify results are reported under separate names. Query and login do not
     * use them.
     */
    private const val KEY_CREATE_PASSWORD_RESULT = "account_create_password_res"
    private const val KEY_MODIFY_PASSWORD_RESULT = "account_modify_password_res"

    // Letters and digits only, 8 to 20 characters, mixing at least two of upper case, lower case and digits
    private const val PASSWORD_FORMAT_REGEX = "(((?=.*[A-Z])(?=.*[a-z]))|((?=.*[a-z])(?=.*[A-Z]))|((?=.*[A-Z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[A-Z]))|((?=.*[a-z])(?=.*[0-9]))|((?=.*[0-9])(?=.*[a-z]))|((?=.*[A-Z])(?=.*[a-z])(?=[0-9]))|((?=.*[A-Z])(?=.*[0-9])(?=[a-z]))|((?=.*[a-z])(?=.*[A-Z])(?=[0-9]))|((?=.*[a-z])(?=.*[0-9])(?=[A-Z]))|((?=.*[0-9])(?=.*[A-Z])(?=[a-z]))|((?=.*[0-9])(?=.*[a-z])(?=[A-Z])))^[a-zA-Z0-9]{8,20}$"

    /**
     * Sets a password on the logged-in account. Validation failures call onFailed synchronously,
     * on the caller's thread, before returning. Network outcomes arrive later through the enqueued
     * callback. Every branch reports once under KEY_CREATE_PASSWORD_RESULT and calls the callback
     * once.
     */
    @JvmStatic
    fun createAccountCode(accountPassword: String?, callback: ICallback<TTAccountCodeResult>?) {
        Logger.d(TAG, "createAccountCode(***)")
        val internal = ModuleManager.getService(IMainInternalService::class.java)
        val context = internal?.appContext
        // Length is checked before format, so a password that is both too long and contains a
        // symbol reports -103001, the length code, and the format check is never reached. For
        // example, the 7-character "abc1234" fails here.
        if (!PasswordValidator.verifyStringLength(8, 20, accountPassword)) {
            Logger.d(TAG, "createAccountCode -> password length error, length:${accountPassword?.length}")
            // If the internal service or its context is missing, the message falls back to an
            // empty string instead of throwing. The failure is still reported and delivered.
            val message = context?.getString(R.string.gsdk_account_password_length_error_message) ?: ""
            LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, false, (-103001).toString(), message)
            callback?.onFailed(TTAccountCodeResult(-103001, message))
            return
        }
        // The regex accepts only letters and digits and needs at least two of the three classes.
        // "abcdefgh" matches no lookahead pair and fails with -103002. "abcd1234" passes through
        // the lower-case plus digit branch. "Abcdefg!" fails the final character class.
        if (!PasswordValidator.verifyStringFormat(PASSWORD_FORMAT_REGEX, accountPassword)) {
            Logger.d(TAG, "createAccountCode -> password format error}")
            val message = context?.getString(R.string.gsdk_account_password_format_error_message) ?: ""
            LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, false, (-103002).toString(), message)
            callback?.onFailed(TTAccountCodeResult(-103002, message))
            return
        }
        // The password is non-null here once validation has passed; the elvis fallback only
        // satisfies the map's non-null value type.
        val baseBody = mapOf<String, Any>(
            "token" to getToken(),
            "password" to (accountPassword ?: "")
        )
        // The first argument is passed unchanged to AccountCodeApi. The same literal is used by
        // all four requests in this object.
        val call = getRetrofit().create(AccountCodeApi::class.java).createAccountCode(true, baseBody)
        call.enqueue(object : Callback<AccountCodeResponse> {

            override fun onResponse(call: Call<AccountCodeResponse>?, response: SsResponse<AccountCodeResponse>?
            ) {
                Logger.d(TAG, "createAccountCode -> onResponse, body:${response?.body()}")
                // An HTTP-level failure and an empty body are treated alike and collapse to code
                // -1 with message "fail". Only a parsed body reaches the server-code check below.
                if (response?.isSuccessful == true && response.body() != null) {
                    val body = response.body()!!
                    // The server's own code and message are passed through the converter on both
                    // branches, so callers see the server's error code rather than a local one.
                    if (body.code == 0) {
                        LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, true, null, null)
                        callback?.onSuccess(AccountCodeConverter.toTTAccountCodeResult(body))
                    } else {
                        LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, false, body.code.toString(), body.message)
                        callback?.onFailed(AccountCodeConverter.toTTAccountCodeResult(body))
                    }
                } else {
                    callback?.onFailed(TTAccountCodeResult(-1, "fail"))
                    LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, false, "-1", "fail")
                }
            }

            override fun onFailure(call: Call<AccountCodeResponse>?, t: Throwable?) {
                Logger.d(TAG, "createAccountCode -> onFailure, errorMsg:$t")
                // Unlike the validation path, this uses a non-null assertion, so a missing
                // IMainInternalService throws inside the network callback instead of producing an
                // empty message.
                val context = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                val message = context.resources.getString(R.string.gsdk_account_network_error)
                // Any transport failure (no connection, timeout, parse error) is reported as -3000
                // with the localized network error text; the throwable is only logged.
                LoginReporter.sendAccountCodeOperationResult(KEY_CREATE_PASSWORD_RESULT, false, (-3000).toString(), message)
                callback?.onFailed(TTAccountCodeResult(-3000, message))
            }
        })
    }

    /**
     * Reads the current account code using only the token. It does no local validation and reports
     * nothing to LoginReporter, so its outcomes reach only the callback.
     */
    @JvmStatic
    fun queryAccountCode(callback: ICallback<TTAccountCodeResult>?) {
        Logger.d(TAG, "queryAccountCode()")
        val baseBody = mapOf<String, Any>(
            "token" to getToken()
        )
        val call = getRetrofit().create(AccountCodeApi::class.java).queryAccountCode(true, baseBody)
        call.enqueue(object : Callback<AccountCodeResponse> {

            override fun onResponse(call: Call<AccountCodeResponse>?, response: SsResponse<AccountCodeResponse>?
            ) {
                Logger.d(TAG, "queryAccountCode -> onResponse, body:${response?.body()}")
                if (response?.isSuccessful == true && response.body() != null) {
                    val body = response.body()!!
                    if (body.code == 0) {
                        callback?.onSuccess(AccountCodeConverter.toTTAccountCodeResult(body))
                    } else {
                        callback?.onFailed(AccountCodeConverter.toTTAccountCodeResult(body))
                    }
                } else {
                    // This uses the same -1 and "fail" pair as the other requests, so callers
                    // cannot tell an unsuccessful HTTP status apart from an empty body.
                    callback?.onFailed(TTAccountCodeResult(-1, "fail"))
                }
            }

            override fun onFailure(call: Call<AccountCodeResponse>?, t: Throwable?) {
                Logger.d(TAG, "queryAccountCode -> onFailure, errorMsg:$t")
                // Unlike the other requests, the failure message is the throwable's own message
                // rather than localized text, and it may be null when the throwable or its message
                // is null.
                callback?.onFailed(TTAccountCodeResult(-3000, t?.message))
            }
        })
    }


    /**
     * Changes the password. The activity is needed only to host the shark processing dialog.
     * Validation follows createAccountCode but with its own codes, -102801 for length and -102802
     * for format, so callers can tell which operation failed.
     */
    @JvmStatic
    fun modifyAccountPassword(activity: Activity, oldPassword: String?, newPassword: String?, callback: ICallback<TTAccountCodeResult>?
    ) {
        Logger.d(TAG, "modifyAccountCode(***, ***)")
        val internal = ModuleManager.getService(IMainInternalService::class.java)
        val context = internal?.appContext
        if (!PasswordValidator.verifyStringLength(8, 20, newPassword)) {
            Logger.d(TAG, "modifyAccountCode -> password length error, length:${newPassword?.length}")
            val message = context?.getString(R.string.gsdk_account_password_length_error_message) ?: ""
            LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, (-102801).toString(), message)
            callback?.onFailed(TTAccountCodeResult(-102801, message))
            return
        }
        if (!PasswordValidator.verifyStringFormat(PASSWORD_FORMAT_REGEX, newPassword)) {
            Logger.d(TAG, "modifyAccountCode -> password format error}")
            val message = context?.getString(R.string.gsdk_account_password_format_error_message) ?: ""
            LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, (-102802).toString(), message)
            callback?.onFailed(TTAccountCodeResult(-102802, message))
            return
        }
        // Only the new password is validated locally. The old password is sent as given, with null
        // sent as an empty string, and checking it is left to the server.
        val baseBody = mapOf<String, Any>(
            "token" to getToken(),
            "new_password" to (newPassword ?: ""),
            "old_password" to (oldPassword ?: "")
        )
        val call = getRetrofit().create(AccountCodeApi::class.java).modifyAccountCode(true, baseBody)
        call.enqueue(object : Callback<AccountCodeResponse> {

            override fun onResponse(call: Call<AccountCodeResponse>?, response: SsResponse<AccountCodeResponse>?
            ) {
                Logger.d(TAG, "modifyAccountPassword -> onResponse, body:${response?.body()}")
                if (response?.isSuccessful == true && response.body() != null) {
                    val body = response.body()!!
                    if (body.code == 0) {
                        LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, true, null, null)
                        callback?.onSuccess(AccountCodeConverter.toTTAccountCodeResult(body))
                    } else {
                        // Only this non-zero case is held back. Every other server code is
                        // reported and delivered straight away, as in createAccountCode.
                        if (AccountCodeConverter.isSharkProcessingError(body)) {
                            // The server asked for an extra verification; retry the request once it is passed
                            Logger.d(TAG, "modifyAccountPassword -> start shark process")
                            // While the dialog is open, neither the callback nor the reporter is
                            // called. The caller hears nothing until verification succeeds and the
                            // retried request finishes, or until verification fails.
                            SharkProcessingHelper.showSharkProcessingDialog(activity, body.code, object : SharkProcessingHelper.VerifyCallback {

                                override fun onSuccess() {
                                    Logger.d(TAG, "modifyAccountPassword -> shark process success")
                                    // The retry is a complete new call. It runs validation again,
                                    // reads a fresh token and builds a new body. If the server
                                    // answers with a shark error again, another dialog opens.
                                    modifyAccountPassword(activity, oldPassword, newPassword, callback)
                                }

                                override fun onFail(i: Int, extra: JSONObject?, nextCallback: SharkProcessingHelper.VerifyCallback?) {
                                    Logger.d(TAG, "modifyAccountPassword -> shark process fail, code: $i, extra: $extra")
                                    // Only a failure that isVerifyFail accepts ends the operation,
                                    // with -102800. Any other failure code from the dialog resends
                                    // the request the same way a success does.
                                    if (SharkProcessingHelper.isVerifyFail(i)) {
                                        val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                                        val message = appContext.getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message)
                                        LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, (-102800).toString(), message)
                                        callback?.onFailed(TTAccountCodeResult(-102800, message))
                                    } else {
                                        modifyAccountPassword(activity, oldPassword, newPassword, callback
                                        )
                                    }
                                }
                            })
                        } else {
                            LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, body.code.toString(), body.message)
                            callback?.onFailed(AccountCodeConverter.toTTAccountCodeResult(body))
                        }
                    }
                } else {
                    LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, "-1", "fail")
                    callback?.onFailed(TTAccountCodeResult(-1, "fail"))
                }
            }

            override fun onFailure(call: Call<AccountCodeResponse>?, t: Throwable?) {
                Logger.d(TAG, "modifyAccountPassword -> onFailure, errorMsg:$t")
                val context = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                val message = context.resources.getString(R.string.gsdk_account_network_error)
                LoginReporter.sendAccountCodeOperationResult(KEY_MODIFY_PASSWORD_RESULT, false, (-3000).toString(), message)
                callback?.onFailed(TTAccountCodeResult(-3000, message))
            }
        })
    }

    /**
     * Logs in with an account code and password, with no local validation. On success it stores
     * the account, turns auto-login on and sets the current user in AccountManager, which later
     * requests read their token from through getToken.
     */
    @JvmStatic
    fun accountCodeLogin(activity: Activity, account: String?, password: String?, callback: ICallback<TTUserInfoResult>?
    ) {
        Logger.d(TAG, "accountCodeLogin($account, ***)")
        // The login id and UI flag are optional: a missing config service or null value becomes an
        // empty string in the body.
        val loginId = ModuleManager.getService(IGameSdkConfigService::class.java)?.getLoginId() ?: ""
        val uiFlag = ModuleManager.getService(IGameSdkConfigService::class.java)?.getUiFlag()
        val baseBody = mapOf<String, Any>(
            "account_code" to (account ?: ""),
            "password" to (password ?: ""),
            "login_id" to loginId,
            "ui_flag" to (uiFlag ?: "")
        )
        // This is read once, before sending, with a non-null assertion. It throws here if the
        // config service is missing, and every callback branch reports the same login way.
        val loginWay = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginWay()
        val call = getRetrofit().create(AccountCodeApi::class.java).LoginAccountCode(true, baseBody)
        call.enqueue(object : Callback<UserInfoResponse> {

            override fun onResponse(call: Call<UserInfoResponse>?, response: SsResponse<UserInfoResponse>?
            ) {
                Logger.d(TAG, "AccountCodeLogin -> onResponse, body:${response?.body()}")
                if (response?.isSuccessful == true && response.body() != null) {
                    val body = response.body()
                    if (body!!.code == 0) {
                        // Saving the account comes first, then the auto-login flag, then the
                        // AccountManager update, and only then is the caller told, so by the time
                        // onSuccess runs, a following getToken sees the new user's token.
                        val loginAccountStore = LoginAccountStore()
                        loginAccountStore.saveLoginAccount(body.data)
                        val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                        SpUtil.setSharedPreferences("is_auto_login", true, appContext)
                        val tempUserInfo = AccountManager.getInstance().adapt(body.data)
                        AccountManager.getInstance().setTTUserInfo(tempUserInfo)
                        LoginReporter.sendLoginRes("", "", loginWay, "normal")
                        // The success result carries the server code, which is always 0 here, the
                        // server message and the adapted user info.
                        callback?.onSuccess(buildUserInfoResult(body.code, body.message, tempUserInfo))
                    } else {
                        // Login checks the shark condition on the response body itself, while
                        // modify uses AccountCodeConverter. Both lead to the same dialog-and-retry
                        // flow.
                        if (body.isSharkProcessingError()) {
                            // The server asked for an extra verification; retry the login once it is passed
                            Logger.d(TAG, "AccountCodeLogin -> start shark process")
                            SharkProcessingHelper.showSharkProcessingDialog(activity, body.code, object : SharkProcessingHelper.VerifyCallback {
                                override fun onSuccess() {
                                    Logger.d(TAG, "AccountCodeLogin -> shark process success")
                                    accountCodeLogin(activity, account, password, callback)
                                }

                                override fun onFail(i: Int, extra: JSONObject?, nextCallback: SharkProcessingHelper.VerifyCallback?) {
                                    Logger.d(TAG, "AccountCodeLogin -> shark process fail, code: $i, extra:$extra")
                                    if (SharkProcessingHelper.isVerifyFail(i)) {
                                        val context = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                                        val message = context.getString(R.string.gsdk_account_succession_code_shark_dialog_dismiss_error_message)
                                        LoginReporter.sendLoginRes((-102900).toString(), message, loginWay, "normal")
                                        // Failed logins report twice: sendLoginRes with the login
                                        // way, and sendLoginFail with the platform name for user
                                        // type 100 and the "home" source.
                                        LoginReporter.sendLoginFail(UserTypeHelper.getPlatformNameByUserType(100), "", -102900, message,
                                                null, null, "home")
                                        callback?.onFailed(buildUserInfoResult(-102900, message, TTUserInfo()))
                                    } else {
                                        // As in modify, any dialog failure that isVerifyFail does
                                        // not accept resends the login with the same arguments.
                                        accountCodeLogin(activity, account, password, callback)
                                    }
                                }
                            })
                        } else {
                            LoginReporter.sendLoginRes(body.code.toString(), body.message, loginWay, "normal")
                            LoginReporter.sendLoginFail(UserTypeHelper.getPlatformNameByUserType(100), "", body.code, body.message,
                                    null, null, "home")
                            callback?.onFailed(buildUserInfoResult(body.code, body.message, TTUserInfo()))
                        }
                        // This runs for every non-zero code, including the shark branch, right
                        // after the dialog is shown. Auto-login is therefore off while
                        // verification is pending, and only a later successful retry turns it back
                        // on.
                        val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                        SpUtil.setSharedPreferences("is_auto_login", false, appContext)
                    }
                } else {
                    // Unlike the other failure paths, this branch leaves is_auto_login unchanged
                    // and does not call sendLoginFail.
                    callback?.onFailed(buildUserInfoResult(-1, "fail", TTUserInfo()))
                    LoginReporter.sendLoginRes("-1", "fail", loginWay, "normal")
                }
            }

            override fun onFailure(call: Call<UserInfoResponse>?, t: Throwable?) {
                Logger.d(TAG, "AccountCodeLogin -> onFailure, errorMsg:$t")
                val context = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                val message = context.resources.getString(R.string.gsdk_account_network_error)
                // The same context is fetched a second time; both values come from the same
                // service call.
                var appContext = ModuleManager.getService(IMainInternalService::class.java)!!.getAppContext()
                SpUtil.setSharedPreferences("is_auto_login", false, appContext)
                LoginReporter.sendLoginRes((-3000).toString(), message, loginWay, "normal")
                LoginReporter.sendLoginFail(UserTypeHelper.getPlatformNameByUserType(100), "", -3000, message,
                        null, null, "home")
                callback?.onFailed(buildUserInfoResult(-3000, message, TTUserInfo()))
            }
        })
    }

    /**
     * Fills a TTUserInfoResult by its setters. Failure paths pass an empty TTUserInfo so that data
     * is never null.
     */
    private fun buildUserInfoResult(code: Int, message: String, data: TTUserInfo): TTUserInfoResult {
        return TTUserInfoResult().apply {
            this.code = code
            this.message = message
            this.data = data
        }
    }

    /**
     * Returns the current user's token, or an empty string when the account service reports no
     * login or the stored user or token is null. Throws if IAccountService is not registered.
     */
    private fun getToken(): String {
        var token = ""
        val service = ModuleManager.getService(IAccountService::class.java)!!
        if (service.isLogin()) {
            val accountManager = AccountManager.getInstance()
            val loginAccount = accountManager.getTTUserInfo()
            if (loginAccount != null && loginAccount.token != null) {
                token = loginAccount.token
            }
        }
        return token
    }

    /**
     * The instance is built on the first getRetrofit call, under the default synchronized lazy,
     * and then shared by all four requests for the life of the process.
     */
    private val retrofitLazy = lazy { RetrofitInitializer() }
    private val retrofit by retrofitLazy

    private fun getRetrofit(): IRetrofit {
        return retrofit
    }
}
