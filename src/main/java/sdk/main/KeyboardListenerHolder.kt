/*
 * Registers a KeyboardVisibilityListener on a view's tree observer and remembers the height it was
 * given, so that a later height change can reset the listener's baseline.
 */
package sdk.main

import android.view.View
import android.view.ViewTreeObserver

class KeyboardListenerHolder {
    var observer: ViewTreeObserver? = null
    var listener: KeyboardVisibilityListener? = null
    var height: Int? = 0

    fun attach(view: View?, height: Int?, listener: KeyboardCallback) {
        this.observer = view?.viewTreeObserver
        this.height = height
        this.listener = KeyboardVisibilityListener(view, listener)
        this.observer?.addOnGlobalLayoutListener(this.listener)
    }

    /**
     * Resetting lastHeight to 0 makes the listener take its next layout height as the new
     * baseline, so the size change is not reported as keyboard movement.
     */
    fun onHeightChanged(newHeight: Int?) {
        if(newHeight != this.height) {
            listener?.lastHeight = 0
            this.height = newHeight;
        }
    }

    fun detach() {
        listener?.clear()
        listener = null
        observer = null
    }
}
