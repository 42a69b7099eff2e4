// Stand-in for the Kakao SDK (not served by any registry): the sign-in session. Opening it plays the user signing
// in: the session opens with the access token of this install's Kakao user (made once, kept in the preferences).
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The Kakao session of this install's Kakao user. */
public class Session {
    private static final Session CURRENT = new Session();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private String accessToken;

    public static Session getCurrentSession() {
        return CURRENT;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public void close() {
        accessToken = null;
    }

    /**
     * Opens at once with a token made here and kept in preferences, then calls each callback on
     * the calling thread, where Kakao's SDK shows its sign-in screen.
     */
    public void open(AuthType authType, Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("kakao_sdk_session", Context.MODE_PRIVATE);
        accessToken = prefs.getString("access_token", null);
        if (accessToken == null) {
            long userId = 1 + (RANDOM.nextLong() & Long.MAX_VALUE) % 9_000_000_000L;
            accessToken = String.format(Locale.ROOT, "kakao-%d-%016x", userId, RANDOM.nextLong());
            prefs.edit().putString("access_token", accessToken).apply();
        }
        for (ISessionCallback callback : new ArrayList<>(callbacks)) {
            callback.onSessionOpened();
        }
    }

    /**
     * Always false here, since no sign-in screen is started, where Kakao's SDK handles its own
     * sign-in result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public TokenInfo getTokenInfo() {
        return new TokenInfo(accessToken);
    }

    /** The session's token. */
    public static class TokenInfo {
        private final String accessToken;

        TokenInfo(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
