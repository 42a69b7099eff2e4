// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): a request callback.
package com.twitter.sdk.android.core;

/** Told how a Twitter request ended. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
