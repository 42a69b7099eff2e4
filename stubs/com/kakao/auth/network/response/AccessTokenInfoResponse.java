// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): token info.
package com.kakao.auth.network.response;

/** Information on the signed-in token. */
public class AccessTokenInfoResponse {
    private long expiresInMillis;

    public long getExpiresInMillis() {
        return expiresInMillis;
    }
}
