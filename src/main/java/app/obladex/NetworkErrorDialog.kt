/*
 * Shows a full-screen network error notice with a single try-again button. create inflates the
 * layout, wires the button to the caller's callback, and blocks back press and outside touches, so
 * the button is the only way out. The click listener hands the dialog to the callback without
 * dismissing it, so the callback decides whether to close it and retry.
 */
package app.obladex

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R

/**
 * @ClassName NetworkErrorDialog
 * @Description 网络异常弹窗
 */
class NetworkErrorDialog(context: Context, themeResId: Int) : BaseAgeGateDialog(context, themeResId) {

    companion object {

        /**
         * Returns the dialog unshown; if inflation gives null, it has no content and keeps default
         * cancel behaviour.
         */
        fun create(
            activity: Activity,
            tryAgainListener: ((DialogInterface) -> Unit)?
        ): NetworkErrorDialog {
            val dialog = NetworkErrorDialog(activity, R.style.lifecycle_dialog)
            val layoutDialog =
                LayoutInflater.from(activity).inflate(R.layout.dialog_age_gate_network_error, null)
            layoutDialog?.let {
                it.findViewById<Button>(R.id.btn_try_again)?.setOnClickListener(RetryClickListener(dialog, activity, tryAgainListener))
                dialog.setContentView(it)
                // Stretches the window to fill the screen instead of wrapping the content.
                dialog.window?.attributes?.let { attributes ->
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            return dialog
        }

        private class RetryClickListener(
            private val dialog: NetworkErrorDialog,
            private val activity: Activity,
            private val tryAgainListener: ((DialogInterface) -> Unit)?
        ) : View.OnClickListener {

            /**
             * With a null callback the try-again button does nothing.
             */
            override fun onClick(v: View?) {
                tryAgainListener?.invoke(dialog)
            }
        }
    }
}
