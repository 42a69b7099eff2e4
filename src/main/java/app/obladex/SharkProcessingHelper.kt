/*
 * Runs a verification challenge requested by the server. It builds a VerifyConfig from the host
 * app's settings, passes it to AccountSdk's init, sets a challenge code translated from the server
 * code and shows the verify dialog on the given activity. The dialog's result is passed on to the
 * caller's VerifyCallback, and onFail hands the callback back as its third argument. Private
 * helpers translate the server region and code, and isVerifyFail classifies result codes.
 */
package app.obladex

import android.app.Activity
import app.telvivel.AccountSdk
import app.telvivel.VerifyConfig
import app.telvivel.VerifyListener
import app.wrapper_applog.AppLogDevice
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale

/**
 * Shark 处理辅助类
 * 负责处理服务端 Shark 事件，弹出验证弹窗
 */
object SharkProcessingHelper {

    /**
     * Receives the outcome. onFail's code is -1 when the activity is missing and the dialog's own
     * code otherwise.
     */
    interface VerifyCallback {
        fun onSuccess()
        fun onFail(code: Int, json: JSONObject?, callback: VerifyCallback?)
    }

    /**
     * 弹出 Shark 验证对话框
     */
    @JvmStatic
    fun showSharkProcessingDialog(
        activity: Activity?,
        serverSharkCode: Int,
        callback: VerifyCallback?
    ) {
        Timber.tag("SharkProcessingHelper").d(
            "showSharkProcessingDialog -> activity: $activity, serverSharkCode: $serverSharkCode, callback: $callback"
        )

        // With no callback there is nowhere to report, so no dialog is shown.
        if (callback == null) {
            return
        }

        // This is the only failure raised locally, and its json is null.
        if (activity == null) {
            callback.onFail(-1, null, callback)
            return
        }

        val mainService = ModuleManager.getService(IMainInternalService::class.java)
            as IMainInternalService

        val regionType = toRegionType(mainService.sdkConfig.serverRegion)
        Timber.tag("SharkProcessingHelper").d(
            "showSharkProcessingDialog -> regionType: $regionType"
        )

        val verifyConfig = VerifyConfig.VerifyConfigBuilder()
            .appId(mainService.sdkConfig.appId)
            .appName(AppInfoUtil.getAppName(mainService.appContext))
            .appVersion("" + AppInfoUtil.getAppVersionCode(mainService.appContext))
            .language(Locale.getDefault().language)
            .channel(mainService.sdkConfig.channel)
            .deviceId(AppLogDevice.getDeviceId())
            .installId(AppLogDevice.getInstallId())
            .regionType(regionType)
            .build(mainService.appContext)

        // init is called with a new config on every call, before the challenge code is set on its
        // config.
        val accountSdk = AccountSdk.getInstance().init(verifyConfig)
        val challengeCode = mapSharkCode(serverSharkCode)
        Timber.tag("SharkProcessingHelper").d(
            "showSharkProcessingDialog -> challengeCode: $challengeCode"
        )
        accountSdk.config.setChallengeCode(challengeCode)

        // The dialog's success code and JSON are only logged, because the caller's onSuccess takes
        // no arguments.
        accountSdk.showVerifyDialog(activity, 2, object : VerifyListener {
            override fun onFail(code: Int, json: JSONObject?) {
                Timber.tag("SharkProcessingHelper").d(
                    "showSharkProcessingDialog -> showVerifyDialog -> onFail -> code: $code, json: ${json?.toString()}"
                )
                callback.onFail(code, json, callback)
            }

            override fun onSuccess(code: Int, json: JSONObject?) {
                Timber.tag("SharkProcessingHelper").d(
                    "showSharkProcessingDialog -> showVerifyDialog -> onSuccess -> code: $code, json: ${json?.toString()}"
                )
                callback.onSuccess()
            }
        })
    }

    /**
     * Region 10 and any unlisted value both give REGION_SINGAPOER. For example, 30 falls to else,
     * and only 20 and 0 choose other regions.
     */
    private fun toRegionType(serverRegion: Int): VerifyConfig.RegionType {
        return when (serverRegion) {
            10 -> VerifyConfig.RegionType.REGION_SINGAPOER
            20 -> VerifyConfig.RegionType.REGION_USA_EAST
            0 -> VerifyConfig.RegionType.REGION_CHINA
            else -> VerifyConfig.RegionType.REGION_SINGAPOER
        }
    }

    /**
     * 将服务端的 Shark code 转换为客户端的 challenge code
     */
    private fun mapSharkCode(serverSharkCode: Int): Int {
        // Only two server codes have a challenge. Any other code, such as -30003, gives -1, and
        // that -1 is still set on the config.
        return when (serverSharkCode) {
            -30002 -> 1104
            -30001 -> 1105
            else -> -1
        }
    }

    /**
     * 判断是否为验证失败码
     */
    fun isVerifyFail(code: Int): Boolean {
        // Returns true for six codes: 2, 3, 4, 5, 998 and 1000. For example, 1 and 999 give false.
        return code == 4 || code == 2 || code == 5 || code == 3 || code == 1000 || code == 998
    }
}
