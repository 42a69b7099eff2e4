/*
 * Holds the age gate's dialog button handlers as function objects, and each one dismisses its
 * dialog first. AgeConfirmHandler records the over-age answer, then either passes the gate or
 * opens the not-satisfied dialog. NotSatisfyHandler either runs a re-enter handler, which spends
 * the one second chance and reopens the date or year dialog, or fails the gate.
 * NetworkErrorRetryHandler restarts the whole gate.
 */
package app.obladex

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.sdk.module.account.api.IAgeGateCallback

/**
 * Answer of the age-confirm dialog: over age passes, under age fails and shows the not-satisfied dialog.
 */
internal class AgeConfirmHandler(
    private val callback: IAgeGateCallback?,
    private val activity: Activity,
    private val limitAge: Int
) : (DialogInterface, Boolean) -> Unit {
    override fun invoke(dialog: DialogInterface, overAge: Boolean) {
        dialog.dismiss()
        // The answer is stored before any result goes out, so it is recorded whether the gate
        // passes or fails.
        AgeGateNoUIManager.modifyAgeGateNoUI(overAge)
        if (overAge) {
            callback?.onResult(true)
        } else {
            AgeGateWithUIManager.showNotSatisfyAgeGateDialog(activity, limitAge, callback)
        }
    }
}

/**
 * Second try after a failed date of birth: uses the chance up and shows the date dialog again.
 */
internal class DateSelectReEnterHandler(private val manager: AgeGateWithUIManager) :
    (Activity, Long, Int, IAgeGateCallback) -> Unit {
    override fun invoke(activity: Activity, currentTimestamp: Long, limitAge: Int, callback: IAgeGateCallback) {
        // The chance is marked used before the dialog opens, so it counts as spent however the
        // user leaves this dialog.
        AgeGateNoUIManager.setAgeGateHaveReEnterChance(false)
        manager.showDateSelectDialog(activity, currentTimestamp, limitAge, callback)
    }
}

/**
 * Second try after a failed year of birth: uses the chance up and shows the year dialog again.
 */
internal class YearSelectReEnterHandler(private val manager: AgeGateWithUIManager) :
    (Activity, Long, Int, IAgeGateCallback) -> Unit {
    override fun invoke(activity: Activity, currentTimestamp: Long, limitAge: Int, callback: IAgeGateCallback) {
        AgeGateNoUIManager.setAgeGateHaveReEnterChance(false)
        manager.showYearSelectDialog(activity, currentTimestamp, limitAge, callback)
    }
}

/**
 * Button of the not-satisfied dialog: a second try when one is left (the dialog's flag), else the gate fails.
 */
internal class NotSatisfyHandler(
    private val reEnterHandler: ((Activity, Long, Int, IAgeGateCallback) -> Unit)?,
    private val activity: Activity,
    private val limitAge: Int,
    private val callback: IAgeGateCallback?
) : (DialogInterface, Boolean) -> Unit {
    override fun invoke(dialog: DialogInterface, reEnter: Boolean) {
        dialog.dismiss()
        // A second try needs all three to be present; with no callback the dialog simply closes
        // and nobody receives a result.
        if (reEnter && reEnterHandler != null && callback != null) {
            // The retry uses the server time already stored in AgeGateNoUIManager.
            reEnterHandler.invoke(activity, AgeGateNoUIManager.serverTimeStamp, limitAge, callback)
        } else {
            callback?.onResult(false)
        }
    }
}

/**
 * Retry button of the network-error dialog: runs the age gate again.
 */
internal class NetworkErrorRetryHandler(
    private val activity: Activity,
    private val callback: IAgeGateCallback?
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        // Reruns the gate from the start with the same activity and callback.
        AgeGateWithUIManager.ageGateWithUI(activity, callback)
    }
}
