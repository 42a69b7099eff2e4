// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): its error.
package com.twitter.sdk.android.core;

/** A Twitter sign-in error. */
public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
