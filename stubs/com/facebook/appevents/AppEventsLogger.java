// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): app events.
package com.facebook.appevents;

import android.app.Application;

/** App event logging; nothing is sent without the Facebook SDK. */
public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
