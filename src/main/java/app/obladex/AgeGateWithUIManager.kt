/*
 * Runs the age gate with UI. ageGateWithUI returns true at once when a stored pass exists.
 * Otherwise judgeAgeGate asks AgeGateNoUIManager for the current time, window type, age limit and
 * cooling state, and picks one dialog or an immediate result. The date and year dialogs compare
 * the answer against the cutoff themselves and store a pass on success. On failure they show the
 * not-satisfy dialog and store a fail only when no re-enter chance remains. Every dialog path does
 * nothing when the activity is null, and the callback is then never called.
 */
package app.obladex

import android.app.Activity
import com.bytedance.ttgame.sdk.module.account.api.IAccountAgeGateCallback
import com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback
import java.util.Calendar

object AgeGateWithUIManager {

    private const val TAG = "AgeGateWithUIManager"

    /**
     * Window types 4 and 5 both land here and pass without showing any prompt.
     */
    internal fun processCheckBoxType(callback: IAgeGateCallback?) {
        Logger.d(TAG, "processCheckBoxType")
        callback?.onResult(true)
    }

    internal fun showDateSelectDialog(
        activity: Activity?,
        currentTimestamp: Long,
        limitAge: Int,
        callback: IAgeGateCallback?
    ) {
        Logger.d(TAG, "showDateSelectDialog, activity:$activity")
        activity?.let { notNullActivity ->
            DateSelectDialog.create(notNullActivity) { dialog ->
                val pickTimeFromDialog = (dialog as DateSelectDialog).selectedTimestamp / 1000
                val limitedTimestamp = getLimitedTimestamp(currentTimestamp * 1000, limitAge) / 1000
                if (pickTimeFromDialog <= limitedTimestamp) {
                    Logger.d(
                        TAG,
                        "showDateSelectDialog -> selectedTimestamp:${pickTimeFromDialog}, limitedTimestamp:${limitedTimestamp}, result:true"
                    )
                    AgeGateNoUIManager.modifyAgeGateNoUI(true)
                    callback?.onResult(true)
                } else {
                    Logger.d(
                        TAG,
                        "showDateSelectDialog -> selectedTimestamp:${pickTimeFromDialog}, limitedTimestamp:${limitedTimestamp}, result:false"
                    )
                    // This flag decides whether the not-satisfy dialog offers another try and
                    // whether a fail is stored. The fail is written only when no retry is left.
                    val hasReEnterChance = AgeGateNoUIManager.getAgeGateHaveReEnterChance()
                    showNotSatisfyAgeGateDialog(
                        notNullActivity,
                        limitAge,
                        callback,
                        hasReEnterChance,
                        DateSelectReEnterHandler(this)
                    )
                    if (!hasReEnterChance) {
                        AgeGateNoUIManager.modifyAgeGateNoUI(false)
                    }
                }
                // The dialog is dismissed on every path, after the result or the follow-up dialog
                // has been started.
                dialog.dismiss()
            }.show()
        }
    }

    /**
     * Moves the timestamp back by limitAge calendar years and keeps the month, day and time of
     * day. A Feb 29 that lands in a year without one is rolled forward to Mar 1 by the lenient
     * calendar.
     */
    private fun getLimitedTimestamp(currentTimestamp: Long, limitAge: Int): Long {
        val limitedTimestamp = Calendar.getInstance()
        limitedTimestamp.timeInMillis = currentTimestamp
        limitedTimestamp.set(
            limitedTimestamp.get(Calendar.YEAR) - limitAge,
            limitedTimestamp.get(Calendar.MONTH),
            limitedTimestamp.get(Calendar.DAY_OF_MONTH)
        )
        return limitedTimestamp.timeInMillis
    }

    internal fun showYearSelectDialog(
        activity: Activity?,
        currentTimestamp: Long,
        limitAge: Int,
        callback: IAgeGateCallback?
    ) {
        Logger.d(TAG, "showYearSelectDialog")
        activity?.let { notNullActivity ->
            YearSelectDialog.create(notNullActivity) { dialog ->
                val selectedYear = (dialog as YearSelectDialog).selectedYear
                // A year of 0 or less counts as no choice: it is only logged, the dialog is
                // dismissed and the callback is not called.
                if (selectedYear > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = currentTimestamp * 1000
                    val currentYear = calendar.get(Calendar.YEAR)
                    // Only years are compared, so anyone born in currentYear - limitAge passes
                    // whatever their birthday. For example, with 2024 and limit 16, every year up
                    // to 2008 passes.
                    if (selectedYear <= currentYear - limitAge) {
                        Logger.d(
                            TAG,
                            "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:true"
                        )
                        AgeGateNoUIManager.modifyAgeGateNoUI(true)
                        callback?.onResult(true)
                    } else {
                        Logger.d(
                            TAG,
                            "showYearSelectDialog -> selectedYear:$selectedYear, currentYear:$currentYear, result:false"
                        )
                        val hasReEnterChance = AgeGateNoUIManager.getAgeGateHaveReEnterChance()
                        showNotSatisfyAgeGateDialog(
                            notNullActivity,
                            limitAge,
                            callback,
                            hasReEnterChance,
                            YearSelectReEnterHandler(this)
                        )
                        if (!hasReEnterChance) {
                            AgeGateNoUIManager.modifyAgeGateNoUI(false)
                        }
                    }
                } else {
                    Logger.d(
                        TAG,
                        "showYearSelectDialog -> have not select year, selectedYear:$selectedYear"
                    )
                }
                dialog.dismiss()
            }.show()
        }
    }

    internal fun showAgeConfirmDialog(
        activity: Activity?,
        currentTimestamp: Long,
        limitAge: Int,
        callback: IAgeGateCallback?,
    ) {
        Logger.d(TAG, "showAgeConfirmDialog, activity:$activity")
        // Here the decision and any stored state are left to AgeConfirmHandler, and
        // currentTimestamp is not passed on.
        activity?.let { notNullActivity ->
            AgeConfirmDialog.create(
                notNullActivity,
                limitAge,
                AgeConfirmHandler(callback, notNullActivity, limitAge)
            ).show()
        }
    }

    @JvmStatic
    fun ageGateWithUI(activity: Activity?, callback: IAgeGateCallback?) {
        Logger.d(TAG, "ageGateWithUI -> activity:$activity, callback:$callback")
        if (AgeGateNoUIManager.queryAgeGateNoUI()) {
            Logger.d(TAG, "ageGateWithUI -> current age gate status is true, so do nothing")
            callback?.onResult(true)
            return
        }
        judgeAgeGate(activity, callback)
    }

    private fun judgeAgeGate(activity: Activity?, callback: IAgeGateCallback?) {
        AgeGateNoUIManager.judgeAgeGateNoUI(object : IAccountAgeGateCallback {
            override fun onSuccess(
                currentTimestamp: Long,
                windowType: Int,
                limitAge: Int,
                isInCoolingPeriod: Boolean
            ) {
                Logger.d(
                    TAG,
                    "ageGateWithUI -> onSuccess, currentTimestamp:$currentTimestamp, windowType:$windowType, limitAge:$limitAge, isInCoolingPeriod:$isInCoolingPeriod"
                )
                // The cooling period takes priority over the window type. The not-satisfy dialog
                // is shown with the defaults, so it offers no re-enter chance and has no handler.
                if (isInCoolingPeriod) {
                    Logger.d(TAG, "ageGateWithUI -> current is in cooling period")
                    showNotSatisfyAgeGateDialog(activity, limitAge, callback)
                    return
                }
                when (windowType) {
                    1 -> {
                        showDateSelectDialog(activity, currentTimestamp, limitAge, callback)
                    }

                    2 -> {
                        showAgeConfirmDialog(activity, currentTimestamp, limitAge, callback)
                    }

                    3 -> {
                        showYearSelectDialog(activity, currentTimestamp, limitAge, callback)
                    }

                    4 -> {
                        processCheckBoxType(callback)
                    }

                    5 -> {
                        processCheckBoxType(callback)
                    }

                    else -> {
                        // An unknown window type passes the gate rather than blocking it.
                        Logger.d(
                            TAG,
                            "ageGateWithUI -> window type is not match any type dialog, windowType:$windowType"
                        )
                        callback?.onResult(true)
                    }
                }
            }

            override fun onFail(code: Int, message: String) {
                Logger.d(TAG, "ageGateWithUI -> onFail, code:$code, message:$message")
                // The code and message are only logged. The error dialog receives just the
                // activity and the callback for a retry.
                showNetworkErrorDialog(activity, callback, code, message)
            }
        })
    }

    private fun showNetworkErrorDialog(
        activity: Activity?,
        callback: IAgeGateCallback?,
        code: Int,
        message: String
    ) {
        Logger.d(TAG, "showNetworkErrorDialog")
        activity?.let { notNullActivity ->
            NetworkErrorDialog.create(notNullActivity, NetworkErrorRetryHandler(notNullActivity, callback)).show()
        }
    }

    /**
     * The defaults give the cooling-period form: no retry is offered and reEnterHandler is null.
     */
    internal fun showNotSatisfyAgeGateDialog(
        activity: Activity?,
        limitAge: Int,
        callback: IAgeGateCallback?,
        hasReEnterChance: Boolean = false,
        reEnterHandler: ((Activity, Long, Int, IAgeGateCallback) -> Unit)? = null
    ) {
        Logger.d(TAG, "showNotSatisfyAgeGateDialog")
        activity?.let { notNullActivity ->
            AgeNotSatisfyDialog.create(
                notNullActivity,
                limitAge,
                hasReEnterChance,
                NotSatisfyHandler(reEnterHandler, notNullActivity, limitAge, callback)
            ).show()
            // The event is sent only when the dialog was actually shown, which means the activity
            // was non-null.
            AccountEventLogger.sendAgeGateShowNotSatisfyDialog()
        }
    }
}
