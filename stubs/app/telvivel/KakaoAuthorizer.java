// Stand-in for the maker's account (passport) SDK (not served by any registry): the Kakao sign-in service.
package app.telvivel;

import android.app.Activity;

/** Starts a Kakao sign-in. */
public interface KakaoAuthorizer extends Service2 {
    KakaoAuthResultHandler authorize(Activity activity, LoginCallback2 callback);

    void onDestroy();
}
