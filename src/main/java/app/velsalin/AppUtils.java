/*
 * Checks whether a package is installed, using the share manager's application to reach the
 * package manager.
 */
package app.velsalin;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用相关工具
 */
public class AppUtils {

    /** Whether the app of that package is installed on this device. */
    public static boolean isAppInstalled(String packageName) {
        // An empty package name, or no application registered with the share manager yet, gives
        // false without asking the system.
        if (TextUtils.isEmpty(packageName) || ShareManager.getInstance().getApplication() == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            ShareManager.getInstance().getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
