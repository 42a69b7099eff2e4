// Stand-in for the maker's crash reporting library (not served by any registry): native crashes.
package com.bytedance.crash.nativecrash;

import android.content.Context;
import android.util.Log;

/** Native crash monitor. The stand-in has no native code; it only logs the start. */
public final class NativeImpl {
    public static void startMonitor(Context context) {
        Log.i("Npth", "native crash monitor started for " + context.getPackageName());
    }
}
