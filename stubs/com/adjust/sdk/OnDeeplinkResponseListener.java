// Stand-in for the Adjust SDK (attribution; not served by any registry here): asked whether a
// deferred deep link is to be opened.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
