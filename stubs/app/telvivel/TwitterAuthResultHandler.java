// Stand-in for the maker's account (passport) SDK (not served by any registry): the Twitter sign-in result handler.
package app.telvivel;

/** Takes the activity result of a Twitter sign-in. */
public interface TwitterAuthResultHandler extends ActivityResultListener {
}
