// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): a request result.
package com.twitter.sdk.android.core;

/** Result of a Twitter request. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
