/*
 * Both version getters share getPackageInfo, which turns a null context or any lookup failure into
 * null. Every public method therefore returns a fallback instead of throwing.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app's version, read from the PackageManager.
 */
public class AppInfoUtil {

    /** The app's versionName, or "" if it cannot be read. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A package with no versionName also gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's versionCode, or 0 if it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The app's label, or "" if it cannot be read. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        // The application label is resolved through the PackageManager, so a label given as a
        // resource comes back as its text.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Catches every exception, including the package-not-found case.
            return null;
        }
    }
}
