/*
 * Shows a scrolling list of years as strings, from 100 years before the current year up to the
 * current year, and reports the chosen year on confirm. setContentView fills the picker before
 * attaching the content. selectedYear then reads and writes the picker's item through
 * findViewById, so it only works once the content is set. create wires confirm and cancel, then
 * applies the caller's starting year; unlike the other age-gate dialogs, this one stays
 * cancelable.
 */
package app.obladex

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.sdk.module.account.agegate.ui.widget.StringScrollPicker
import java.util.Calendar

/**
 * @ClassName YearPickerDialog
 * @Description 年份选择弹窗
 */
class YearPickerDialog(context: Context, themeResId: Int) : BaseAgeGateDialog(context, themeResId) {

    companion object {
        /**
         * The starting year is applied after setContentView, because selectedYear looks up the
         * picker in the dialog's own view. A value of 0 or less keeps the default selection, which
         * is the current year.
         */
        fun create(
            context: Context,
            selectedYear: Int,
            listener: ((dialog: DialogInterface, year: Int) -> Unit)?
        ): YearPickerDialog {
            val dialog = YearPickerDialog(context, R.style.lifecycle_dialog)

            val layoutDialog =
                LayoutInflater.from(context).inflate(R.layout.dialog_year_select, null)
            layoutDialog?.let {
                it.findViewById<Button>(R.id.btn_ok)?.setOnClickListener(ConfirmClickListener(dialog, context, listener, selectedYear))
                it.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener(CancelClickListener(dialog))

                dialog.setContentView(it)
                dialog.window?.attributes?.let { attributes ->
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                dialog.selectedYear = selectedYear
            }
            return dialog
        }

        private class ConfirmClickListener(
            private val dialog: YearPickerDialog,
            private val context: Context,
            private val listener: ((dialog: DialogInterface, year: Int) -> Unit)?,
            private val initialYear: Int
        ) : View.OnClickListener {

            /**
             * The year is read before dismissing; if the picker's item is not a number, 0 is
             * passed.
             */
            override fun onClick(v: View?) {
                listener?.invoke(dialog, dialog.selectedYear)
                dialog.dismiss()
            }
        }

        private class CancelClickListener(
            private val dialog: YearPickerDialog
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }
    }

    private fun setupYearPicker(yearPicker: StringScrollPicker?) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // For a current year N this gives 101 entries, from N-100 up to N, oldest first. Selecting
        // the last index marks the current year; with no data the position falls back to 0.
        yearPicker?.setData(buildYearRange(currentYear -100, currentYear))
        //默认选中今年
        yearPicker?.selectedPosition = yearPicker?.data?.size?.minus(1) ?: 0
    }

    override fun setContentView(view: View) {
        setupYearPicker(view.findViewById(R.id.np_year_select))
        super.setContentView(view)
    }

    /**
     * rangeTo includes both ends, so 10 to 12 gives "10", "11", "12"; if start is above end the
     * list is empty.
     */
    private fun buildYearRange(start: Int, end: Int): List<String> {
        return start.rangeTo(end).map{ it.toString() }.toList()
    }

    /**
     * Reads as 0 when the picker is missing, nothing is selected, or the item is not an integer.
     */
    var selectedYear: Int
        get() = findViewById<StringScrollPicker>(R.id.np_year_select)?.selectedItem?.toIntOrNull()?: 0
        set(value) {
            // Values of 0 or less are ignored, leaving the picker's current selection.
            if (value > 0) {
                findViewById<StringScrollPicker>(R.id.np_year_select)?.setCurrentSelectedItem(value.toString())
            }
        }
}
