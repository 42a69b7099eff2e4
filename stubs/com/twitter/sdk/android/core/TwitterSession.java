// Stand-in for the Twitter SDK (sign-in is not part of this SDK build): a signed-in session.
package com.twitter.sdk.android.core;

/** A signed-in Twitter user. */
public class TwitterSession {
    private TwitterAuthToken authToken;
    private long userId;
    private String userName;

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
