// Stand-in for the maker's account (passport) SDK (not served by any registry): the VK sign-in result handler.
package app.telvivel;

/** Takes the activity result of a VK sign-in. */
public interface VKAuthResultHandler extends ActivityResultListener {
}
