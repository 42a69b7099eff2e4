/*
 * Writes error and debug messages to the Android log and splits any message longer than 3072
 * characters into several entries; empty tags or messages are dropped.
 */
package app.norrimex;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {


    public static void logError(String tag, String msgex) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msgex)) {
            return;
        }

        if (msgex.length() <= 3072) {
            Log.e(tag, msgex);
        } else {
            String str;
            // Each pass logs the first 3072 characters and strips that text from msgex with
            // replace; the remainder, 3072 characters or fewer, is logged after the loop.
            while (msgex.length() > 3072) {
                str = msgex.substring(0, 3072);
                msgex = msgex.replace(str, "");
                Log.e(tag, str);
            }
            Log.e(tag, msgex);
        }
    }

    public static void logDebug(String tag, String msgex) {
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(msgex)) {
            return;
        }

        if (msgex.length() <= 3072) {
            Log.d(tag, msgex);
        } else {
            String str;
            while (msgex.length() > 3072) {
                str = msgex.substring(0, 3072);
                msgex = msgex.replace(str, "");
                Log.d(tag, str);
            }
            Log.d(tag, msgex);
        }
    }
}
