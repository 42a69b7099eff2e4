/*
 * Runs one rating prompt at a time. show stores the activity and the caller's callback, replaces
 * any earlier dialog, and fetches the prompt text before displaying it. The dialog reports to this
 * class, which logs clicks, forwards every event to the caller, and on submit opens the store
 * listing for the host package. The dialog appears only if the activity is still alive when the
 * request finishes.
 */
package app.optional.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

/**
 * 评分弹窗管理
 */
class RatingManager : IRatingViewCallback {

    private var callback: IRatingViewCallback? = null

    private var activity: Activity? = null
    private var dialog: RatingDialog? = null
    private val TAG = "gsdk_rating"

    fun getDialog(): RatingDialog? {
        return dialog
    }

    fun show(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.callback = callback

        // The old dialog's callback is cleared before dismissing it, so its dismissal is not
        // forwarded to the new caller.
        dialog?.setCallback(null)
        dialog?.dismiss()

        // The dialog is created before the request starts. If show is called twice while a request
        // is pending, both responses act on the newest dialog through getDialog().
        dialog = RatingDialog(activity)
        dialog?.setCallback(this)
        requestRating()
    }

    private fun requestRating() {
        val retrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val ratingRetrofit = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        ratingRetrofit.create(RatingApi::class.java).fetchComment(true).enqueue(object : Callback<RatingResponse> {
            // A network failure still shows the dialog, using the default title from the layout
            // string.
            override fun onFailure(call: Call<RatingResponse>?, t: Throwable?) {
                if (canShowDialog()) getDialog()?.show()
            }

            override fun onResponse(call: Call<RatingResponse>?, response: SsResponse<RatingResponse>?) {
                // Only an HTTP success whose body passes isSuccess leads to showing. Any other
                // response shows nothing.
                if (response != null && response.isSuccessful && response.body().isSuccess) {
                    //取data数据
                    val title = response.body().data?.text ?: ""
                    // Missing or empty text keeps the default title that includes the app name.
                    if (!TextUtils.isEmpty(title)) {
                        getDialog()?.setTitle(title)
                    }

                    if (canShowDialog()) getDialog()?.show()

                }
            }
        })
    }

    private fun canShowDialog(): Boolean {
        // Showing is blocked if there is no activity, or if it is finishing or destroyed, because
        // its window can no longer host the dialog.
        val act = activity ?: return false
        return !act.isFinishing && !act.isDestroyed
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    override fun onShow() {
        super.onShow()
        callback?.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.onDismiss()
    }

    override fun onCancelBtnClick() {
        Timber.tag(TAG).i("Click Cancel Button")
        callback?.onCancelBtnClick()
    }

    override fun onSubmitBtnClick() {
        Timber.tag(TAG).i("Click Submit Button")
        // The caller hears about the submit before the store is opened.
        callback?.onSubmitBtnClick()
        jumpToMarket()
    }

    private fun jumpToMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)

        // The preferred store package is applied only when it is non-empty. Otherwise any app that
        // handles market URIs can take the intent.
        val packageName = MarketHelper.getMarketPackage()
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }

        activity?.let {
            // The intent is started only if some activity resolves it, so a device with no
            // matching store logs a warning instead of throwing ActivityNotFoundException.
            if (canResolveIntent(it, intent)) {
                Timber.tag(TAG).i("jump to app market. packageName: $packageName")
                it.startActivity(intent)
            } else {
                Timber.tag(TAG).w("cannot ResolveIntent, so cannot jump to market. packageName: $packageName")
            }
        }
    }

    private fun canResolveIntent(context: Context, intent: Intent?): Boolean {
        intent ?: return false;

        try {
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is the
            // set an implicit startActivity can reach. Any error from the query is logged and
            // treated as not resolvable.
            val infoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return infoList != null && infoList.isNotEmpty()
        } catch (throwable: Throwable) {
            Timber.tag(TAG).w("queryIntentActivities has error, error: " + throwable.message);
        }
        return false
    }

}
