// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): token requests. There is no session, so requests report it closed.
package com.kakao.auth;

import com.kakao.auth.network.response.AccessTokenInfoResponse;

/** Token requests; without a Kakao session each request reports the session closed. */
public class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void requestAccessTokenInfo(ApiResponseCallback<AccessTokenInfoResponse> callback) {
        callback.onSessionClosed(null);
    }
}
