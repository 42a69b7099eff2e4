// Stand-in for the Twitter SDK (not served by any registry): sign-in. It plays the user signing in: the install's
// Twitter user (made on its first sign-in and kept in the app's preferences) signs in with a new token each time.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import java.security.SecureRandom;
import java.util.Locale;

/** Twitter sign-in of this install's Twitter user. */
public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private static final SecureRandom RANDOM = new SecureRandom();

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        SharedPreferences prefs = activity.getSharedPreferences("twitter_sdk_session", Context.MODE_PRIVATE);
        long userId = prefs.getLong("user_id", 0);
        if (userId == 0) {
            userId = 1 + (RANDOM.nextLong() & Long.MAX_VALUE) % 9_000_000_000L;
            prefs.edit().putLong("user_id", userId).apply();
        }
        String token = String.format(Locale.ROOT, "%d-%016x", userId, RANDOM.nextLong());
        String secret = String.format(Locale.ROOT, "%016x", RANDOM.nextLong());
        // Reports success at once with a made-up session, unlike the Twitter SDK, which starts the
        // Twitter app or web sign-in and answers through onActivityResult.
        callback.success(new Result<>(new TwitterSession(token, secret, userId, "player" + userId % 10000)));
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
