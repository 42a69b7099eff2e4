/*
 * Account helpers that share nothing except one loading dialog held in the companion object. One
 * compares the current environment flags with those saved in shared preferences. One copies a user
 * info result into a peer network result, and one flattens a JSON object's top-level keys into a
 * map. A pair of methods shows and dismisses the loading dialog on the activity's UI thread.
 */
package com.bytedance.ttgame.channel.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.channel.account.dialog.LoadingDialog
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import org.json.JSONObject
import timber.log.Timber

class AccountUtil {

    companion object {

        /**
         * Single dialog shared by showDialog and dissmissDialog; it is created on the first show
         * and cleared only after a successful dismiss.
         */
        @Volatile
        private var mProgressDialog: LoadingDialog? = null

        fun isEnvironmentChanged(sdkConfig: SdkConfig, context: Context?): Boolean {
            // A null context, a missing file or a missing key all read as false, so with no saved
            // state any flag now set to true counts as a change.
            val isBoeLast: Boolean =
                context?.getSharedPreferences(
                    "shared_prefs_doraemon",
                    Context.MODE_PRIVATE
                )?.getBoolean("is_boe_last", false) ?: false
            val isSandBoxLast: Boolean =
                context?.getSharedPreferences(
                    "shared_prefs_doraemon",
                    Context.MODE_PRIVATE
                )?.getBoolean("is_sandbox_last", false) ?: false
            // True if either flag differs, for example mIsBoe true while is_boe_last is false.
            return sdkConfig.mIsBoe != isBoeLast || sdkConfig.mIsSandBox != isSandBoxLast
        }

        fun invertToPeerNetworkInfo(
            sdkOpenId: String?,
            userInfoResult: UserInfoResult?
        ): PeerNetworkUserInfoResult? {
            // A null input gives null rather than an empty result.
            if (userInfoResult == null) {
                return null
            }
            val peerNetworkUserInfoResult = PeerNetworkUserInfoResult()
            peerNetworkUserInfoResult.code = userInfoResult.code
            peerNetworkUserInfoResult.message = userInfoResult.message
            peerNetworkUserInfoResult.data = userInfoResult.data
            peerNetworkUserInfoResult.sdkOpenId = sdkOpenId
            // Error details are copied field by field into the peer result's own detailErrorInfo
            // object; when the source has none, that object is left as it was.
            if (userInfoResult.detailErrorInfo != null) {
                peerNetworkUserInfoResult.detailErrorInfo.errorCode =
                    userInfoResult.detailErrorInfo.errorCode
                peerNetworkUserInfoResult.detailErrorInfo.errorMsg =
                    userInfoResult.detailErrorInfo.errorMsg
                peerNetworkUserInfoResult.detailErrorInfo.detailErrorCode =
                    userInfoResult.detailErrorInfo.detailErrorCode
                peerNetworkUserInfoResult.detailErrorInfo.detailErrorMsg =
                    userInfoResult.detailErrorInfo.detailErrorMsg
            }
            return peerNetworkUserInfoResult
        }

        /**
         * Only top-level keys are copied; nested objects and arrays stay as JSONObject and
         * JSONArray values. Null or empty input and text that fails to parse both return null.
         */
        fun decodeFromJson(jsonStr: String?): HashMap<String, Any>? {
            try {
                if (TextUtils.isEmpty(jsonStr)) {
                    return null
                }
                val jsonObject = JSONObject(jsonStr)
                val ite: Iterator<String> = jsonObject.keys()
                val map: HashMap<String, Any> = HashMap()
                while (ite.hasNext()) {
                    val key = ite.next()
                    val value: Any = jsonObject.get(key)
                    map[key] = value
                }
                return map
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun showDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            // Dialog work is posted to the UI thread, so the activity may have started finishing
            // by the time it runs, which is why the check is repeated inside.
            activity.runOnUiThread {
                if (mProgressDialog == null) {
                    val dialog = LoadingDialog(
                        activity,
                        R.style.loading_material_dialog_style
                    )
                    dialog.setCancelable(true)
                    mProgressDialog = dialog
                }
                // Applied on every call, including when an existing dialog is reused.
                mProgressDialog!!.setCanceledOnTouchOutside(true)
                if (!mProgressDialog!!.isShowing && !activity.isFinishing) {
                    try {
                        // A failure from show is caught and printed, and the dialog stays not
                        // showing.
                        mProgressDialog!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @JvmStatic
        fun dissmissDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) {
                return
            }
            activity.runOnUiThread(Runnable {
                try {
                    // A dialog that is not showing is left in place, so the next showDialog reuses
                    // it.
                    if (activity.isFinishing
                        || mProgressDialog == null
                        || !mProgressDialog!!.isShowing
                    ) {
                        return@Runnable
                    }
                    mProgressDialog!!.dismiss()
                    // Clearing the reference makes the next showDialog build a new dialog.
                    mProgressDialog = null
                } catch (e: Exception) {
                    Timber.tag("gsdk").e(e)
                }
            })
        }
    }
}
