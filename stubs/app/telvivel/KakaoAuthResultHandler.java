// Stand-in for the maker's account (passport) SDK (not served by any registry): the Kakao sign-in result handler.
package app.telvivel;

/** Takes the activity result of a Kakao sign-in. */
public interface KakaoAuthResultHandler extends ActivityResultListener {
}
