// Stand-in for the LINE SDK (sign-in is not part of this SDK build): credentials.
package com.linecorp.linesdk;

/** Credentials of a LINE sign-in. */
public class LineCredential {
    private LineAccessToken accessToken;

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
