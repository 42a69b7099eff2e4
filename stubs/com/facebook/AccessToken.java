// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): the signed-in token.
package com.facebook;

import java.util.Date;

/** A Facebook access token; there is never a current one without the Facebook SDK. */
public class AccessToken {
    private String token;
    private String userId;
    private Date expires;

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
