/*
 * No-op BdTruingSdk that is never force-disabled, always reports a successful init, and never
 * invokes the verify callback.
 */
package app.obladex

import android.content.Context

import app.telvivel.BdTruingSdk

class DefaultVerifyHandler : BdTruingSdk {
    override fun forceDisable(): Boolean = false

    override fun init(context: Context): Boolean = true

    override fun showVerifyDialog(type: Int, callback: BdTruingSdk.VerifyCallback) {

    }
}
