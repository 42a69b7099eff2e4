// Stand-in for Snapchat's Creative Kit (no registry serves it): whether Snapchat is installed.
package com.snapchat.kit.sdk.util;

import android.content.pm.PackageManager;

/** Snapchat helpers. */
public class SnapUtils {

    public static boolean isSnapchatInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
