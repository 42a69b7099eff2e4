// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): its error.
package com.kakao.util.exception;

/** A Kakao sign-in error. */
public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
