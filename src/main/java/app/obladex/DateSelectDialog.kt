/*
 * Asks for a full birth date through the platform date picker and keeps the choice as a
 * millisecond timestamp that the caller reads back. setContentView takes the date text and the
 * continue button from the layout. Assigning them through their setters hooks the picker to the
 * date text and resets both views to a grey, disabled hint state. Picking a date calls
 * updateDateDisplay, which formats the date, enables continue and stores selectedTimestamp. The
 * create factory hands continue clicks to the caller's callback together with the dialog.
 */
package app.obladex

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.module.account.impl.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @ClassName DateSelectDialog
 * @Description 选择具体出生日期弹窗
 */
class DateSelectDialog(context: Context, themeResId: Int) : BaseAgeGateDialog(context, themeResId) {

    /**
     * A null assignment is ignored, so the field keeps any earlier view and no click handler is
     * added.
     */
    private var dateView: TextView? = null
        set(value) {
            if (value != null) {
                field = value
                value.setOnClickListener {
                    showDatePicker()
                }
            }
        }
    /**
     * Every assignment, null included, resets the display, which leaves continue disabled until a
     * date is picked.
     */
    private var continueButton: Button? = null
        set(value) {
            field = value
            resetDisplay()
        }

    /**
     * Zero means nothing has been picked; showDatePicker treats any value of 0 or less the same
     * way.
     */
    var selectedTimestamp = 0L
        private set

    /**
     * dateView must be set before continueButton, because that setter runs resetDisplay, which
     * also writes the hint into dateView.
     */
    override fun setContentView(view: View) {
        dateView = view.findViewById(R.id.tv_date_selector)
        continueButton = view.findViewById(R.id.btn_continue)
        super.setContentView(view)
    }

    /**
     *  日期选择器弹窗
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Hours, minutes and seconds are zeroed, and the month stays zero-based as the picker
        // gives it. Milliseconds are not reset, so they carry over from the calendar's earlier
        // time.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth, 0, 0, 0)
            val date = calendar.time
            updateDateDisplay(date)
        }
        val datePickerDialog: DatePickerDialog
        // With nothing picked yet, the picker opens on today; otherwise it opens on the stored
        // date, e.g. a stored 15 March opens on 15 March.
        if (selectedTimestamp <= 0) {
            calendar.time = Date()
            datePickerDialog = DatePickerDialog(
                context,
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        } else {
            calendar.time = Date(selectedTimestamp)
            datePickerDialog = DatePickerDialog(
                context,
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        // Removes the dimming behind the picker, so this dialog stays undimmed beneath it.
        datePickerDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        datePickerDialog.show()
    }

    private fun updateDateDisplay(selectedDate: Date) {
        // Month comes first, e.g. 15 March 2010 shows as 03-15-2010.
        var sdf = SimpleDateFormat("MM-dd-yyyy", Locale.getDefault())
        dateView?.text = sdf.format(selectedDate)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_222))
        continueButton?.isEnabled = true
        continueButton?.background =
            context.resources.getDrawable(R.drawable.select_button_click)
        continueButton?.setTextColor(context.resources.getColor(android.R.color.white))

        // The timestamp is saved only after the views are updated, and it is the value the
        // continue callback reads.
        selectedTimestamp = selectedDate.time
    }

    /**
     * Hint text and a grey, disabled button, so continue cannot fire before a date exists.
     */
    private fun resetDisplay() {
        dateView?.text = context.getString(R.string.gsdk_account_age_gate_date_select_dialog_date_hint)
        dateView?.setTextColor(context.resources.getColor(R.color.gsdk_account_color_666))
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
        ): DateSelectDialog {
            val dialog = DateSelectDialog(activity, R.style.lifecycle_dialog)
            val layoutDialog =
                LayoutInflater.from(dialog.context).inflate(R.layout.dialog_age_gate_date_select, null)
            layoutDialog?.let {
                it.findViewById<Button>(R.id.btn_continue)
                    ?.setOnClickListener(DateContinueClickListener(dialog, continueListener))
                dialog.setContentView(it)
                dialog.window?.attributes?.let { attributes ->
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Neither back press nor an outside touch can close the dialog.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
            return dialog
        }

        private class DateContinueClickListener(
            private val dialog: DateSelectDialog,
            private val continueListener: ((DialogInterface) -> Unit)?
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                continueListener?.invoke(dialog)
            }
        }
    }
}
