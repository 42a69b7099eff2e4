// Stand-in for the maker's account (passport) SDK (not served by any registry): the callback of binding the guest account.
package app.telvivel;

/** Told how binding the guest account ended. */
public abstract class BindVisitorCallback {
    public abstract void onSuccess(BindVisitorResult result);

    public abstract void onError(BindVisitorResult result, int errorCode);
}
