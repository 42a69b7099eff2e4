/*
 * Keeps age-gate state in a private SharedPreferences file and decides whether the gate applies
 * and whether a cooling period is active. The decision uses cloud-config values and a server
 * timestamp. judgeAgeGateNoUI fetches the timestamp asynchronously. On success,
 * processAgeGateParams stores it in serverTimeStamp, resolves window type and age limit, checks
 * the cooling period and reports through the callback. modifyAgeGateNoUI saves the pass status and
 * starts a cooling period from serverTimeStamp only if a fetch has already succeeded, so judge
 * must run before modify for the cooldown to begin. The preferences file and the Retrofit instance
 * are created lazily on first use.
 */
package app.obladex

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.sdk.module.account.agegate.ServerTimestampResponse
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback

/**
 * 年龄门逻辑统一处理
 */
object AgeGateNoUIManager {

    private const val TAG = "AgeGateNoUIManager"

    /**
     * Written only by processAgeGateParams after a successful fetch; while it is still 0,
     * modifyAgeGateNoUI treats it as no server time known.
     */
    var serverTimeStamp: Long = 0

    /**
     * Evaluated on the first access through prefs; throws if IMainInternalService is not
     * registered, because of the !! operator.
     */
    private val prefsLazy = lazy { ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getSharedPreferences("sp_age_gate", Context.MODE_PRIVATE) }

    private val retrofitLazy = lazy { ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL) }

    @JvmStatic
    fun queryAgeGateNoUI(): Boolean {
        // Unset status reads as false; every query also reports the status through LoginReporter.
        val status = prefs.getBoolean("ttgame_age_gate_status", false)
        LoginReporter.sendAgeGateIsPassed(status)
        return status
    }

    @JvmStatic
    fun modifyAgeGateNoUI(status: Boolean) {
        prefs.edit().putBoolean("ttgame_age_gate_status", status).apply()
        // Example: status false with serverTimeStamp 1000 stores 1000 as the cooling start; status
        // true, or false before any fetch, stores 0, which isInCoolingPeriod reads as no cooling
        // period.
        if (!status && serverTimeStamp > 0) {
            setCoolingPeriodStartTimestamp(serverTimeStamp)
            Logger.d(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:$serverTimeStamp")
        } else {
            setCoolingPeriodStartTimestamp(0)
            Logger.d(TAG, "modifyAgeGate -> setAgeGateCoolingPeriodStartTimeStamp:0")
        }
        // modify埋点
        LoginReporter.sendAgeGateIsRequired(status)
    }

    @JvmStatic
    fun judgeAgeGateNoUI(callback: IAccountAgeGateCallback?) {
        Logger.d(TAG, "judgeAgeGate -> callback:$callback")
        val service = retrofit.create(AgeGateApiService::class.java)
        // Both callbacks run asynchronously, and each error path reports to the callback instead
        // of throwing; transport errors and a missing body share code -3000.
        service.serverTimestamp.enqueue(object : Callback<ServerTimestampResponse> {
            override fun onResponse(call: Call<ServerTimestampResponse>?, response: SsResponse<ServerTimestampResponse>?) {
                Logger.d(TAG, "judgeAgeGate -> getServerTimeStamp onResponse, response: " + response?.body())
                val body = response?.body()
                // A null response and a null body both land here and are reported as a network
                // error with a localized message.
                if (body == null) {
                    Logger.d(TAG, "judgeAgeGate -> getServerTimeStamp fail, return data is null")
                    val errorMsg = ModuleManager.getService(IMainInternalService::class.java)!!.appContext.getString(R.string.gsdk_account_network_error)
                    callback?.onFail(-3000, errorMsg)
                    return
                }
                if (body.isSuccess()) {
                    processAgeGateParams(body.data.timestamp, callback)
                } else {
                    Logger.d(TAG, "judgeAgeGate -> getServerTimeStamp fail, code:" + body.code + ", message:" + body.message)
                    callback?.onFail(body.code, body.message)
                }
            }

            override fun onFailure(call: Call<ServerTimestampResponse>?, t: Throwable?) {
                Logger.d(TAG, "judgeAgeGate -> getServerTimeStamp onFailure, message: $t")
                // A null throwable, or one with no message, yields an empty message.
                callback?.onFail(-3000, t?.message ?: "")
            }
        })
    }

    @JvmStatic
    fun getAgeLimitWithDefaultStrategy(): Int {
        val ageLimitFromCloudConfig = ageLimit
        // 0 is the only value treated as "not configured" and replaced by the default strategy; -1
        // and every other value pass through. Example: cloud 18 gives 18, cloud 0 gives the
        // default.
        return ageLimitFromCloudConfig.takeIf { it != 0 } ?: DefaultStrategy.ageLimitDefaultStrategy()
    }

    @JvmStatic
    fun getWindowTypeWithDefaultStrategy(): Int {
        val windowTypeFromCloudConfig = windowType
        return windowTypeFromCloudConfig.takeIf { it != 0 } ?: DefaultStrategy.windowTypeDefaultStrategy()
    }

    /**
     * Each read queries the cloud service afresh; the cast throws if fetchValue returns null or a
     * non-Int.
     */
    private val ageLimit: Int
        get() = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("age_limit") as Int

    private val windowType: Int
        get() = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_type") as Int

    private val gateCD: Int
        get() = ModuleManager.getService(ICloudService::class.java)!!.fetchValue("gate_cd") as Int

    @JvmStatic
    fun getCheckboxDefaultStatus(): Boolean {
        Logger.d(TAG, "getCheckboxDefaultStatus")
        val windowType = getWindowTypeWithDefaultStrategy()
        // windowType=4时需要默认勾选
        val isChecked = (windowType == 4)
        Logger.d(TAG, "getCheckboxDefaultStatus -> windowType:$windowType, result:$isChecked")
        return isChecked
    }

    /**
     * 是否需要展示年龄确认弹窗
     *
     * @return true:展示；false:不展示
     */
    @JvmStatic
    fun getShouldShowAgeConfirmInfo(): Boolean {
        Logger.d(TAG, "getShouldShowAgeConfirmInfo")
        val windowType = getWindowTypeWithDefaultStrategy()
        // Only -1 hides the prompt; every other value, including one from the default strategy,
        // shows it.
        val result = windowType != -1
        Logger.d(TAG, "getShouldShowAgeConfirmInfo -> windowType:$windowType, result:$result")
        return result
    }

    /**
     * 是否还处于冷却期
     *
     * @return true:冷却期；false:不在冷却期
     */
    private fun isInCoolingPeriod(currentTimestamp: Long): Boolean {
        // Reads raw cloud values, not the default-resolved ones used by processAgeGateParams.
        val windowTypeFromCloud = windowType
        val ageLimitFromCloud = ageLimit
        val gateCDFromCloud = gateCD
        // When all three values are -1, the result is false even if a cooling start timestamp is
        // stored.
        if (windowTypeFromCloud == -1 && ageLimitFromCloud == -1 && gateCDFromCloud == -1) {
            // -1对应模式为不配置，直接不处理
            Logger.d(TAG, "judgeIsInCoolingPeriod -> not configured, currentTimestamp:$currentTimestamp" +
                    ", windowTypeFromCloud:$windowTypeFromCloud" +
                    ", ageLimitFromCloud:$ageLimitFromCloud" +
                    ", gateCDFromCloud:$gateCDFromCloud, result:false")
            return false
        }
        // 优先使用云端配的，如果云端没拉到配置就走默认逻辑
        val gateCD = if (windowTypeFromCloud == 0
                && ageLimitFromCloud == 0
                && gateCDFromCloud == 0) DefaultStrategy.gateCDDefaultStrategy() else gateCDFromCloud
        val coolingPeriodStartTimestamp = coolingPeriodStartTimestamp
        // A start of 0 means no cooling period. Example: start 1000 and gateCD 600 give true for a
        // current time of 1500 and false for 1600.
        val isInCoolingPeriod = (coolingPeriodStartTimestamp > 0 && currentTimestamp < coolingPeriodStartTimestamp + gateCD)
        Logger.d(TAG, "judgeIsInCoolingPeriod -> currentTimestamp:$currentTimestamp" +
                ", coolingPeriodStartTimestamp:$coolingPeriodStartTimestamp" +
                ", windowTypeFromCloud:$windowTypeFromCloud" +
                ", ageLimitFromCloud:$ageLimitFromCloud" +
                ", gateCDFromCloud:$gateCDFromCloud" +
                ", gateCD:$gateCD, result:$isInCoolingPeriod")
        return isInCoolingPeriod
    }

    private fun processAgeGateParams(timestamp: Long, callback: IAccountAgeGateCallback?) {
        serverTimeStamp = timestamp
        val windowType = getWindowTypeWithDefaultStrategy()
        val ageLimit = getAgeLimitWithDefaultStrategy()
        // Checks the default-resolved values; only when both are -1 is the cooling check skipped
        // and false reported.
        if (windowType == -1 && ageLimit == -1) {
            Logger.d(TAG, "processAgeGateParams -> 1, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:false")
            // isInCD=false
            LoginReporter.sendAgeGateIsInCD(false)
            callback?.onSuccess(timestamp, windowType, ageLimit, false)
        } else {
            val isInCoolingPeriod = isInCoolingPeriod(timestamp)
            Logger.d(TAG, "processAgeGateParams -> 2, windowType:$windowType, ageLimit:$ageLimit, isInCoolingPeriod:$isInCoolingPeriod")
            LoginReporter.sendAgeGateIsInCD(isInCoolingPeriod)
            callback?.onSuccess(timestamp, windowType, ageLimit, isInCoolingPeriod)
        }
    }

    private fun setCoolingPeriodStartTimestamp(timestamp: Long) {
        // 0 clears the cooling period; apply() persists asynchronously.
        prefs.edit().putLong("ttgame_age_gate_cooling_period_start_timestamp", timestamp).apply()
    }

    private val coolingPeriodStartTimestamp: Long
        get() = prefs.getLong("ttgame_age_gate_cooling_period_start_timestamp", 0)

    fun setAgeGateHaveReEnterChance(haveUsed: Boolean) {
        // The argument is stored as given under the re-enter-chance key; the getter returns true
        // when the key was never written.
        prefs.edit().putBoolean("key_age_gate_have_reenter_chance", haveUsed).apply()
    }

    fun getAgeGateHaveReEnterChance(): Boolean {
        return prefs.getBoolean("key_age_gate_have_reenter_chance", true)
    }

    /**
     * Property access goes through this getter, so the preferences file opens only on first use.
     */
    private val prefs: SharedPreferences
        get() = prefsLazy.value

    private val retrofit: IRetrofit
        get() = retrofitLazy.value

}
