// Stand-in for the maker's account (passport) SDK (not served by any registry): a Facebook sign-in in progress.
package app.telvivel;

/** A Facebook sign-in in progress; takes its activity result. */
public interface LoginSession extends ActivityResultListener {
}
