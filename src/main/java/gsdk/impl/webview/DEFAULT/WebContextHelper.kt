/*
 * Base context for the web screen: it delegates to LanguageManager so resources use the SDK
 * language, and @JvmStatic lets Java call it without INSTANCE.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import sdk.main.LanguageManager

/** The web screen's base context: resources in the language the game chose for the SDK. */
object WebContextHelper {
    @JvmStatic
    fun wrapContext(base: Context?): Context = LanguageManager.changeContextLocale(base)
}
