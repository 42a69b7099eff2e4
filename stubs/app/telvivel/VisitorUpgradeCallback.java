// Stand-in for the maker's account (passport) SDK (not served by any registry): the guest-upgrade check callback.
package app.telvivel;

/** Told how the guest-upgrade check ended. */
public interface VisitorUpgradeCallback<T> {
    void onSuccess(T result);

    void onError(T result, int errorCode);
}
