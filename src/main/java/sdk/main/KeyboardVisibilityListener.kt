/*
 * Infers soft-keyboard visibility from changes in a view's visible window height on each global
 * layout pass.
 */
package sdk.main

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.abs

class KeyboardVisibilityListener(view: View?, callback: KeyboardCallback?) : ViewTreeObserver.OnGlobalLayoutListener {
    var lastHeight = 0
    private var keyboardVisible = false
    private var view: View? = view
    private var callback: KeyboardCallback? = callback
    private val threshold = 200
    private val visibleFrame = Rect()

    override fun onGlobalLayout() {
        val rect = Rect()
        view?.getWindowVisibleDisplayFrame(rect)
        // Only the first pass with a nonzero frame fills in right and bottom, and left and top
        // stay 0, so height() and width() give the full screen size.
        if (this.visibleFrame.height() == 0 || this.visibleFrame.width() == 0) {
            this.visibleFrame.right = rect.right
            this.visibleFrame.bottom = rect.bottom
        }
        val height = rect.height()
        if (lastHeight == 0) {
            lastHeight = height
        }
        // While hidden, a full-height frame in either orientation returns early without updating
        // lastHeight.
        if (!keyboardVisible
            && (height == this.visibleFrame.height()
                    || height == this.visibleFrame.width())
        ) {
            return
        }
        // Changes of 200 px or more count: from 1920 to 1100 the drop of 820 means the keyboard is
        // up, and from 1100 back to 1920 it means the keyboard is down.
        if (abs(this.lastHeight - height) >= this.threshold) {
            if (this.lastHeight > height) {
                keyboardVisible = true
                callback?.onKeyboardUp()
            } else {
                keyboardVisible = false
                callback?.onKeyboardDown()
            }
        }
        this.lastHeight = height
    }

    fun clear() {
        view = null
        callback = null
    }
}
