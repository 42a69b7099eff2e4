package app.obladex;

import app.telvivel.AccountSecSdk;

/**
 * The security hook the account environment gives the passport SDK; this SDK adds no checks.
 */
public class AccountSecSdkImpl implements AccountSecSdk {
}
