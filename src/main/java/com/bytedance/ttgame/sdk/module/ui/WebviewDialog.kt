/*
 * Dialog that shows a titled page loaded through AgentWeb, with optional back and close icons.
 * show sets the title and icon visibility and makes both icons dismiss the dialog. It then builds
 * a web view inside the container, loads the URL and displays itself on the UI thread.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.just.agentweb.AgentWeb

class WebviewDialog : Dialog {

    private lateinit var tvTitle: TextView
    private lateinit var webViewContainer: FrameLayout
    private lateinit var btnBack: ImageView
    private lateinit var btnClose: ImageView
    private val activity: Activity

    constructor(activity: Activity) : super(activity) {
        this.activity = activity
        init()
    }

    constructor(activity: Activity, themeResId: Int) : super(activity, themeResId) {
        this.activity = activity
        init()
    }

    /**
     * Inflates the layout and binds the views; show depends on these fields being set.
     */
    private fun init() {
        var view: View? = LayoutInflater.from(activity)
            .inflate(R.layout.gsdk_base_webview_dialog, null) ?: return


        tvTitle = view?.findViewById(R.id.tv_title)!!
        btnBack = view.findViewById(R.id.img_back)
        btnClose = view.findViewById(R.id.img_close)
        webViewContainer = view.findViewById(R.id.fl_webview)
        setContentView(view)
    }

    /**
     * Shorthand that shows both the back and close icons.
     */
    fun show(title: String, url: String) {
        show(title, url, true, true)
    }

    fun show(title: String, url: String, returnable: Boolean, closable: Boolean) {
        tvTitle.text = title
        // GONE removes a hidden icon from layout rather than leaving a blank slot.
        btnBack.visibility = if (returnable) View.VISIBLE else View.GONE
        btnClose.visibility = if (closable) View.VISIBLE else View.GONE
        changeTextBold(tvTitle)

        btnBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowing) dismiss()
            }
        })
        btnClose.setOnClickListener {
            if (isShowing) dismiss()
        }

        // Each call builds a new AgentWeb filling the container (-1 is MATCH_PARENT for both
        // sizes), with a default progress indicator and strict security checks.
        val agent = AgentWeb.with(activity)
            .setAgentWebParent(webViewContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb().ready()
        agent.go(url)

        if (!isShowing && !activity.isFinishing) {
            activity.runOnUiThread {
                this@WebviewDialog.show()
            }
        }
        // Not cancelable, so the icons are the only way to close it; with both hidden, it stays
        // open.
        setCancelable(false)
    }

    /**
     * Fake bold: filling and stroking glyphs with a 1px stroke thickens the title text.
     */
    private fun changeTextBold(textView: TextView) {
        val paint = textView.paint
        paint.strokeWidth = 1f
        paint.style = Paint.Style.FILL_AND_STROKE
    }
}
