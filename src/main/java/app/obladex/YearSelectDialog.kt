/*
 * Asks for the birth year only. Tapping the year text opens YearPickerDialog seeded with the
 * current choice, and its confirm callback updates the text, enables continue and stores
 * selectedYear. setContentView takes the text and the button from the layout; their setters attach
 * the click handler and reset to a grey, disabled hint. create passes continue clicks to the
 * caller's callback, which reads selectedYear from the dialog. The dialog fills the screen and
 * cannot be cancelled by back or an outside touch.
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
 * @ClassName YearSelectDialog
 * @Description 选择出生年弹窗
 */
class YearSelectDialog(context: Context, themeResId: Int) : BaseAgeGateDialog(context, themeResId) {

    /**
     * A null assignment is ignored, so the field keeps any earlier view and no handler is
     * attached.
     */
    private var yearView: TextView? = null
        set(value) {
            if (value != null) {
                field = value
                value.setOnClickListener {
                    showYearPicker()
                }
            }
        }

    /**
     * Every assignment resets the display, leaving continue disabled until a year is confirmed.
     */
    private var continueButton: Button? = null
        set(value) {
            field = value
            resetDisplay()
        }

    /**
     * Stays 0 until a year is confirmed; passing 0 to the picker leaves its default of the current
     * year.
     */
    var selectedYear = 0
        private set

    /**
     * yearView must be set first, because the continueButton setter runs resetDisplay, which also
     * writes the hint into yearView.
     */
    override fun setContentView(view: View) {
        yearView = view.findViewById(R.id.tv_date_selector)
        continueButton = view.findViewById(R.id.btn_continue)
        super.setContentView(view)
    }

    private fun showYearPicker() {
        // A new picker is built on each tap. Cancelling it changes nothing, since the callback
        // runs only on confirm.
        YearPickerDialog.create(context, this.selectedYear) { _: DialogInterface, year: Int ->
            updateYearDisplay(year)
        }.show()
    }

    private fun updateYearDisplay(year: Int) {
        yearView?.text = year.toString()
        yearView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_222))
        continueButton?.isEnabled = true
        continueButton?.background =
            context.resources.getDrawable(R.drawable.select_button_click)
        continueButton?.setTextColor(context.resources.getColor(android.R.color.white))

        // The year is saved after the views are updated, and it is the value the continue callback
        // reads.
        this.selectedYear = year
    }

    /**
     * Hint text and a grey, disabled button, so continue cannot fire before a year is chosen.
     */
    private fun resetDisplay() {
        yearView?.text = context.getString(R.string.gsdk_account_age_gate_year_select_dialog_date_hint)
        yearView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
        continueButton?.isEnabled = false
        continueButton?.background =
            context.resources.getDrawable(R.drawable.shape_enter_game_gray)
        continueButton?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
    }

    companion object {
        /**
         * Returns the dialog unshown. The continue listener does not dismiss it; that is left to
         * the callback.
         */
        fun create(
            activity: Activity,
            continueListener: ((DialogInterface) -> Unit)?
        ): YearSelectDialog {
            val dialog = YearSelectDialog(activity, R.style.lifecycle_dialog)
            val layoutDialog =
                LayoutInflater.from(dialog.context).inflate(R.layout.dialog_age_gate_year_select, null)
            layoutDialog?.let {
                it.findViewById<Button>(R.id.btn_continue)
                    ?.setOnClickListener(YearContinueClickListener(dialog, continueListener))
                dialog.setContentView(it)
                dialog.window?.attributes?.let { attributes ->
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            return dialog
        }

        private class YearContinueClickListener(
            private val dialog: YearSelectDialog,
            private val continueListener: ((DialogInterface) -> Unit)?
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                continueListener?.invoke(dialog)
            }
        }
    }
}
