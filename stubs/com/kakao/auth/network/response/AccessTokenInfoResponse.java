// Stand-in for the Kakao SDK (not served by any registry): token info.
package com.kakao.auth.network.response;

/** Information on the signed-in token. */
public class AccessTokenInfoResponse {
    private final long expiresInMillis;

    public AccessTokenInfoResponse(long expiresInMillis) {
        this.expiresInMillis = expiresInMillis;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }
}
