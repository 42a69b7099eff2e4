/*
 * Holds the bundle key under which the account-management screen receives its account; the class
 * cannot be instantiated.
 */
package app.obladex;

/**
 * Argument keys of the account-management screen.
 */
public final class AccountArgs {
    /** The logged-in account (UserInfoData) the screen manages. */
    public static final String CURRENT_ACCOUNT = "current_account";

    private AccountArgs() {
    }
}
