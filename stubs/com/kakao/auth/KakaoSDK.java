// Stand-in for the Kakao SDK (sign-in is not part of this SDK build): setup.
package com.kakao.auth;

/** Holds the adapter the app set up the Kakao SDK with. */
public final class KakaoSDK {
    private static KakaoAdapter adapter;

    private KakaoSDK() {
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }
}
