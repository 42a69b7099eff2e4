/*
 * Shows a web page inside a titled dialog built on LifecycleDialog. The constructor inflates the
 * layout and keeps the title, the back and close icons, and the web container. Show sets the title
 * and the icon visibility, binds both icons to dismissal, builds an AgentWeb inside the container,
 * loads the url and then displays the dialog.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.gsdk_base_common_ui.R
import com.just.agentweb.AgentWeb

class BaseDialogWebview @JvmOverloads constructor(activity: Activity, themeResId: Int = R.style.gsdk_base_dialog_style) :
    LifecycleDialog(activity, themeResId) {
    private lateinit var tvTitle: TextView
    private lateinit var btnBack: ImageView
    private lateinit var btnClose: ImageView
    private lateinit var webViewContainer: FrameLayout


    init {
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.gsdk_base_dialog_webview, null)
        if (rootView != null) {
            tvTitle = rootView.findViewById(R.id.tv_title)
            btnBack = rootView.findViewById(R.id.img_back)
            btnClose = rootView.findViewById(R.id.img_close)
            webViewContainer = rootView.findViewById(R.id.fl_webview)
            setContentView(rootView)
            setContextViewForAnimation(rootView)
        }
    }

    /**
     * Shortcut that shows both the back and the close icons.
     */
    fun show(title: String, url: String) {
        show(title, url, true, true)
    }

    fun show(title: String, url: String, returnable: Boolean, closable: Boolean) {
        tvTitle.text = title
        btnBack.visibility = if (returnable) View.VISIBLE else View.GONE
        btnClose.visibility = if (closable) View.VISIBLE else View.GONE
        changeTextBold(tvTitle)
        // Back closes the whole dialog, as close does; it does not step back through the page
        // history.
        btnBack.setOnClickListener {
            dismissLifecycleDialog()
        }
        btnClose.setOnClickListener {
            dismissLifecycleDialog()
        }
        // Each call builds a new AgentWeb whose view fills the container (-1 is MATCH_PARENT on
        // both axes), with the default progress indicator and the strict security check.
        val builder = AgentWeb.with(mActivity)
        builder
            .setAgentWebParent(webViewContainer, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .closeWebViewClientHelper()
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .createAgentWeb()
            .ready()
            .go(url)
        showLifecycleDialog()
    }

    /**
     * Fakes bold by stroking each glyph outline one pixel wide on top of its fill.
     */
    private fun changeTextBold(tv: TextView) {
        val tp = tv.paint
        tp.strokeWidth = 1f
        tp.style = Paint.Style.FILL_AND_STROKE
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
