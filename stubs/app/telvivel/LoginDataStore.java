// Stand-in for the maker's account (passport) SDK (not served by any registry): its local login store.
package app.telvivel;

import android.content.Context;
import android.content.SharedPreferences;

/** The passport SDK's local login flag, kept in shared preferences. */
public class LoginDataStore {
    private final SharedPreferences prefs;
    private boolean login;

    LoginDataStore(Context context) {
        prefs = context.getSharedPreferences("passport_login_store", Context.MODE_PRIVATE);
        login = prefs.getBoolean("is_login", false);
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void saveData() {
        prefs.edit().putBoolean("is_login", login).apply();
    }
}
