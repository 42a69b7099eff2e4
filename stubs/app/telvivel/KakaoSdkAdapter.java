// Stand-in for the maker's account (passport) SDK (not served by any registry): its Kakao adapter.
package app.telvivel;

import android.content.Context;

import com.kakao.auth.KakaoAdapter;

/** The adapter the Kakao sign-in service sets up the Kakao SDK with. */
class KakaoSdkAdapter extends KakaoAdapter {
    KakaoSdkAdapter(Context context) {
    }
}
