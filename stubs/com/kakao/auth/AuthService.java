// Stand-in for the Kakao SDK (not served by any registry): token requests about the current session.
package com.kakao.auth;

import com.kakao.auth.network.response.AccessTokenInfoResponse;

/** Token requests: an open session's token lives 12 hours; a closed session is reported closed. */
public class AuthService {
    private static final AuthService INSTANCE = new AuthService();
    private static final long TOKEN_LIFE_MILLIS = 12L * 60 * 60 * 1000;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once on the calling thread with a fixed 12-hour life, and passes null as the
     * closed-session error, where Kakao's SDK asks its server.
     */
    public void requestAccessTokenInfo(ApiResponseCallback<AccessTokenInfoResponse> callback) {
        if (Session.getCurrentSession().isOpened()) {
            callback.onSuccess(new AccessTokenInfoResponse(TOKEN_LIFE_MILLIS));
        } else {
            callback.onSessionClosed(null);
        }
    }
}
