// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): the signed-in token.
package com.twitter.sdk.android.core;

/** A Twitter token and its secret. */
public class TwitterAuthToken {
    public String token;
    public String secret;
}
