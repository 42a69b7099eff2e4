/*
 * Looks up the app's ApplicationInfo with metadata once at construction, leaving it null when no
 * context is given.
 */
package app.optional.push

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class AppInfoHolder(context: Context?) : AppInfoSource {
    @Suppress("DEPRECATION")
    private val applicationInfo: ApplicationInfo? =
        context?.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)

}
