/*
 * Builds a full-screen age-confirmation dialog that cannot be cancelled, whose two buttons report
 * whether the user says they are at or over limitAge. create inflates the layout and writes
 * limitAge into both button labels. It wires each button to the caller's function with true or
 * false, then sizes and locks the dialog before returning it unshown.
 */
package app.obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R

class AgeConfirmDialog(context: Context, theme: Int) : BaseAgeGateDialog(context, theme) {

    companion object {
        /**
         * The returned dialog is not shown yet, so the caller must call show(). A null function
         * leaves both buttons without any effect.
         */
        fun create(activity: Activity, limitAge: Int, function: ((DialogInterface, Boolean) -> Unit)?): AgeConfirmDialog {
            val resultDialog = AgeConfirmDialog(activity, R.style.lifecycle_dialog)
            val rootView = LayoutInflater.from(resultDialog.context).inflate(R.layout.dialog_age_gate_age_confirm, null)

            rootView?.run {

                val btnOverAge = findViewById<Button>(R.id.btn_over_age)
                btnOverAge?.run {
                    text = resultDialog.context.getString(R.string.gsdk_account_age_gate_age_confirm_dialog_btn_over_age, limitAge.toString())
                }

                val btnBelowAge = findViewById<Button>(R.id.btn_below_age)
                btnBelowAge?.run {
                    text = resultDialog.context.getString(R.string.gsdk_account_age_gate_age_confirm_dialog_btn_below_age, limitAge.toString())
                }

                // The listener passes the dialog itself but does not dismiss it, so closing the
                // dialog is up to the function.
                findViewById<Button>(R.id.btn_over_age)?.setOnClickListener { view ->
                    function?.invoke(resultDialog, true)
                }

                findViewById<Button>(R.id.btn_below_age)?.setOnClickListener { view ->
                    function?.invoke(resultDialog, false)
                }

                resultDialog.setContentView(this)
                resultDialog.window?.run {
                    attributes?.run {
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.MATCH_PARENT
                    }
                }
                // Together these keep the back key and outside taps from closing the dialog, so
                // the two buttons are the only way out.
                resultDialog.setCancelable(false)
                resultDialog.setCanceledOnTouchOutside(false)
            }
            return resultDialog
        }
    }
}
