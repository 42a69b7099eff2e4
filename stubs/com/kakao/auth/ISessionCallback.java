// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): session callbacks.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

/** Told when a Kakao session opens or fails to. */
public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
