/*
 * Shows a full-screen dialog that tells the user the age they gave does not qualify, with one
 * button whose click goes back to the caller. The create factory inflates the layout, puts the age
 * into the message, relabels the button on PC and wires its listener. It then stretches the window
 * and blocks cancelling. The listener never dismisses the dialog, so closing it is up to the
 * callback.
 */
package app.obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R

/**
 * @ClassName AgeNotSatisfyDialog
 * @Description 年龄不满足的弹窗
 */
class AgeNotSatisfyDialog(context: Context, themeResId: Int) : BaseAgeGateDialog(context, themeResId) {

    companion object {

        /**
         * Returns the dialog unshown; if inflation gives null, the dialog has no content and keeps
         * its default cancel settings.
         */
        fun create(
            activity: Activity,
            age: Int,
            isPc: Boolean,
            reenterListener: ((dialog: DialogInterface, isPc: Boolean) -> Unit)?
        ): AgeNotSatisfyDialog {
            val dialog = AgeNotSatisfyDialog(activity, R.style.lifecycle_dialog)
            val layoutDialog =
                LayoutInflater.from(dialog.context).inflate(R.layout.dialog_age_gate_age_not_satisfy, null)
            layoutDialog?.let {
                // The age goes into the format resource as text, e.g. 12 becomes "12" in the
                // message.
                it.findViewById<TextView>(R.id.tv_content)?.text =
                    dialog.context.getString(R.string.gsdk_account_age_gate_age_not_satisfy_content, age.toString())

                // On PC the button is relabelled as an enter-again action; elsewhere the layout's
                // text stays. The same listener is attached either way, and isPc is handed to the
                // callback so it can tell the cases apart.
                if (isPc) {
                    it.findViewById<Button>(R.id.btn_exit)?.text =
                        dialog.context.getString(R.string.gsdk_account_age_gate_age_not_satisfy_btn_content_enter_again)
                }
                it.findViewById<Button>(R.id.btn_exit)?.setOnClickListener(ExitClickListener(dialog, age, isPc, reenterListener))
                dialog.setContentView(it)
                // Widens the window to fill the screen in both directions instead of wrapping the
                // content.
                dialog.window?.attributes?.let { attributes ->
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Back press and outside touches cannot close the dialog, so the button is the
                // only way out.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            return dialog
        }

        private class ExitClickListener(
            private val dialog: AgeNotSatisfyDialog,
            private val age: Int,
            private val isPc:Boolean,
            private val reenterListener: ((dialog: DialogInterface, isPc: Boolean) -> Unit)?
        ) : View.OnClickListener {
            /**
             * Passes this dialog and isPc to the callback; with a null callback the click does
             * nothing.
             */
            override fun onClick(v: View?) {
                reenterListener?.invoke(dialog, isPc)
            }
        }
    }
}
