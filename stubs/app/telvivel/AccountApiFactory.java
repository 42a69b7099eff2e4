// Stand-in for the maker's account (passport) SDK (not served by any registry): its entry points.
package app.telvivel;

import android.content.Context;

/** Entry points of the passport SDK: the account API and the local login store. */
public final class AccountApiFactory {
    private static LoginDataStore store;

    private AccountApiFactory() {
    }

    public static BdAccountApi createBDAccountApi(Context context) {
        return new BdAccountApi();
    }

    public static synchronized LoginDataStore instance(Context context) {
        if (store == null) {
            store = new LoginDataStore(context.getApplicationContext());
        }
        return store;
    }
}
