// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): the app adapter.
package com.kakao.auth;

/** What the app hands the Kakao SDK at init. */
public abstract class KakaoAdapter {
}
