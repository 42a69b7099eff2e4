// Stand-in for the LINE app's sign-in screen (the LINE SDK is not served by any registry). It plays the user signing
// in: the install's LINE user (made on its first sign-in, kept in the app's preferences) answers with its access
// token.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.Locale;

/** Signs this install's LINE user in to the channel and answers the caller with the token. */
public class LineLoginActivity extends Activity {
    static final String CHANNEL_ID = "channel_id";
    static final String ACCESS_TOKEN = "access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No screen, user or server here: a token is made once per channel id, kept, and returned
        // at once, where LINE signs the user in.
        SharedPreferences prefs = getSharedPreferences("line_sdk_session", Context.MODE_PRIVATE);
        String key = "token_" + getIntent().getStringExtra(CHANNEL_ID);
        String token = prefs.getString(key, null);
        if (token == null) {
            SecureRandom random = new SecureRandom();
            token = String.format(Locale.ROOT, "line-%016x%016x", random.nextLong(), random.nextLong());
            prefs.edit().putString(key, token).apply();
        }
        setResult(RESULT_OK, new Intent().putExtra(ACCESS_TOKEN, token));
        finish();
    }
}
