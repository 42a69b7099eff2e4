// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): setup.
package com.twitter.sdk.android.core;

import android.content.Context;

/** Twitter SDK settings. */
public class TwitterConfig {
    /** Fills a TwitterConfig. */
    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Ignored here, where Twitter's builder keeps the auth config for the TwitterConfig it
         * builds.
         */
        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
