// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): sign-in kinds.
package com.kakao.auth;

/** How a Kakao session is opened. */
public enum AuthType {
    KAKAO_LOGIN_ALL
}
