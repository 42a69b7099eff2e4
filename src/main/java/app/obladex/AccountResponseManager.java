/*
 * Forwards getInstance to AccountManager, so both names return the same object; this class holds
 * no state of its own.
 */
package app.obladex;

/**
 * The account manager singleton under the name the guest-release and auth flows use.
 */
public final class AccountResponseManager {
    private AccountResponseManager() {
    }

    public static AccountManager getInstance() {
        return AccountManager.getInstance();
    }
}
