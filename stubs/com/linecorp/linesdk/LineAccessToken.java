// Stand-in for the LINE SDK (sign-in is not part of this SDK build): the signed-in token.
package com.linecorp.linesdk;

/** A LINE access token. */
public class LineAccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
