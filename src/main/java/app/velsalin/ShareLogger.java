/*
 * Thin wrapper over android.util.Log under one tag. log writes at info level, with the given tag
 * prefixed to the message.
 */
package app.velsalin;

import android.util.Log;

/**
 * 分享 SDK 的日志
 */
public class ShareLogger {
    private static final String TAG = "ShareSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }
}
