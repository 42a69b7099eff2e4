// Stand-in for the LINE SDK (not served by any registry): credentials.
package com.linecorp.linesdk;

/** Credentials of a LINE sign-in. */
public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
