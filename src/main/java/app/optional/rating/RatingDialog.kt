/*
 * Shows a rating dialog with the host app's icon, a title built from the app's label, and cancel
 * and submit buttons. The constructor inflates the layout and binds every view, so setTitle works
 * before show. Show, dismiss and both button clicks are passed to a single IRatingViewCallback,
 * which RatingManager sets to itself.
 */
package app.optional.rating

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

/**
 * 评分弹窗 UI
 */
class RatingDialog(context: Context) : Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {

    private var callback: IRatingViewCallback? = null

    fun setCallback(callback: IRatingViewCallback?) {
        this.callback = callback
    }

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        // Touches outside the dialog do nothing, so it closes only through a button or an explicit
        // dismiss or cancel.
        setCanceledOnTouchOutside(false)
        bindViews()
    }

    private fun bindViews() {
        val image = findViewById<ImageView>(R.id.icon_app)!!
        image.setImageDrawable(getAppIcon(context))
        val dialogTitle = findViewById<TextView>(R.id.dialog_title)!!
        dialogTitle.text = context.getString(R.string.gsdk_rating_content, getAppName(context))
        findViewById<Button>(R.id.cancel)!!.setOnClickListener(this)
        findViewById<Button>(R.id.submit)!!.setOnClickListener(this)
    }

    private fun getAppName(context: Context): String {
        var applicationName = ""
        try {
            val packageManager = context.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // labelRes is a resource id. An app whose label is a plain string has labelRes 0, so
            // getString throws and the catch leaves the name empty.
            val labelRes = packageInfo.applicationInfo!!.labelRes
            applicationName = context.resources.getString(labelRes)
        } catch (e: Exception) {
        }
        return applicationName
    }

    private fun getAppIcon(context: Context): Drawable? {
        var icon: Drawable? = null
        try {
            val packageManager = context.applicationContext.packageManager
            val info = packageManager.getApplicationInfo(context.packageName, 0)
            icon = packageManager?.getApplicationIcon(info)
        } catch (e: PackageManager.NameNotFoundException) {
            return icon
        }
        return icon
    }

    override fun show() {
        super.show()
        callback?.onShow()
    }

    /**
     * onDismiss fires after every dismiss. That includes the calls made from onClick, which is why
     * RatingManager clears the callback before it dismisses an old dialog.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.onDismiss()
    }

    override fun onClick(v: View?) {
        // The buttons are identified by comparing against the looked-up views. Cancel dismisses
        // first and then notifies, while submit notifies first, so onSubmitBtnClick runs while the
        // dialog is still showing.
        if (v == this.findViewById<Button>(R.id.cancel)) {
            dismiss()
            callback?.onCancelBtnClick()
        } else if (v == findViewById<Button>(R.id.submit)) {
            callback?.onSubmitBtnClick()
            dismiss()
        }
    }

    /**
     * Replaces the formatted title set in bindViews. RatingManager calls this with the server's
     * text before showing the dialog.
     */
    fun setTitle(title: String) {
        val dialogTitle = this@RatingDialog.findViewById<TextView>(R.id.dialog_title)!!
        dialogTitle.text = title
    }
}
