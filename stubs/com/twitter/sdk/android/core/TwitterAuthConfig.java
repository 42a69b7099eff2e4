// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): app keys.
package com.twitter.sdk.android.core;

/** The app's Twitter consumer key and secret. */
public class TwitterAuthConfig {
    /**
     * Keys are dropped here, where Twitter's class keeps them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
