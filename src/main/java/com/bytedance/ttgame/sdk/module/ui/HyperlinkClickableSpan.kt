/*
 * Clickable text span that forwards taps to an optional listener and draws in a fixed color,
 * underlined by default; onRelease clears the listener so later taps do nothing.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class HyperlinkClickableSpan @JvmOverloads constructor(
    listener: View.OnClickListener?,
    private val mColor: Int,
    private val mUnderlineText: Boolean = true
) : ClickableSpan() {
    private var mListener: View.OnClickListener? = listener

    override fun onClick(view: View) {
        if (mListener != null) {
            mListener!!.onClick(view)
        }
    }

    /**
     * Runs on each draw, replacing the default link color and underline setting.
     */
    override fun updateDrawState(tp: TextPaint) {
        tp.color = mColor
        tp.isUnderlineText = mUnderlineText
    }

    fun onRelease() {
        if (mListener != null) {
            mListener = null
        }
    }
}
