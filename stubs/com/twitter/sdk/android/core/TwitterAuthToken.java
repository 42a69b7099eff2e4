// Stand-in for the Twitter SDK (not served by any registry): the signed-in token.
package com.twitter.sdk.android.core;

/** A Twitter token and its secret. */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
