// Stand-in for the maker's account (passport) SDK (not served by any registry): the Google sign-in service. It plays
// the user signing in: this install's Google account (made once, kept in the preferences) signs in; the first sign-in
// asks the user for the account and keeps its token until sign-out.
package app.telvivel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Locale;

/** Google sign-in of this install's Google account; signing out makes the next sign-in ask again (a new token). */
public class AccountServiceImpl2 implements AccountService2 {
    private static final String TAG = "GoogleSignIn";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;

    public AccountServiceImpl2(Context context, String appKey) {
        this.context = context;
    }

    @Override
    public ActivityResultListener authorize(Activity activity, int mode, LoginCallback2 callback) {
        SharedPreferences prefs = activity.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
        String userId = prefs.getString("user_id", "");
        if (userId.isEmpty()) {
            userId = String.valueOf(100_000_000_000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 900_000_000_000L);
            prefs.edit().putString("user_id", userId).apply();
        }
        String token = prefs.getString("access_token", "");
        if (token.isEmpty()) {
            Log.i(TAG, "asks the user to pick an account: " + userId);
            token = String.format(Locale.ROOT, "ya29.%s.%016x", userId, RANDOM.nextLong());
            prefs.edit().putString("access_token", token).apply();
        }
        Bundle bundle = new Bundle();
        bundle.putString("access_token", token);
        bundle.putString("user_id", userId);
        callback.onSuccess(bundle);
        return (requestCode, resultCode, data) -> { };
    }

    @Override
    public void googleSignOut() {
        context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE).edit().remove("access_token").apply();
        Log.i(TAG, "signed out");
    }
}
