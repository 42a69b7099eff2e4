// Stand-in for the LINE SDK (not served by any registry): the signed-in token.
package com.linecorp.linesdk;

/** A LINE access token. */
public class LineAccessToken {
    private final String accessToken;

    public LineAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
