// Stand-in for VK's sign-in screen (the VK SDK's served versions differ from the calls). It plays the user signing
// in: the install's VK user (made on its first sign-in, kept in the app's preferences) answers with a new token.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.Locale;

/** Signs this install's VK user in and answers the caller with the token. */
public class VKSignInActivity extends Activity {
    static final String ACCESS_TOKEN = "access_token";
    static final String USER_ID = "user_id";
    static final String CREATED = "created";
    static final String SECRET = "secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecureRandom random = new SecureRandom();
        SharedPreferences prefs = getSharedPreferences("vk_sdk_session", Context.MODE_PRIVATE);
        int userId = prefs.getInt(USER_ID, 0);
        if (userId == 0) {
            userId = 1 + random.nextInt(Integer.MAX_VALUE - 1);
            prefs.edit().putInt(USER_ID, userId).apply();
        }
        setResult(RESULT_OK, new Intent().putExtra(USER_ID, userId)
                .putExtra(ACCESS_TOKEN, String.format(Locale.ROOT, "vk-%016x", random.nextLong()))
                .putExtra(CREATED, System.currentTimeMillis() / 1000)
                .putExtra(SECRET, String.format(Locale.ROOT, "%016x", random.nextLong())));
        finish();
    }
}
