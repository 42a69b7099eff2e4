// Stand-in for the Twitter SDK (not served by any registry): a signed-in session.
package com.twitter.sdk.android.core;

/** A signed-in Twitter user. */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    /**
     * The Twitter SDK's constructor takes a TwitterAuthToken, not two strings.
     */
    public TwitterSession(String token, String secret, long userId, String userName) {
        this.authToken = new TwitterAuthToken(token, secret);
        this.userId = userId;
        this.userName = userName;
    }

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
