/*
 * Shows an in-app rating prompt after checking remote settings for the current channel.
 * showRatingView first asks the settings service for a channel-to-market list. Only when the
 * channel is allowed and checkMarket agrees does it init the praise dialog SDK, let the subclass
 * set up its market through initMarket, and register a custom dialog that relays events to the
 * app. It then shows the dialog, either directly or after a server check. The deprecated overloads
 * instead drive a RatingManager created at construction.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.settings.IGsdkSettingsService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.optional.rating.RatingLogger
import app.optional.rating.RatingManager
import app.optional.rating.SettingsResult
import app.wrapper_praise_dialog_sdk.CustomPraiseDialog
import app.wrapper_praise_dialog_sdk.PraiseDialogActions
import app.wrapper_praise_dialog_sdk.PraiseEnableCallback
import app.wrapper_praise_dialog_sdk.PraiseDialogCfgManager
import app.wrapper_praise_dialog_sdk.PraiseDialogManager
import app.wrapper_praise_dialog_sdk.PraiseDialogSdk
import org.json.JSONObject
import timber.log.Timber

abstract class BaseRatingService : IRatingService {

    private val RATING_TAG = "gsdk_rating"

    /**
     * Key in the settings JSON whose value is parsed as a list of SettingsResult entries.
     */
    private val SETTINGS_ID = "gsdk_rating_channel"
    /**
     * Result code from requestPraiseEnable that allows the dialog. Any other code shows nothing.
     */
    private val DIALOG_ENABLE = 100
    /**
     * Set by setCustomUICallback. When it is null, the custom dialog still wires its callback, but
     * no app listener is told to show.
     */
    private var mCustomRatingListener: ICustomRatingDialog? = null
    private val ratingManager: RatingManager
    /**
     * Read once when the service is constructed, so IMainInternalService must be registered by
     * then or the !! throws. The app id is passed to every showPraiseDialog call.
     */
    private val praiseEventFrom =
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId

    init {
        ratingManager = RatingManager()
    }

    @Deprecated("230版本后废弃")
    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        Timber.tag(RATING_TAG).i("showRatingView.")
        ratingManager.show(activity, callback)
    }

    @Deprecated("230版本后废弃")
    override fun dismissRatingView() {
        Timber.tag(RATING_TAG).i("dismissRatingView.")
        ratingManager.dismiss()
    }

    @Deprecated("230版本后废弃")
    fun onRelease() {
        Timber.tag(RATING_TAG).i("onRelease.")
        ratingManager.dismiss()
    }

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        mCustomRatingListener = customRatingDialogListener
    }

    override fun showRatingView(activity: Activity, config: IRatingConfig) {
        // Everything below runs only when the settings request calls back with a result.
        checkSettingsChannel(activity as Context) { markAvailable: Boolean, marketPackage: String? ->

            if (markAvailable && checkMarket(activity, marketPackage)) {


                // 一些属性配置信息，弹窗中会涉及到
                PraiseDialogSdk.getInstance().init(PraiseDialogConfigImpl(config), activity.application)
                initMarket()
                // Registered before either showPraiseDialog call below, so the custom dialog is in
                // place on both branches.
                PraiseDialogCfgManager.getInstance()
                    .setCustomDialog(object : CustomPraiseDialog {
                        override fun show(callback: PraiseDialogActions) {
                            // Each show replaces the callback held by the CustomDialogManager
                            // singleton. Every event is logged together with
                            // needShowDefaultDialog, then forwarded to the PraiseDialogActions
                            // passed in.
                            CustomDialogManager.instance
                                    .iPraiseDialogCallback = object : IRatingDialogCallback {
                                        override fun onFeedbackBtnClick() {
                                            RatingLogger.logOperation(config.needShowDefaultDialog(), "feedback")
                                            callback.onFeedbackBtnClick()
                                        }

                                        override fun onDialogShow() {
                                            RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogShow")
                                            callback.onDialogShow()
                                        }

                                        override fun onDialogDismiss() {
                                            RatingLogger.logOperation(config.needShowDefaultDialog(), "dialogDismiss")
                                            callback.onDialogDismiss()
                                        }

                                        override fun onPraiseBtnClick() {
                                            RatingLogger.logOperation(config.needShowDefaultDialog(), "praise")
                                            callback.onPraiseBtnClick()
                                        }

                                    }
                            // The app listener is notified only after the callback is stored, so
                            // the first event it reports already reaches callback.
                            mCustomRatingListener?.onCustomRatingShow()

                        }
                    })

                //是否请求服务端再判断一次，还是直接弹窗
                if (config.serverJudge()) {
                    // Asks the server whether to show. The dialog appears only when the returned
                    // code equals DIALOG_ENABLE; for example, 100 shows it, and any other code is
                    // dropped without notice.
                    PraiseDialogManager.getInstance().requestPraiseEnable(
                        0,
                        0,
                        object : PraiseEnableCallback {
                            override fun onResult(code: Int, message: String?) {
                                if (code == DIALOG_ENABLE) {//可以进行弹窗
                                    // The Activity itself is passed here, as on the path without a
                                    // server check below.
                                    PraiseDialogManager.getInstance()
                                        .showPraiseDialog(
                                            activity as Context,
                                            praiseEventFrom
                                        )
                                }
                            }
                        })
                } else {
                    PraiseDialogManager.getInstance().showPraiseDialog(activity as Context,
                        praiseEventFrom
                    )
                }

            }
        }
    }

    /**
     * Subclass hook that runs after the dialog SDK is initialized and before the custom dialog is
     * registered.
     */
    abstract fun initMarket()

    /**
     * Subclasses can return false to stop the prompt for the market package from settings, which
     * may be null.
     */
    open fun checkMarket(activity: Activity, marketPackage: String?): Boolean {
        return true
    }

    /**
     * Reports (available, market package) to b at most once. If the settings service or its
     * app-settings object is missing, the request is never made and b is never called.
     */
    private fun checkSettingsChannel(context: Context, b:(Boolean, String?) -> Unit) {

        val settingsService =
            ModuleManager.getService(IGsdkSettingsService::class.java) as IGsdkSettingsService?
        val appSettings = settingsService?.initAPPSettings(null)
        appSettings?.requestAPPSettings(object : IGsdkSettingsService.SettingsUpdateCallback {
            override fun onSettingsUpdate(settings: JSONObject?) {
                try {

                    val settingsStr: String? = settings?.getString(SETTINGS_ID)
                    RatingLogger.logSettingsResult(settingsStr)
                    val channelMarketList: List<SettingsResult> = Gson().fromJson(
                        settingsStr,
                        object : TypeToken<List<SettingsResult>>() {}.type
                    )
                    // The first entry whose channel equals the SDK's channelOp wins, and the early
                    // return stops the scan. For example, with entries for channels a, b, b and
                    // channelOp b, the market of the first b entry is reported.
                    for (temp in channelMarketList) {
                        if (temp.channel == ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp) {
                            RatingLogger.logSettingsCheck("命中规则 -> $temp")
                            b.invoke(true, temp.market)
                            return
                        }
                    }
                    // When no entry matches, the result is (false, null), which blocks the prompt.
                    RatingLogger.logSettingsCheck("未命中规则")
                    b.invoke(false, null)

                } catch (e: Exception) {
                    // A missing key, unparsable JSON or any other exception here reports (true,
                    // null). The prompt then still goes ahead unless checkMarket rejects a null
                    // market.
                    RatingLogger.logSettingsCheck("未配置规则/匹配规则异常 -> $e")
                    Timber.tag(RATING_TAG).d(e.toString())
                    b.invoke(true, null)
                }
            }
        })
    }
}
