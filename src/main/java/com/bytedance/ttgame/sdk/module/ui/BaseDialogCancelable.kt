/*
 * Shows a two-button confirm dialog built on LifecycleDialog. The constructor inflates the layout
 * and keeps its text and both buttons. Show fills the text, binds each button and displays the
 * dialog.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.gsdk_base_common_ui.R

class BaseDialogCancelable @JvmOverloads constructor(activity: Activity, themeResId: Int = R.style.gsdk_base_dialog_style) : LifecycleDialog(activity, themeResId) {
    private lateinit var tvContent: TextView
    private lateinit var btnOk: Button
    private lateinit var btnCancel: Button

    init {
        val rootView = LayoutInflater.from(mActivity).inflate(R.layout.gsdk_base_dialog_cancelable, null)
        if (rootView != null) {
            tvContent = rootView.findViewById(R.id.tv_content)
            btnOk = rootView.findViewById(R.id.btn_ok)
            btnCancel = rootView.findViewById(R.id.btn_cancel)
            setContentView(rootView)
            setContextViewForAnimation(rootView)
        }
    }

    fun show(content: String?, okListener: OnClickListener, cancelListener: OnClickListener) {
        tvContent.text = content
        // Each button dismisses the dialog before running its own listener.
        btnOk.setOnClickListener {
            dismissLifecycleDialog()
            okListener.onClicked()
        }
        btnCancel.setOnClickListener {
            dismissLifecycleDialog()
            cancelListener.onClicked()
        }
        showLifecycleDialog()
    }

    /**
     * A null label keeps the button's current text. Labels set here stay on this instance for
     * later calls to the three-argument show.
     */
    fun show(content: String?, okText: String?, cancelText: String?, okListener: OnClickListener, cancelListener: OnClickListener) {
        if (okText != null) btnOk.text = okText
        if (cancelText != null) btnCancel.text = cancelText
        show(content, okListener, cancelListener)
    }

    override fun getRootResId(): Int {
        return R.id.gsdk_base_dialog_background
    }
}
