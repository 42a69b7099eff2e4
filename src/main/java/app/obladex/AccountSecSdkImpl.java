/*
 * Implements the AccountSecSdk hook with an init that ignores the context and always reports
 * success.
 */
package app.obladex;

import android.content.Context;

import app.telvivel.AccountSecSdk;

/**
 * The security hook the account environment gives the passport SDK; this SDK adds no checks.
 */
public class AccountSecSdkImpl implements AccountSecSdk {
    @Override
    public boolean init(Context context) {
        return true;
    }
}
