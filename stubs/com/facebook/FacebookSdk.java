// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): setup calls.
package com.facebook;

import android.content.Context;

/** SDK setup; nothing to set up without the Facebook SDK. */
public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static void setDataProcessingOptions(String[] options) {
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
    }
}
