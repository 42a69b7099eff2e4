/*
 * Android log wrappers under the tag GBridge; debug messages print only while the public DEBUG
 * flag is true, warnings and errors always.
 */
package com.bytedance.gbridge.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "GBridge";
    public static boolean DEBUG = false;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
