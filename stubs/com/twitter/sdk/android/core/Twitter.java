// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): setup.
package com.twitter.sdk.android.core;

import android.content.Context;

/** Twitter SDK setup; nothing to set up without the Twitter SDK. */
public final class Twitter {
    private Twitter() {
    }

    /**
     * Does nothing here, where the Twitter SDK's initialize sets up its shared instance.
     */
    public static void initialize(Context context) {
    }

    public static void initialize(TwitterConfig config) {
    }
}
