/*
 * Returns an empty string for any context; the context is never read.
 */
package sdk.main

import android.content.Context

object EmptyStringProvider {

    fun getEmptyValue(ctx: Context): String {
        return ""
    }

}
