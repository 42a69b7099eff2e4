// Stand-in for the maker's account (passport) SDK (not served by any registry): the callback of switching the passport session.
package app.telvivel;

/** Told how switching the passport session ended. */
public interface SwitchAuthCallback {
    void onSuccess(SwitchAuthResult result);

    void onError(SwitchAuthResult result, int errorCode);
}
