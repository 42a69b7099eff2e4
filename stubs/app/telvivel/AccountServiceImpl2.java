// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google sign-in service. It plays
// the user signing in: this install's Google account (made once, kept in the preferences) signs in with a new token.
package app.telvivel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.Locale;

/** Google sign-in of this install's Google account; signing out makes the next sign-in ask again (a new token). */
public class AccountServiceImpl2 implements AccountService2 {
    private static final SecureRandom RANDOM = new SecureRandom();

    public AccountServiceImpl2(Context context, String appKey) {
    }

    @Override
    public ActivityResultListener authorize(Activity activity, int mode, LoginCallback2 callback) {
        SharedPreferences prefs = activity.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", "");
        if (userId.isEmpty()) {
            userId = String.valueOf(100_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 900_000_000_000L);
            prefs.edit().putString("user_id", userId).apply();
        }
        Bundle bundle = new Bundle();
        bundle.putString("access_token", String.format(Locale.ROOT, "ya29.%s.%016x", userId, RANDOM.nextLong()));
        bundle.putString("user_id", userId);
        callback.onSuccess(bundle);
        return (requestCode, resultCode, data) -> { };
    }

    @Override
    public void googleSignOut() {
    }
}
