/*
 * Modal single-button dialog that shows a message, optionally with one substring turned into a
 * link that opens a WebviewDialog. Each show overload fills the text, wires the OK button to
 * dismiss and then call the caller's listener, and shows the dialog on the UI thread. The link
 * span is kept in a field so dismiss can drop its listener.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.Dialog
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.gsdk_base_common_ui.R

class CommonDialog : Dialog {

    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private val activity: Activity
    private var clickableSpan: HyperlinkClickableSpan? = null

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
        init()
    }

    constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        this.activity = activity
        init()
    }

    /**
     * Inflates the layout once per instance; both show overloads rely on tvContent and btnOk being
     * set here.
     */
    private fun init() {
        var view: View? = LayoutInflater.from(activity)
            .inflate(R.layout.gsdk_base_dialog, null) ?: return

        tvContent = view?.findViewById(R.id.tv_content)!!
        btnOk = view.findViewById(R.id.btn_ok)
        setContentView(view)
    }

    fun show(content: String?, listener: OnClickListener) {
        tvContent.text = content
        btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowing) {
                    dismiss()
                }
                listener.onClicked()
            }
        })

        // Showing is skipped when the dialog is already visible or the activity is finishing; the
        // show itself is posted to the UI thread.
        if (!isShowing && !activity.isFinishing) {
            activity.runOnUiThread {
                this@CommonDialog.show()
            }
        }
        // Non-cancelable, so back presses and outside taps don't close it; only the OK button
        // dismisses.
        setCancelable(false)
    }

    fun show(
        content: String,
        spanContent: String,
        spanTitle: String,
        spanUrl: String,
        clickListener: OnClickListener,
        spanClickListener: OnClickListener
    ) {
        val spannable = Spannable.Factory.getInstance().newSpannable(content)

        try {
            clickableSpan = HyperlinkClickableSpan(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    spanClickListener.onClicked()
                    WebviewDialog(activity)
                        .show(spanTitle, spanUrl, true, false)
                }
            }, activity.resources.getColor(R.color.gsdk_base_color_hyperlink))
            // The span covers the first match: content "Read the Terms now" with spanContent
            // "Terms" gives 9 to 14. If spanContent is absent, indexOf gives -1, setSpan throws,
            // and the catch leaves plain text.
            spannable.setSpan(
                clickableSpan, content.indexOf(spanContent), content.indexOf(
                    spanContent
                ) + spanContent.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (ex: Exception) {
        }


        tvContent.highlightColor = activity.resources.getColor(android.R.color.transparent)
        tvContent.text = spannable
        // LinkMovementMethod is what lets the span receive taps; the transparent highlight hides
        // the pressed-selection tint.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        btnOk.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowing) {
                    dismiss()
                }
                clickListener.onClicked()
            }
        })

        if (!isShowing && !activity.isFinishing) {
            activity.runOnUiThread {
                this@CommonDialog.show()
            }
        }
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        clickableSpan?.onRelease()
    }
}
