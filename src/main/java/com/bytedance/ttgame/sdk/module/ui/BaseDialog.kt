/*
 * Shows a one-button message dialog built on LifecycleDialog. The constructor inflates the layout
 * and keeps its text view and button. Either show overload fills the text, makes the button
 * dismiss the dialog before calling the caller's listener, and displays the dialog. The rich
 * overload turns one phrase into a link that opens BaseDialogWebview, and it keeps that span so
 * dismiss can release it.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.gsdk_base_common_ui.R

class BaseDialog @JvmOverloads constructor(
    activity: Activity,
    themeResId: Int = R.style.gsdk_base_dialog_style
) : LifecycleDialog(activity, themeResId) {
    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private var clickableSpan: HyperlinkClickableSpan? = null

    init {
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.gsdk_base_dialog, null)
        if (rootView != null) {
            tvContent = rootView.findViewById(R.id.tv_content)
            btnOk = rootView.findViewById(R.id.btn_ok)
            setContentView(rootView)
            setContextViewForAnimation(rootView)
        }
    }

    fun show(content: String?, listener: OnClickListener) {
        tvContent.text = content
        btnOk.setOnClickListener {
            dismiss()
            listener.onClicked()
        }
        showLifecycleDialog()
    }

    fun show(
        content: String,
        spanContent: String,
        spanTitle: String,
        spanUrl: String,
        clickListener: OnClickListener,
        spanClickListener: OnClickListener
    ) {
        val ssb = Spannable.Factory.getInstance().newSpannable(content)
        try {
            // A tap on the phrase first notifies spanClickListener, then opens the url in a web
            // dialog with the back icon shown and the close icon hidden.
            val listener = View.OnClickListener {
                spanClickListener.onClicked()
                val baseDialogWebview = BaseDialogWebview(mActivity)
                baseDialogWebview.show(spanTitle, spanUrl, true, false)
            }
            val span = HyperlinkClickableSpan(listener, mActivity.resources.getColor(R.color.gsdk_base_color_515050))
            clickableSpan = span
            // If spanContent does not occur in content, indexOf yields -1 and setSpan throws, so
            // the catch leaves the text without a link.
            ssb.setSpan(
                span,
                content.indexOf(spanContent),
                content.indexOf(spanContent) + spanContent.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        } catch (e: Exception) {
        }

        tvContent.highlightColor = mActivity.resources.getColor(android.R.color.transparent)
        tvContent.text = ssb
        // LinkMovementMethod lets the span receive taps, and the transparent highlight stops the
        // tapped phrase from being tinted.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        btnOk.setOnClickListener {
            dismiss()
            clickListener.onClicked()
        }
        showLifecycleDialog()
    }

    /**
     * Both show overloads close through this method, so the span stored by the rich overload is
     * released when the dialog is dismissed.
     */
    override fun dismiss() {
        super.dismissLifecycleDialog()
        clickableSpan?.onRelease()
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }

}
