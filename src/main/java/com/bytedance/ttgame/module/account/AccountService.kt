/*
 * Provides the SDK's account and payment entry points by forwarding most calls to a LoginDelegate,
 * a TTPayDelegate and a few static helpers, after a login check or bookkeeping of its own. init
 * must run first: it stores the context, fetches the cloud and database services, turns the
 * channel config into a ToutiaoConfig and uses it to set up the account and pay modules. Before
 * init, the calls that go through a delegate do nothing, and the ones that check login fail as not
 * logged in. The login entry points share a prelude that updates a login id and a UI flag in the
 * game SDK config service and sends login events. The private callback classes at the end adapt
 * results from the delegates and the network into the caller's types, and email answers arrive
 * through LiveData that is observed until the request ends.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.AccountConfig
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.TTPayDelegate
import com.bytedance.ttgame.channel.ToutiaoConfig
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.api.LoginApi
import com.bytedance.ttgame.channel.account.pojo.QuerySdkOpenIdResponse
import com.bytedance.ttgame.channel.cookie.CookieManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.minors.MinorsLimitImpl
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.channel.utils.LoginLogger
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.ConnectInfoData
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.module.pay.api.PayConfig
import com.bytedance.ttgame.rocketapi.IRocketApi
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult
import com.bytedance.ttgame.rocketapi.account.AgeGateResult
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult
import com.bytedance.ttgame.rocketapi.account.CookieResult
import com.bytedance.ttgame.rocketapi.account.ExtraBindData
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.sdk.module.account.api.ChainPermissionResponse
import com.bytedance.ttgame.sdk.module.account.api.FriendChainInfoResponse
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.google.gson.Gson

import app.obladex.AccountEventLogger
import app.obladex.AccountManager
import app.obladex.AssociateEmailMonitor
import app.obladex.EmailRepositoryImpl
import app.obladex.EmailViewModel
import app.obladex.LatestLoginInfoManager2
import app.obladex.PlatformUtils
import app.obladex.UserInfoConverter
import app.telvivel.AccountService2
import app.telvivel.ServiceRegistry

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class AccountService : IAccountService {
    /**
     * Set by init and read later by initAccount, initPay and isBsdkChannel, so none of those may
     * run before init.
     */
    lateinit var app: Context
    /**
     * Built in init from the channel config; its account and pay sections feed initAccount and
     * initPay.
     */
    lateinit var toutiaoConfig: ToutiaoConfig
    /**
     * Null until initAccount runs; every method that forwards through it with ?. silently does
     * nothing before that, and isLogin and isCanAutoLoginNoUI report false.
     */
    var loginDelegate: LoginDelegate? = null
    /**
     * Null until initPay runs; the pay and product calls below do nothing before then.
     */
    var mPayDelegate: TTPayDelegate? = null
    /**
     * Fetched in init before initAccount, because deleteAccounts reads it on a background thread.
     */
    lateinit var dbService: IDatabaseService
    lateinit var cloudService: ICloudService
    /**
     * Posted by initOnHomeActivity; it reads mPayDelegate only when it runs, so a null delegate at
     * that moment means no fetch.
     */
    var queryProducts: Runnable = object : Runnable {
        override fun run() {
            mPayDelegate?.fetchProducts()
        }
    }

    /**
     * Bound to the main looper, so the delayed product fetch runs on the main thread whatever
     * thread initOnHomeActivity is called from.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun init(app: Context) {
        this.app = app
        // Checked first so that calling init again does not register this object twice with
        // EventBus; registration is what lets onEvent receive SdkUserInfo posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both services are resolved before initAccount, which may call deleteAccounts and so
        // needs dbService.
        cloudService = ModuleManager.getService(ICloudService::class.java)!!
        dbService = ModuleManager.getService(IDatabaseService::class.java)!!
        val gson = Gson()
        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)!!
        // The channel config is serialized with Gson and parsed back as ToutiaoConfig, which
        // copies its fields by JSON name into the typed config; fields with no match keep their
        // defaults.
        val jsonString = gson.toJson(mainInternalService.getChannelConfig())
        toutiaoConfig = gson.fromJson(jsonString, ToutiaoConfig::class.java)
        // Account setup comes before pay setup; both read app, which was set at the top of init.
        initAccount(toutiaoConfig.account)
        initPay(toutiaoConfig.pay)
    }

    private fun initAccount(accountConfig: AccountConfig) {
        // Copies the platform ids, keys, friend permission flag and sort setting one to one from
        // the channel's account config.
        val config = TTAccountConfig.Builder()
                .setGoogleAppId(accountConfig.googleAppId)
                .setGoogleWebAppId(accountConfig.googleWebAppId)
                .setLineChannelId(accountConfig.lineChannelId)
                .setGooglePlatFormId(accountConfig.googlePlatFormId)
                .setFacebookPlatFormId(accountConfig.facebookPlatFormId)
                .setKakaoPlatFormId(accountConfig.kakaoPlatFormId)
                .setVkPlatFormId(accountConfig.vkPlatFormId)
                .setLinePlatFormId(accountConfig.linePlatFormId)
                .setFacebook_friend_permission(accountConfig.isFacebook_friend_permission)
                .setSort(accountConfig.sort)
                .setTwitterPlatFormId(accountConfig.twitterPlatFormId)
                .setTwitterKey(accountConfig.twitterKey)
                .setTwitterSecret(accountConfig.twitterSecret)
                .build()
        val accountService = ModuleManager.getService(ITTAccountService::class.java)!!
        // The account module is initialised before LoginDelegate is created and before any stored
        // account is touched.
        accountService.init(config)
        loginDelegate = LoginDelegate()
        // When AccountUtil reports a changed environment for this SDK config, the stored history
        // accounts are wiped; otherwise the latest user info is refreshed.
        val isEnvChanged = AccountUtil.isEnvironmentChanged(ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig, app)
        if (isEnvChanged) {
            deleteAccounts()
        } else {
            updateLatestAccountInfo()
        }
    }

    private fun updateLatestAccountInfo() {
        LoginLogger.d(TAG, "updateLatestAccountInfo")
        AccountLoader.updateLatestUserInfo()
    }

    private fun deleteAccounts() {
        // Runs on AsyncTask's shared pool, off the calling thread, because it reads and deletes
        // database rows one by one.
        AsyncTask.THREAD_POOL_EXECUTOR.execute {
            val userList = dbService.userInfoDao.historyAccountByThread
            // A null or empty history deletes nothing, but the login flag below is still cleared.
            if (userList != null && userList.size > 0)
                for (user in userList)
                    dbService.userInfoDao.deleteAccount(user)
            // Cleared only after the deletions; from then on getLatestUserInfoSync returns an
            // empty LatestUserInfo until the flag is set again.
            LatestLoginInfoManager2.setGsdkAccountIsLogin(false)
        }
    }

    private fun initPay(payConfig: PayConfig) {
        // The pay module gets the context and pay config before TTPayDelegate is created.
        val payService = ModuleManager.getService(IPayService::class.java)!!
        payService.init(app, payConfig)
        mPayDelegate = TTPayDelegate()
    }

    override fun getSdkOpenId(app: Context?): String {
        // Ignores the context it is given and returns the uniqueId held by the config service.
        return ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
    }

    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        // uiFlag is set to 1 before the duplicate check, so even a call that is dropped leaves the
        // flag at 1.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 1
        // The call is dropped only on the bsdk channels, with auto login available and a login
        // already in progress; the callback is then never called.
        if (isBsdkChannel() && isCanAutoLoginNoUI() && ModuleManager.getService(IGameSdkConfigService::class.java)!!.isLogining) {
            LoginLogger.d(TAG, "login -> duplicate login operation")
            return
        }
        // Every login path sends the login-call event, plus a second event on the bsdk channels.
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        // The caller's callback is wrapped so that a failure can also switch off auto login.
        loginDelegate?.login(context, LoginCallback(callback, context))
    }

    private fun isBsdkChannel(): Boolean {
        // True only for the channel ops bsdk and bsdkintl; the value is read from the rocket API
        // on every call, not cached.
        return listOf("bsdk", "bsdkintl").contains(ModuleManager.getService(IRocketApi::class.java)!!.getChannelOp(app))
    }

    override fun logout(context: Context?, callback: IAccountCallback<UserInfoResult>?) {
        // Code -109800 with the message please login is what this file uses for every refusal made
        // because no one is logged in.
        if (!isLogin()) {
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
        } else {
            val loader = AccountLoader()
            val params = hashMapOf<String, Any>()
            // channel_id is added only when an SDK config exists; without one the params map is
            // sent empty.
            if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
                // falls back to the international channel when no sdk config is present
                params["channel_id"] = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null)
                    ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp
                else
                    "bsdkintl"
            }
            // The sign-out below starts right after the logout request is issued, not after its
            // callback reports.
            loader.logout(context, params, callback)

            if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
                // Only the bsdkintl channel also signs out through AccountService2; if
                // ServiceRegistry has no such service, this step is skipped.
                if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp == "bsdkintl") {
                    ServiceRegistry.getService(AccountService2::class.java)?.googleSignOut()
                }
            }
        }
    }

    override fun bindUser(context: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        // The login check applies only when a context is given; with a null context the request
        // goes to the delegate whatever the login state.
        if (!isLogin() && context != null) {
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
            return -109800
        }
        // Returns the delegate's result, or -1 when initAccount has not run.
        return loginDelegate?.bindUser(context, callback) ?: -1
    }

    override fun isLogin(): Boolean {
        return loginDelegate?.isLogin ?: false
    }

    override fun switchLogin(context: Activity?, callback: ISwitchCallback<UserInfoResult>?) {
        // setLoginId runs unless uiFlag is -1; it reads the flag left by the previous flow, before
        // the flag is overwritten with 1 for this UI flow.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 1

        AccountEventLogger.sendSwitchLoginBegin()
        // Same context-only login gate as bindUser; on refusal the user sees a toast, the callback
        // fails with -109800 and the check result is logged as false.
        if (!isLogin() && context != null) {
            Toast.makeText(context, context.getString(R.string.gsdk_account_switch_login_toast_not_login), Toast.LENGTH_SHORT).show()
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
            AccountEventLogger.sendSwitchLoginCheckResult(false)
        } else {
            // The successful check is logged before the delegate starts the switch.
            AccountEventLogger.sendSwitchLoginCheckResult(true)
            loginDelegate?.switchLogin(context, callback)
        }
    }

    override fun pay(activity: Activity?, rocketPayInfo: RocketPayInfo?, payResultICallback: IPayCallback<RocketPayResult>?) {
        // A null pay info fails at once with a channel error of code -1; otherwise the delegate
        // handles it, or nothing happens if initPay has not run.
        if (rocketPayInfo == null) {
            val res = RocketPayResult.newChannelErrorPayResult(-1, "empty request")
            payResultICallback?.onFailed(res)
        } else {
            mPayDelegate?.pay(activity, rocketPayInfo, payResultICallback)
        }
    }

    override fun queryGoods(context: Context?, queryGoodsParams: QueryGoodsParams?, callback: IPayCallback<RocketGoods>?) {
        mPayDelegate?.queryGoodsWithActivity(context, queryGoodsParams, callback)
    }

    override fun loginNoUI(context: Activity?, loginType: Int, callback: IAccountCallback<UserInfoResult>?) {
        // This is the shared prelude of the no-UI logins: setLoginId unless the previous uiFlag
        // was -1, then uiFlag 0 to mark a flow with no UI, then the login events.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.loginWithoutUI(context, loginType, callback)
    }

    override fun createVisitor(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        // Same prelude as loginNoUI before the visitor is created.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.createVisitor(context, callback)
    }

    override fun getHistoryAccount(callback: IAccountCallback<List<ExtraData>>?) {
        // The delegate's UserInfoData rows are mapped to ExtraData on both success and failure, so
        // a failure can still carry rows.
        loginDelegate?.getHistoryAccounts(object : ICallback<List<UserInfoData>> {
            override fun onSuccess(result: List<UserInfoData>?) {
                callback?.onSuccess(dataAdapter(result))
            }

            override fun onFailed(result: List<UserInfoData>?) {
                callback?.onFailed(dataAdapter(result))
            }
        })
    }

    private fun dataAdapter(list: List<UserInfoData>?): List<ExtraData> {
        // A null list maps to an empty list rather than null.
        list ?: return emptyList()
        val result = mutableListOf<ExtraData>()
        for (i in list.indices) {
            val item = ExtraData()
            item.setAvatarUrl(list[i].avatarUrl)
            item.setUserId(list[i].userId)
            item.setBound(list[i].isBound)
            item.setLoginTime(list[i].loginTime)
            item.setTtUserId(list[i].ttUserId)
            item.setNickname(list[i].nickname)
            item.setHasPwd(list[i].hasPwd)
            item.setToken(list[i].token)
            item.setVerified(list[i].isVerified)
            item.userType = list[i].userType
            // Bind data is set only when connect infos exist; otherwise the item keeps whatever
            // ExtraData holds by default.
            if (list[i].connect_infos != null && !list[i].connect_infos.isEmpty()) {
                item.setI18nBindData(getI18nBindInfos(list[i].connect_infos))
            }
            result.add(item)
        }
        return result
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise copies each entry's
     * user_type, puid (as userId), nickname and avatar_url.
     */
    private fun getI18nBindInfos(infos: List<ConnectInfoData>?): List<ExtraBindData>? {
        if (infos == null || infos.isEmpty())
            return null

        val result = mutableListOf<ExtraBindData>()
        for (i in infos.indices) {
            val item = ExtraBindData()
            item.user_type = infos[i].user_type
            item.userId = infos[i].puid
            item.nickname = infos[i].nickname
            item.avatar_url = infos[i].avatar_url
            result.add(item)
        }
        return result
    }

    /**
     * Receives SdkUserInfo posted on EventBus and routes it to the delegate's activation-code
     * panel callback, with code 0 as success and any other code as failure; with no panel callback
     * set, the event is dropped.
     */
    @Subscribe
    fun onEvent(sdkUserInfo: SdkUserInfo) {
        if (sdkUserInfo.code == 0) {
            loginDelegate?.getOpenActivateCodePanelCallback()?.onSuccess(sdkUserInfo)
        } else {
            loginDelegate?.getOpenActivateCodePanelCallback()?.onFailed(sdkUserInfo)
        }
    }

    override fun deleteHistoryAccount(userId: Long, callback: IAccountCallback<Boolean>?) {
        // Adapts the delegate's plain callback to the caller's IAccountCallback.
        loginDelegate?.deleteHistoryAccount(userId, DeleteHistoryAccountCallback(callback))
    }

    override fun switchAccountNoUI(userId: Long, callback: ISwitchCallback<UserInfoResult>?) {
        // Same uiFlag prelude as the other no-UI logins, but no login events are sent for an
        // account switch.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        loginDelegate?.switchAccount(userId, SwitchAccountCallback(callback))
    }

    override fun isCanAutoLoginNoUI(): Boolean {
        return loginDelegate?.isAutoLogin ?: false
    }

    override fun autoLoginNoUI(callback: IAccountCallback<UserInfoResult>?) {
        // Same no-UI prelude and login events as loginNoUI before the delegate's auto login.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.autoLoginWithoutUI(callback)
    }

    override fun initAfterDidReady(app: Context, did: String) {

    }

    /**
     * Unlike the other login paths, this one leaves uiFlag and the login id untouched and only
     * sends the events.
     */
    override fun autoLoginWithPoorNetwork(activity: Activity?, callback: IAccountCallback<PeerNetworkUserInfoResult>?) {
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.autoLoginWithPoorNetwork(activity, callback)
    }

    override fun authBindNoUI(context: Activity?, type: Int, callback: IAccountCallback<UserInfoResult>?) {
        // Same context-only login gate as bindUser, but nothing is returned, so the refusal
        // reaches the caller only through the callback.
        if (!isLogin() && context != null) {
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
        } else {
            loginDelegate?.authBind(context, type, callback)
        }
    }

    override fun lastAccountLogin(callback: IAccountCallback<UserInfoResult>?) {
        // Same no-UI prelude and events as loginNoUI before the last account is logged in again.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.lastAccountLogin(callback)
    }

    override fun connectAccount(activity: Activity?, authType: Int, callback: IAccountCallback<UserInfoResult>?) {
        loginDelegate?.connectAccount(activity, authType, callback)
    }

    override fun unBindNoUI(context: Activity?, type: Int, callback: IAccountCallback<UserInfoResult>?) {
        // Same context-only login gate as authBindNoUI.
        if (!isLogin() && context != null) {
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
        } else {
            loginDelegate?.unBind(context, type, callback)
        }
    }

    override fun createSuccessionCode(successionCode: String?, callback: IAccountCallback<SuccessionCodeResult>?) {
        loginDelegate?.createSuccessionCode(successionCode, callback)
    }

    override fun loginNoUIWithSuccessionCode(activity: Activity?, successionCodeInfo: SuccessionCodeInfo?, callback: IAccountCallback<UserInfoResult>?) {
        // Same no-UI prelude and events as loginNoUI before the login with a succession code.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.loginNoUIWithSuccessionCode(activity, successionCodeInfo, callback)
    }

    override fun querySuccessionCode(callback: IAccountCallback<SuccessionCodeResult>?) {
        loginDelegate?.querySuccessionCode(callback)
    }

    override fun changeSuccessionCode(activity: Activity?, successionCode: String?, callback: IAccountCallback<SuccessionCodeResult>?) {
        loginDelegate?.changeSuccessionCode(activity, successionCode, callback)
    }

    override fun forceRebindNoUI(context: Activity?, type: Int, force: Int, callback: IAccountCallback<UserInfoResult>?) {
        loginDelegate?.forceRebindNoUI(context, type, force, callback)
    }

    override fun initOnHomeActivity(activity: Context?) {
        // Schedules a product fetch on the main thread 2000 ms later; each call posts the runnable
        // again, so two calls lead to two fetches.
        mHandler.postDelayed(queryProducts, 2000)
    }

    override fun setupFacebookAutoEnabled(autoEnabled: Boolean) {
        loginDelegate?.setupFacebookAutoEnabled(autoEnabled)
    }

    override fun verifyActivationCodeWithoutUI(code: String?, callback: IAccountCallback<UserInfoResult>?) {
        loginDelegate?.verifyActivationCodeWithoutUI(code, callback)
    }

    override fun querySdkOpenIdWithUserId(userId: Long, callback: QuerySdkOpenIdCallback?) {
        // Fails at once with -109800 when no one is logged in, before any network call.
        if (!isLogin()) {
            callback?.onFailed(-109800, "please login")
            return
        }
        // A new Retrofit instance for the server URL is created on every call; the query sends the
        // config's access token with the given user id.
        val loginApi = ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        val service = loginApi.create(LoginApi::class.java)
        val call = service.querySdkOpenIdByUserId(true, ModuleManager.getService(IGameSdkConfigService::class.java)!!.accessToken, userId)
        // enqueue runs the request asynchronously, and SdkOpenIdRetrofitCallback hands the answer
        // to the caller.
        call.enqueue(SdkOpenIdRetrofitCallback(callback))
    }

    override fun getLatestUserInfo(activity: Activity?, callback: ILoginInfoCallback?) {
        // The activity is not used; AccountLoader answers the callback on its own.
        AccountLoader.getLatestUserInfo(callback)
    }

    override fun queryAgeGateStatus(): Boolean {
        return loginDelegate?.queryAgeGateStatus() ?: false
    }

    override fun modifyAgeGateStatus(status: Boolean) {
        loginDelegate?.modifyAgeGateStatus(status)
    }

    override fun judgeAgeGate(callback: IAccountCallback<AgeGateResult>?) {
        loginDelegate?.judgeAgeGate(callback)
    }

    override fun ageGate(activity: Activity?, callback: IAgeGateCallback?) {
        loginDelegate?.ageGate(activity, callback)
    }

    override fun hasOpenFriendChainPermission(platFormId: Int, iCallback: ICallback<ChainPermissionResult?>?) {
        val result = ChainPermissionResult()
        // The test is == false, so with no delegate at all (null) the request goes on to the
        // account module instead of failing.
        if (loginDelegate?.isLogin == false) {
            result.code = -109800
            result.message = "please login"
            iCallback!!.onFailed(result)
            return
        }
        val impl = ModuleManager.getService(ITTAccountService::class.java)
        // The result object created above is filled in by ChainPermissionCallback and handed back
        // on either path.
        impl!!.hasOpenFriendChainPermission(platFormId, ChainPermissionCallback(result, iCallback))
    }

    override fun showFriendChainInfo(platFormId: Int, needRoleInfo: Boolean, iCallback: ICallback<FriendChainInfoResult?>?) {
        val result = FriendChainInfoResult()
        // Same login check as hasOpenFriendChainPermission, including letting the request through
        // when there is no delegate.
        if (loginDelegate?.isLogin == false) {
            result.code = -109800
            result.message = "please login"
            iCallback!!.onFailed(result)
            return
        }
        val impl = ModuleManager.getService(ITTAccountService::class.java)
        impl!!.showFriendChainInfo(platFormId, needRoleInfo, FriendChainInfoCallback(result, iCallback))
    }

    override fun setMinorLimit(country: String, serverId: String, content: String, callback: IMinorsCallback) {
        MinorsLimitImpl.setMinorLimit(country, serverId, content, callback)
    }

    override fun getMinorLimit(country: String, serverId: String, callback: IMinorsCallback) {
        MinorsLimitImpl.getMinorLimit(country, serverId, callback)
    }

    override fun setV2MinorLimit(country: String, content: String, callback: IMinorsCallback?) {
        MinorsLimitImpl.setV2MinorLimit(country, content, callback)
    }

    override fun getV2MinorLimit(country: String, callback: IMinorsCallback?) {
        MinorsLimitImpl.getV2MinorLimit(country, callback)
    }

    override fun queryProducts(productIds: MutableList<String>?, callback: IQueryProductsCallback?) {
        mPayDelegate?.queryProductDetails(productIds, callback)
    }

    override fun registerExtraPayCallback(payResultICallback: IPayCallback<RocketPayResult>?) {
        mPayDelegate?.registerExtraPayCallback(payResultICallback)
    }

    override fun receiveRewards(context: Context?, payInfo: RocketPayInfo?, callback: IPayCallback<RocketPayResult>?) {
        mPayDelegate?.receiveRewards(context, payInfo, callback)
    }

    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext {
        return BsdkUserInfoContextImpl()
    }

    override fun getLatestUserInfoSync(): LatestUserInfo {
        // When the stored login flag is false, an empty LatestUserInfo is returned even if cached
        // info exists; when the flag is true but nothing is cached, an empty one is returned too.
        val result = if (!LatestLoginInfoManager2.getGsdkAccountIsLogin()) {
            LatestUserInfo()
        } else {
            LatestLoginInfoManager2.latestUserInfo ?: LatestUserInfo()
        }
        // The log shows the delegate's login state beside the returned value; the two come from
        // different sources and can disagree.
        LoginLogger.d(TAG, "getLatestUserInfoSync -> isLogin:${isLogin()} result: $result")
        return result
    }

    override fun releaseGuest(iCallback: ICallback<ReleaseResult>) {
        loginDelegate?.releaseGuest(iCallback)
    }

    override fun queryCookieSwitchStatus(result: ICallback<CookieResult>?) {
        // A statistics event naming the interface is sent before the cookie call; the modify
        // variant also records the requested status.
        ModuleManager.getService(IMainInternalService::class.java)!!.sendItfStatistics("queryCookieSwitchStatusInterface", null)
        CookieManager.queryCookieSwitchStatus(result)
    }

    override fun modifyCookieSwitchStatus(status: Boolean, result: ICallback<CookieResult>?) {
        ModuleManager.getService(IMainInternalService::class.java)!!.sendItfStatistics("modifyCookieSwitchStatusInterface", mapOf("status" to status))
        CookieManager.modifyCookieSwitchStatus(status, result)
    }

    override fun createAccountCode(accountPassword: String?, callback: ICallback<AccountCodeResult>?) {
        loginDelegate?.createAccountCode(accountPassword, callback)
    }

    override fun queryAccountCode(callback: ICallback<AccountCodeResult>?) {
        loginDelegate?.queryAccountCode(callback)
    }

    override fun modifyAccountPassword(activity: Activity, oldAccountPassword: String?, newAccountPassword: String?, callback: ICallback<AccountCodeResult>?) {
        loginDelegate?.modifyAccountPassword(activity, oldAccountPassword, newAccountPassword, callback)
    }

    override fun accountCodeLogin(activity: Activity, accountCode: String?, accountPassword: String?, callback: IAccountCallback<UserInfoResult>?) {
        // Same no-UI prelude and login events as loginNoUI before the account-code login.
        if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag != -1)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginId()
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0

        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel())
            AppLogEventUtils.sendBsdkLoginCall()
        loginDelegate?.accountCodeLogin(activity, accountCode, accountPassword, callback)
    }

    /**
     * Mails a code to the email, for binding it to the logged-in account (-109800 without a login).
     * The server's code and message come back on failure; a request that got no answer fails with -3000.
     */
    override fun emailSendCode(activity: Activity?, email: String?, type: Int, callback: ICallback<GSDKError>?) {
        if (!isLogin()) {
            callback?.onFailed(GSDKError(-109800, "please login"))
            return
        }
        // A fresh monitor and view model are made per call; the monitor records the start here and
        // the outcome inside the answer handler.
        val monitor = AssociateEmailMonitor()
        monitor.startSendCode()
        val viewModel = EmailViewModel(EmailRepositoryImpl())
        // The answer handler is attached before the request starts, and the user id for the
        // monitor is read only when the answer arrives.
        onEmailAnswer(viewModel.sendEmailCodeResult()) { code, message, _ ->
            val userId = AccountManager.getInstance().ttUserInfo.userId
            // Code 0 counts as success; the callback gets a GSDKError carrying the server's code
            // and message in both cases.
            if (code == 0) {
                monitor.sendCodeSuccessMonitor(userId)
                callback?.onSuccess(GSDKError(code, message))
            } else {
                monitor.sendCodeFailMonitor(userId, code, message)
                callback?.onFailed(GSDKError(code, message))
            }
        }
        viewModel.startSendEmailCode(email)
    }

    /**
     * Binds the email the last code was mailed to, with that code (the argument named password), to the
     * logged-in account (-109800 without a login); the account the server answers becomes the current one.
     */
    override fun emailBindNoUI(activity: Activity?, email: String?, password: String?, callback: IAccountCallback<UserInfoResult>?) {
        if (!isLogin()) {
            val res = UserInfoResult()
            res.code = -109800
            res.message = "please login"
            callback?.onFailed(res)
            return
        }
        val monitor = AssociateEmailMonitor()
        monitor.startAssociateEmail()
        val viewModel = EmailViewModel(EmailRepositoryImpl())
        // Success needs both code 0 and response data; code 0 with no data takes the failure
        // branch and reaches the caller as code 0.
        onEmailAnswer(viewModel.bindEmailResult()) { code, message, response ->
            val accountManager = AccountManager.getInstance()
            if (code == 0 && response?.data != null) {
                // The current user is replaced with the server's account before the delegate
                // builds the caller's result from the converted response.
                accountManager.ttUserInfo = accountManager.adapt(response.data)
                monitor.associateEmailSuccessMonitor(response.data.userId)
                loginDelegate?.fetchUserInfoResult(UserInfoConverter().convertToTTUserInfo(response), callback)
            } else {
                monitor.associateEmailFailMonitor(accountManager.ttUserInfo.userId, code, message)
                val res = UserInfoResult()
                res.code = code
                res.message = message
                callback?.onFailed(res)
            }
        }
        viewModel.startBindEmail(password)
    }

    /** Hands the server's code and message (-3000 when no answer came) to onAnswer once the request has ended. */
    private fun onEmailAnswer(result: LiveData<Resource<UserInfoResponse>>, onAnswer: (Int, String?, UserInfoResponse?) -> Unit) {
        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed below.
        result.observeForever(object : Observer<Resource<UserInfoResponse>> {
            override fun onChanged(value: Resource<UserInfoResponse>) {
                // LOADING states are skipped; the first state of any other kind ends the
                // observation.
                if (value.status == Resource.Status.LOADING) {
                    return
                }
                // Removed before the answer is handled, so onAnswer runs at most once per request.
                result.removeObserver(this)
                val response = value.data
                // Example: an error state with no data gives onAnswer(-3000, the resource's
                // message, null), while data with code 0 gives onAnswer(0, its message, the
                // response).
                if (response == null) {
                    onAnswer(-3000, value.message, null)
                } else {
                    onAnswer(response.code, response.message, response)
                }
            }
        })
    }


    /**
     * Wraps the caller's login callback; the caller's callback must be non-null, since both
     * methods dereference it with !!.
     */
    private class LoginCallback(
            private val callback: IAccountCallback<UserInfoResult>?,
            private val activity: Activity?
    ) : IAccountCallback<UserInfoResult> {

        override fun onFailed(result: UserInfoResult?) {
            // The caller hears of the failure first; then any failure other than -3000 with an
            // activity at hand turns off the is_auto_login preference. For example, code -109800
            // clears it and code -3000 keeps it.
            callback!!.onFailed(result)
            if (result != null && result.code != -3000 && activity != null) {
                SpUtil.setSharedPreferences("is_auto_login", false, activity.applicationContext)
            }
        }

        override fun onSuccess(result: UserInfoResult?) {
            callback!!.onSuccess(result)
        }
    }

    /**
     * Adapts the delegate's IAccountCallback to the caller's ISwitchCallback; the caller's
     * callback must be non-null.
     */
    private class SwitchAccountCallback(private val callback: ISwitchCallback<UserInfoResult>?) : IAccountCallback<UserInfoResult> {
        override fun onFailed(result: UserInfoResult?) {
            callback!!.onFailed(result)
        }

        override fun onSuccess(result: UserInfoResult?) {
            callback!!.onSuccess(result)
        }

    }

    /**
     * Reads the account module's current user on every call, so the values follow the latest
     * login.
     */
    private class BsdkUserInfoContextImpl : BsdkUserInfoContext {
        override fun getUserType(): String {
            // With no user info this returns an empty string; otherwise PlatformUtils turns the
            // user type into a platform name.
            val userInfo = ModuleManager.getService(ITTAccountService::class.java)!!.userInfo ?: return ""
            return PlatformUtils.getPlatformNameByUserType(userInfo.userType)
        }

        override fun getUserId(): String {
            // Returns the numeric userId as a string, or an empty string when there is no user
            // info or no id.
            return ModuleManager.getService(ITTAccountService::class.java)!!.userInfo?.userId?.toString()
                    ?: return ""
        }
    }

    /**
     * Passes results straight through and skips a null caller callback.
     */
    private class DeleteHistoryAccountCallback(private val callback: IAccountCallback<Boolean>?) : ICallback<Boolean>{
        override fun onFailed(result: Boolean?) {
            callback?.onFailed(result)
        }

        override fun onSuccess(result: Boolean?) {
            callback?.onSuccess(result)
        }

    }

    companion object {
        const val TAG = "account_service"
    }

    /**
     * Turns the open-id response into the caller's two-argument callback; the callback must be
     * non-null.
     */
    private class SdkOpenIdRetrofitCallback(private val callback: QuerySdkOpenIdCallback?) : Callback<QuerySdkOpenIdResponse> {
        override fun onResponse(call: Call<QuerySdkOpenIdResponse>, response: SsResponse<QuerySdkOpenIdResponse>) {
            val res: QuerySdkOpenIdResponse = response.body()
            // Success needs isSuccess, data and a non-null sdkOpenId; if any of them is missing,
            // the call fails with the server's code and message.
            if (res.isSuccess && res.data != null && res.data!!.sdkOpenId != null) {
                callback!!.onSuccess(res.data!!.sdkOpenId)
            } else {
                callback!!.onFailed(res.code, res.message)
            }
        }

        override fun onFailure(call: Call<QuerySdkOpenIdResponse>, t: Throwable) {
            // A transport failure reports -3000 with a fixed message, the same code this file uses
            // elsewhere when no answer came.
            callback!!.onFailed(-3000, "网络错误")
        }

    }

    /**
     * Fills the result object created by hasOpenFriendChainPermission from the account module's
     * response.
     */
    private class ChainPermissionCallback(private val chainResult: ChainPermissionResult, private val callback: ICallback<ChainPermissionResult?>?) : ICallback<ChainPermissionResponse?> {
        override fun onSuccess(result: ChainPermissionResponse?) {
            // A null response still reports success, with the result's fields left at their
            // defaults.
            if (result != null) {
                chainResult.code = result.code
                chainResult.message = result.message
                if (result.data != null) chainResult.hasPermission = result.data!!.hasPermission
            }
            callback!!.onSuccess(chainResult)
        }

        override fun onFailed(result: ChainPermissionResponse?) {
            // With no response the failure carries -1 and fail; with one, it carries the
            // response's code and message, plus hasPermission when data is present.
            var code = -1
            var message = "fail"
            if (result != null) {
                code = result.code
                message = result.message
                if (result.data != null) chainResult.hasPermission = result.data!!.hasPermission
            }
            chainResult.code = code
            chainResult.message = message
            callback!!.onFailed(chainResult)
        }

    }

    /**
     * Same shape as ChainPermissionCallback, but data is rebuilt as a JSONObject by parsing its
     * string form.
     */
    private class FriendChainInfoCallback(private val chainInfoResult: FriendChainInfoResult, private val callback: ICallback<FriendChainInfoResult?>?) : ICallback<FriendChainInfoResponse?> {
        override fun onSuccess(result: FriendChainInfoResponse?) {
            if (result != null) {
                chainInfoResult.code = result.code
                chainInfoResult.message = result.message
                if (result.data != null) chainInfoResult.data = JSONObject(result.data.toString())
            }
            callback!!.onSuccess(chainInfoResult)
        }

        override fun onFailed(result: FriendChainInfoResponse?) {
            // The defaults -1 and fail apply only when no response came.
            var code = -1
            var message = "fail"
            if (result != null) {
                code = result.code
                message = result.message
                if (result.data != null) chainInfoResult.data = JSONObject(result.data.toString())
            }
            chainInfoResult.code = code
            chainInfoResult.message = message
            callback!!.onFailed(chainInfoResult)
        }

    }
}
