// Stand-in for the Facebook SDK (sign-in is not part of this SDK build): a sign-in result.
package com.facebook.login;

import com.facebook.AccessToken;

/** Result of a Facebook sign-in. */
public class LoginResult {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
